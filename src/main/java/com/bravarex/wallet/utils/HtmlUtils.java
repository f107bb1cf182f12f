package com.bravarex.wallet.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class HtmlUtils {

    private static final int ENDS = 6;

    /**
     * An address with its first and last characters in bold, the ones a reader checks it by.
     */
    public static Spanned boldEnds(String address) {
        if (address.length() <= 2 * ENDS) {
            return Html.fromHtml("<b>" + TextUtils.htmlEncode(address) + "</b>");
        }
        return Html.fromHtml("<b>" + TextUtils.htmlEncode(address.substring(0, ENDS)) + "</b>"
                + TextUtils.htmlEncode(address.substring(ENDS, address.length() - ENDS))
                + "<b>" + TextUtils.htmlEncode(address.substring(address.length() - ENDS)) + "</b>");
    }
}
