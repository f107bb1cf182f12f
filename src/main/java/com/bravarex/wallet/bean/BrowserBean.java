/*
 * Carries a link string and an icon string, each with a getter and a setter, and no other logic.
 */
package com.bravarex.wallet.bean;

public class BrowserBean {
    private String brower_url ;
    private String icon;

    public String getBrower_url() {
        return brower_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setBrower_url(String brower_url) {
        this.brower_url = brower_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
