/*
 * One page of articles. total is kept apart from list and need not equal the list's size.
 */
package com.bravarex.wallet.db.entity;

import java.util.List;

/**
 * 资讯列表: one page of them.
 */
public class Articles {

    private int total;
    private List<Article> list;

    public int getTotal() {
        return total;
    }

    public List<Article> getList() {
        return list;
    }
}
