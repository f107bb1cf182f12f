package com.bravarex.wallet.db.entity;

/**
 * 扫码支付订单: what a payment QR code asks for. amount is in 1e-8 of the coin.
 */
public class CodePay {

    public String pic_url;
    public String amount;
    public String name;
    public String id;
    public String coin;
    public String addr;
    public String url;
    public String sign;
}
