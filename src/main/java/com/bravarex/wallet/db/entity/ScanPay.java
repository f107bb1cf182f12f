package com.bravarex.wallet.db.entity;

import java.io.Serializable;

/**
 * 扫码支付结果: the order paid, and what it took.
 */
public class ScanPay implements Serializable {

    private String sid;
    private String currency;
    private String amount;
}
