/*
 * Carries one banner's link, image address, sort value and title as plain strings with getters and
 * setters. sort is a String, so comparing it as text puts "10" before "9" unless it is first
 * turned into a number.
 */
package com.bravarex.wallet.bean;

public class BannerBean {
    private String banner_url;
    private String image_url;
    private String sort;
    private String title;

    public String getBanner_url() {
        return banner_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
