package com.bravarex.wallet.bean.go;

/**
 * An address of a wallet on a main chain.
 */
public class MulAddress {

    private String cointype;
    private String address;

    public String getCointype() {
        return cointype;
    }

    public void setCointype(String cointype) {
        this.cointype = cointype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
