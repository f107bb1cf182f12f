/*
 * One announcement with id, title, content and creation time. Unlike Article, create_time here is
 * a String, so it is used as given rather than as a number.
 */
package com.bravarex.wallet.db.entity;

import java.io.Serializable;

/**
 * 公告
 */
public class Notice implements Serializable {

    private int id;
    private String title;
    private String content;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
