package com.bravarex.wallet.utils;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.db.entity.BaseCoin;
import com.bravarex.wallet.db.entity.Coin;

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

    /**
     * the sign of the currency that money is shown in, the dollar's until one is chosen
     */
    public static String getCurrencySymbol() {
        String sign = PreferencesUtils.getString(IApplication.getContext(), MONEY_SIGN);
        return sign == null ? "$" : sign;
    }

    /**
     * what one dollar is in the currency that money is shown in
     */
    public static float getMoneyRate() {
        return PreferencesUtils.getFloat(IApplication.getContext(), MONEY_RATE, 1f);
    }

    /**
     * the value of the balance at the price, 0 without a balance
     */
    public static double getCountryMoney(String balance, double price) {
        try {
            return Double.parseDouble(balance) * price;
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * a token shows the small icon of the chain it lives on
     */
    public static boolean isShowSmallIcon(BaseCoin coin) {
        return coin instanceof Coin && !coin.getName().equals(((Coin) coin).getChain());
    }

    /**
     * the chain's small icon, 0 for a chain without one
     */
    public static int getSmallIconRes(BaseCoin coin) {
        String chain = coin instanceof Coin ? ((Coin) coin).getChain() : "";
        if ("ETH".equals(chain)) {
            return R.mipmap.icon_chain_eth;
        }
        if ("BTY".equals(chain)) {
            return R.mipmap.icon_chain_bty;
        }
        return 0;
    }
}
