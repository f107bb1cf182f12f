package com.bravarex.wallet.utils;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.base.IApplication;

public class CoinUtils {

    private static final String ADDED_COINS = "added_coins";
    private static final String MONEY_ID = "money_id";
    private static final String MONEY_SIGN = "money_sign";
    private static final String MONEY_RATE = "money_rate";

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

    /**
     * 显示金额的法币: its id, 0 when none is chosen
     */
    public static int getMoneyId() {
        return PreferencesUtils.getInt(IApplication.getContext(), MONEY_ID, 0);
    }

    public static void saveMoneyId(int id) {
        PreferencesUtils.putInt(IApplication.getContext(), MONEY_ID, id);
    }

    public static void saveMoneySign(String sign) {
        PreferencesUtils.putString(IApplication.getContext(), MONEY_SIGN, sign);
    }

    public static void saveMoneyRate(float rate) {
        PreferencesUtils.putFloat(IApplication.getContext(), MONEY_RATE, rate);
    }
}
