/*
 * Describes one currency with an id, name, rate and symbol, all readable only through getters;
 * isSelect is a public writable flag with no accessor.
 */
package com.bravarex.wallet.bean;

public class CountryMoney {
    private int pj_id ; //货币id
    private String pj_name ; //货币名称
    private float rate ; // 货币率
    private String pj_symbol ; //货币符号

    public boolean isSelect;

    public int getId() {
        return pj_id;
    }

    public String getName() {
        return pj_name;
    }

    public float getRate() {
        return rate;
    }

    public String getSign() {
        return pj_symbol;
    }
}
