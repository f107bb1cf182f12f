// Stand-in for FinanceUtils of the maker's common library (com.fuzamei.common, not published).
package com.fuzamei.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FinanceUtils {

    /** the number in plain digits, cut to that many decimals */
    public static String getPlainNum(double number, int scale) {
        return BigDecimal.valueOf(number).setScale(scale, RoundingMode.DOWN).toPlainString();
    }
}
