package com.bravarex.wallet.utils;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.base.IApplication;

public class CoinUtils {

    private static final String ADDED_COINS = "added_coins";

    /**
     * 添加币种 by its id on the backend
     */
    public static void addCoin(int id) {
        addCoin(String.valueOf(id));
    }

    /**
     * 添加币种 by its name; the list is kept comma-separated in the settings.
     */
    public static void addCoin(String name) {
        String added = PreferencesUtils.getString(IApplication.getContext(), ADDED_COINS);
        PreferencesUtils.putString(IApplication.getContext(), ADDED_COINS, added == null ? name : added + "," + name);
    }
}
