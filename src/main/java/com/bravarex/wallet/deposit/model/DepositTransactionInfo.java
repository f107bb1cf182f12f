package com.bravarex.wallet.deposit.model;

import java.util.List;

/**
 * One page of the account's transactions, newest first.
 */
public class DepositTransactionInfo {

    public int total;
    public List<DepositTransaction> data;
}
