package com.bravarex.wallet.deposit.model;

import java.io.Serializable;

/**
 * A coin of the deposit account.
 */
public class DepositCoinBean implements Serializable {

    public String name;
    public String nickname;
    public String icon;
    public String depositAddress;
    public String balance;
    public DepositAsset asset;

    /**
     * 存管资产: active is what can be spent, frozen what is held by pending withdrawals.
     */
    public static class DepositAsset implements Serializable {
        public String currency;
        public double active;
        public double frozen;
    }
}
