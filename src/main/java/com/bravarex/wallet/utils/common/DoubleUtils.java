/*
 * Converts decimal strings to scaled integers and back. The multiplication goes through BigDecimal
 * built from Double.toString, so "0.29" at scale 2 gives 29, where 0.29 * 100 in plain doubles is
 * 28.999999999999996 and truncates to 28.
 */
package com.bravarex.wallet.utils.common;

import java.math.BigDecimal;

public class DoubleUtils {
    public static int getDecimalPlaces(String value) {
        // "12.345" gives 3, and "12", with no '.', gives 0.
        return value.indexOf(".") < 0 ? 0 : value.substring(value.indexOf(".") + 1, value.length()).length();
    }

    public static int parseScaledInt(String value, int scale) {
        // The cast truncates toward zero, and results beyond int range clamp to Integer.MAX_VALUE
        // or MIN_VALUE.
        return (int) multiplyPrecise(Double.parseDouble(value), Math.pow(10, scale));
    }

    public static double multiplyPrecise(double d1, double d2) {
        return new BigDecimal(Double.toString(d1)).multiply(new BigDecimal(Double.toString(d2))).doubleValue();
    }

    public static double divideByPowerOfTen(int value, int scale) {
        return ((double) value) / Math.pow(10, scale);
    }
}
