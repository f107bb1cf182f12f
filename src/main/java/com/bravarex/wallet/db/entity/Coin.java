package com.bravarex.wallet.db.entity;

/**
 * A coin of a wallet on one chain, with its address.
 */
public class Coin extends BaseCoin {

    private long id;
    private String chain;
    private String platform;
    private String address;
    private String netId;
    private double rmb;
    private double usd;

    public long getId() {
        return id;
    }

    public String getChain() {
        return chain;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAddress() {
        return address;
    }

    public String getNetId() {
        return netId;
    }

    public double getRmb() {
        return rmb;
    }

    public double getUsd() {
        return usd;
    }
}
