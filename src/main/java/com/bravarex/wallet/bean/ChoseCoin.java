/*
 * Describes one coin in a selection list: its id, icon, name, chain and whether it is chosen, plus
 * extra listing data such as nickname, platform, sort and two prices. The constructor fills only
 * the first five. The rest keep Java defaults, null for strings and 0 for numbers, until their
 * setters run. Being Serializable, an instance can be passed whole inside a Bundle or Intent.
 */
package com.bravarex.wallet.bean;

import java.io.Serializable;

public class ChoseCoin implements Serializable{
    private String coin_id;
    /**
     * Read through isChose and written through setChose; the is prefix is left off the setter
     * name.
     */
    private boolean isChose;
    private String icon ;
    private String name ;
    private String chain ;

    /**
     * A numeric int separate from the String coin_id set by the constructor; nothing here links
     * the two.
     */
    private int id;
    private String nickname;
    private String optional_name;
    private String platform;
    /**
     * Prices are held as binary doubles, so a value such as 0.1 is not exact; rounding is left to
     * the code that formats them.
     */
    private double rmb;
    private String sid;
    private int sort;
    private int treaty;
    private double usd;

    public ChoseCoin(String coin_id , boolean isChose , String icon , String name , String chain){
        this.coin_id = coin_id;
        this.isChose = isChose;
        this.icon = icon;
        this.name = name;
        this.chain = chain;
    }

    public String getChain() {
        return chain;
    }

    public String getCoin_id() {
        return coin_id;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOptional_name() {
        return optional_name;
    }

    public String getPlatform() {
        return platform;
    }

    public double getRmb() {
        return rmb;
    }

    public String getSid() {
        return sid;
    }

    public int getSort() {
        return sort;
    }

    public int getTreaty() {
        return treaty;
    }

    public double getUsd() {
        return usd;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }

    public void setCoin_id(String coin_id) {
        this.coin_id = coin_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOptional_name(String optional_name) {
        this.optional_name = optional_name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTreaty(int treaty) {
        this.treaty = treaty;
    }

    public void setUsd(double usd) {
        this.usd = usd;
    }
}
