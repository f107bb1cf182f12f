/*
 * One page of short news items, with total and the list as given. Each Flash holds id, title,
 * content and creation time but exposes only title and creation time.
 */
package com.bravarex.wallet.db.entity;

import java.util.List;

/**
 * 快讯列表: one page of short news.
 */
public class Flashs {

    private int total;
    private List<Flash> list;

    public int getTotal() {
        return total;
    }

    public List<Flash> getList() {
        return list;
    }

    public static class Flash {
        private int id;
        private String title;
        private String content;
        private long create_time;

        public String getTitle() {
            return title;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
