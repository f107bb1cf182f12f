/*
 * Keeps the fields a coin row shows: name, nickname, balance as text, icon and a unit price. It
 * extends LitePalSupport, so a subclass such as Coin can be stored through LitePal. It is
 * Serializable as well.
 */
package com.bravarex.wallet.db.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * What a coin row of the wallet list shows.
 */
public class BaseCoin extends LitePalSupport implements Serializable {

    protected String name;
    protected String nickname;
    protected String balance;
    protected String icon;
    /**
     * A primitive double, so a coin whose price was never set reads 0.0, not null.
     */
    protected double countryRate;

    /**
     * 界面上显示的名称
     */
    public String getUIName() {
        // Returns name unchanged here. A subclass that overrides it changes what is shown, while
        // getName still returns the stored name.
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * 单价 in the currency that money is shown in
     */
    public double getCountryRate() {
        return countryRate;
    }

    public void setCountryRate(double countryRate) {
        this.countryRate = countryRate;
    }
}
