package com.bravarex.call.bean;

/**
 * An order of call credit: number of the currency pays money of credit.
 */
public class CoinNumber {

    private int id;
    private String currency;
    private double number;
    private double money;

    public int getId() {
        return id;
    }

    public double getNumber() {
        return number;
    }
}
