package com.bravarex.wallet.deposit.model;

import java.io.Serializable;

/**
 * 存管交易. type 0 is money in, 1 money out, 2 and 3 moves within the account.
 */
public class DepositTransaction implements Serializable {

    public String transaction_id;
    public int type;
    public String category;
    public String category_name;
    public String currency;
    public String from_address;
    public String op_address;
    public double amount;
    public double fee;
    public int status;
    public long create_at;
}
