/*
 * Holds one news article: id, title, source, content, creation time and logo picture. It has
 * getters only and no setters or constructor that set them, so each field keeps its default unless
 * filled reflectively.
 */
package com.bravarex.wallet.db.entity;

import java.io.Serializable;

/**
 * 资讯
 */
public class Article implements Serializable {

    private int id;
    private String title;
    private String source;
    private String content;
    private long create_time;
    private String logo_pic;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getLogo_pic() {
        return logo_pic;
    }
}
