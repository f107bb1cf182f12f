package com.bravarex.call.bean;

/**
 * A currency that pays for call credit, with its price in credit.
 */
public class SupportCoin {

    private String currency;
    private double price;

    public String getCurrency() {
        return currency;
    }
}
