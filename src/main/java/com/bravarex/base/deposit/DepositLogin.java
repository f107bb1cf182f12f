package com.bravarex.base.deposit;

import java.io.Serializable;

/**
 * 存管登录信息
 */
public class DepositLogin implements Serializable {

    private String token;
    private String account;
    private DepositUser user;

    public String getToken() {
        return token;
    }

    /** the user, as the login found it */
    public DepositUser getUser() {
        return user;
    }
}
