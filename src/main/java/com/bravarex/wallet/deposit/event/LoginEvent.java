/*
 * Carries the DepositLogin result of a deposit-account login. The final field is set once in the
 * constructor and only read afterward.
 */
package com.bravarex.wallet.deposit.event;

import com.bravarex.base.deposit.DepositLogin;

/**
 * 存管账户已登录
 */
public class LoginEvent {

    private final DepositLogin login;

    public LoginEvent(DepositLogin login) {
        this.login = login;
    }

    public DepositLogin getLogin() {
        return login;
    }
}
