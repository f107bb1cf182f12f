package com.bravarex.wallet.bean.go;

import java.util.List;

/**
 * One page of the transfers from one address to another, and the sum of all of them.
 */
public class TxTotal {

    public List<Transactions> txs;
    public String totalamount;
}
