package com.bravarex.wallet.bean.invite;

import java.util.List;

/**
 * 邀请记录: one page of the people the account invited.
 */
public class InviteListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One invitee: is_real is "1" once verified by real name; created_at is the day they joined.
     */
    public static class ListBean {
        private String uid;
        private String account;
        private String level;
        private String created_at;
        private String is_real;

        public String getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getLevel() {
            return level;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getIs_real() {
            return is_real;
        }
    }
}
