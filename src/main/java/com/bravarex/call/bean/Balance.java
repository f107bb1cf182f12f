package com.bravarex.call.bean;

/**
 * 通话余额 and the minutes it buys.
 */
public class Balance {

    private double balance;
    private int minutes;

    public double getBalance() {
        return balance;
    }
}
