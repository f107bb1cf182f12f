/*
 * An app of the explore page, with its name, icon and app_url.
 */
package com.bravarex.wallet.bean.explore;

/**
 * 发现页的应用
 */
public class ExploreBean {

    private String name;
    private String icon;
    private String app_url;

    public String getName() {
        return name;
    }
}
