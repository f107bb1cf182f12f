package com.bravarex.wallet.db.entity;

import com.bravarex.wallet.utils.GoUtils;

import org.litepal.LitePal;
import org.web3j.utils.Numeric;

/**
 * A coin of a wallet on one chain, with its address.
 */
public class Coin extends BaseCoin {

    /** the private key (hex) of the coin last unlocked with its wallet's password, for a signature */
    public static String mPriv;

    private long id;
    private String chain;
    private String platform;
    private String address;
    private String pubkey;
    /** the private key of a private-key wallet's coin, encrypted under the wallet's password */
    private String privkey;
    private String treaty;
    private int status;
    private String netId;
    private double rmb;
    private double usd;
    private boolean isShow;

    public long getId() {
        return id;
    }

    public String getChain() {
        return chain;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public void setPrivkey(String privkey) {
        this.privkey = privkey;
    }

    /** the private key of a private-key wallet's coin, or null when the password is not its wallet's */
    public String getPrivkey(String password) {
        return GoUtils.decrypt(GoUtils.passwordToBytes(password), privkey);
    }

    /** the private key (hex) of the chain's first address of an HD wallet's mnemonic */
    public String getPrivkey(String chain, String mnem) throws Exception {
        return Numeric.toHexStringNoPrefix(GoUtils.getHDWallet(chain, mnem).newKeyPriv(0));
    }

    /** the wallet that holds the coin */
    public PWallet getPWallet() {
        for (PWallet wallet : LitePal.findAll(PWallet.class)) {
            PWallet full = LitePal.find(PWallet.class, wallet.getId(), true);
            for (Coin coin : full.getCoinList()) {
                if (coin.getId() == id) {
                    return full;
                }
            }
        }
        return null;
    }

    /**
     * "1" for a coin that is a contract token on its chain
     */
    public String getTreaty() {
        return treaty;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 1 once the coin has its key and address
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getNetId() {
        return netId;
    }

    public double getRmb() {
        return rmb;
    }

    public double getUsd() {
        return usd;
    }

    /**
     * shown in the deposit account's coin list
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
