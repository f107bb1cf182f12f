package com.bravarex.wallet.request.response.model;

/**
 * 代扣: the account that pays a token transfer's BTY fee, and what it takes for that in the token.
 */
public class WithHold {

    private String private_key;
    private String address;
    private String tokensymbol;
    private String exer;
    private String coinsName;
    private double fee;
    private double btyFee;

    public String getPrivate_key() {
        return private_key;
    }

    public String getAddress() {
        return address;
    }

    public String getTokensymbol() {
        return tokensymbol;
    }

    public String getExer() {
        return exer;
    }

    public String getCoinsName() {
        return coinsName;
    }

    public double getFee() {
        return fee;
    }

    public double getBtyFee() {
        return btyFee;
    }
}
