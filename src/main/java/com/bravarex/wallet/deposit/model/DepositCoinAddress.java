package com.bravarex.wallet.deposit.model;

/**
 * The address that receives deposits of a coin into the account.
 */
public class DepositCoinAddress {

    public String currency;
    public String address;
}
