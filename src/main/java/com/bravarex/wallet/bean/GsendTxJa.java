/*
 * Holds the fields of one transfer request as a Serializable bean: amount, to, note, fee, execer,
 * the token fee fields, the txpriv and feepriv strings, coinsForFee and a wallet uid. It only
 * stores values. No setter checks ranges or formats, so a negative amount or a null address is
 * accepted as given. Serializing an instance writes every field, the txpriv and feepriv strings
 * included.
 */
package com.bravarex.wallet.bean;

import java.io.Serializable;

public class GsendTxJa implements Serializable{
    /**
     * amount, fee and tokenFee are doubles, so decimal values such as 0.1 are not stored exactly;
     * rounding belongs to the code that builds or shows them.
     */
    private double amount;
    private String execer;
    private double fee;
    private String feepriv;
    private String note;
    private String to;
    private double tokenFee;
    private String tokenFeeAddr;
    private String tokenSymbol;
    private String txpriv;
    /**
     * Starts false when not set.
     */
    private boolean coinsForFee;
    /**
     * Starts at 0 when not set.
     */
    private long uid;

    public double getAmount() {
        return amount;
    }

    public String getExecer() {
        return execer;
    }

    public double getFee() {
        return fee;
    }

    public String getFeepriv() {
        return feepriv;
    }

    public String getNote() {
        return note;
    }

    public String getTo() {
        return to;
    }

    public double getTokenFee() {
        return tokenFee;
    }

    public String getTokenFeeAddr() {
        return tokenFeeAddr;
    }

    public String getTokenSymbol() {
        return tokenSymbol;
    }

    public String getTxpriv() {
        return txpriv;
    }

    public long getUid() {
        return uid;
    }

    public boolean isCoinsForFee() {
        return coinsForFee;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCoinsForFee(boolean coinsForFee) {
        this.coinsForFee = coinsForFee;
    }

    public void setExecer(String execer) {
        this.execer = execer;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setFeepriv(String feepriv) {
        this.feepriv = feepriv;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTokenFee(double tokenFee) {
        this.tokenFee = tokenFee;
    }

    public void setTokenFeeAddr(String tokenFeeAddr) {
        this.tokenFeeAddr = tokenFeeAddr;
    }

    public void setTokenSymbol(String tokenSymbol) {
        this.tokenSymbol = tokenSymbol;
    }

    public void setTxpriv(String txpriv) {
        this.txpriv = txpriv;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
