package com.bravarex.wallet.db.entity;

import com.bravarex.wallet.bean.go.Transactions;

import java.util.List;

/**
 * 余额账单 of one coin, as the cold wallet gets it: its balance and its transfers on the chain.
 */
public class BalanceBill {

    private String name;
    private String chain;
    private String balance;
    private List<Transactions> bill;

    public void setName(String name) {
        this.name = name;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBill(List<Transactions> bill) {
        this.bill = bill;
    }
}
