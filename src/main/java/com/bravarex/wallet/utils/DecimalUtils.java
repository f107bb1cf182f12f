package com.bravarex.wallet.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalUtils {

    private static final int BALANCE_SCALE = 4;

    /**
     * the balance cut to 4 decimals, 0 when there is none
     */
    public static String formatBalance(String balance) {
        try {
            return new BigDecimal(balance).setScale(BALANCE_SCALE, RoundingMode.DOWN).toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            return formatScale(0, BALANCE_SCALE);
        }
    }

    /**
     * the value rounded to that many decimals
     */
    public static String formatScale(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatPrice(double price) {
        return formatScale(price, 2);
    }
}
