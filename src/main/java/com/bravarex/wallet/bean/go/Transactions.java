package com.bravarex.wallet.bean.go;

import java.io.Serializable;

/**
 * 链上交易 of a coin, as the node gives it. blocktime is in seconds.
 */
public class Transactions implements Serializable {

    public String txid;
    public String from;
    public String to;
    public String value;
    public String fee;
    public String note;
    public long blocktime;
}
