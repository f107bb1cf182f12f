package com.bravarex.wallet.bean.go.response;

import com.bravarex.wallet.bean.go.Transactions;

import java.util.List;

/**
 * The transfers of an address, as the Go library answers them.
 */
public class TransactionResponse {

    public List<Transactions> result;
}
