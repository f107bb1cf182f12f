/*
 * One page of announcements. total is its own field and need not equal the list's size.
 */
package com.bravarex.wallet.db.entity;

import java.util.List;

/**
 * 公告列表: one page of them.
 */
public class Notices {

    private int total;
    private List<Notice> list;

    public int getTotal() {
        return total;
    }

    public List<Notice> getList() {
        return list;
    }
}
