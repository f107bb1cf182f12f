package com.bravarex.wallet.db.entity;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.base.IApplication;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A wallet: its coins, and the mnemonic under its password. Type 3 is the deposit account's wallet.
 */
public class PWallet extends LitePalSupport implements Serializable {

    private static final String USING_WALLET = "using_wallet_id";
    /** an HD wallet of a mnemonic */
    public static final int TYPE_NOMAL = 2;
    /** a wallet of one chain's private key */
    public static final int TYPE_PRI_KEY = 4;

    private long id;
    private String name;
    private int type;
    private String password;
    private String mnem;
    private List<Coin> coinList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password, or its hash (GoUtils.hashPassword) for all but type 1
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getMnem() {
        return mnem;
    }

    /**
     * The mnemonic, encrypted under the password once the wallet is saved
     */
    public void setMnem(String mnem) {
        this.mnem = mnem;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPriKeyWallet() {
        return type == TYPE_PRI_KEY;
    }

    public List<Coin> getCoinList() {
        return coinList;
    }

    @Override
    public String toString() {
        return "PWallet{id=" + id + ", name=" + name + ", type=" + type + ", mnem=" + mnem + ", coins=" + coinList.size() + "}";
    }

    /**
     * @return the wallet in use, with its coins, or null when there is none
     */
    public static PWallet getUsingWallet() {
        String id = PreferencesUtils.getString(IApplication.getContext(), USING_WALLET);
        return id == null ? null : LitePal.find(PWallet.class, Long.parseLong(id), true);
    }

    public static void setUsingWallet(PWallet wallet) {
        PreferencesUtils.putString(IApplication.getContext(), USING_WALLET, String.valueOf(wallet.getId()));
    }
}
