package com.bravarex.wallet.request.response.model;

import java.util.List;

/**
 * The servers of one kind ("bwallet", "deposit" or "go").
 */
public class UrlBean {

    private String type;
    private List<String> urlList;

    public String getType() {
        return type;
    }

    public List<String> getUrlList() {
        return urlList;
    }
}
