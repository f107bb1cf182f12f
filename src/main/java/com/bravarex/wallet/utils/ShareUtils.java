package com.bravarex.wallet.utils;

import android.content.Context;

import com.bravarex.base.utils.PreferencesUtils;

/**
 * Settings of a screen, kept by key as the type of their value.
 */
public class ShareUtils {

    public static void put(Context context, String key, Object value) {
        if (value instanceof Integer) {
            PreferencesUtils.putInt(context, key, (Integer) value);
        } else if (value instanceof Boolean) {
            PreferencesUtils.putBoolean(context, key, (Boolean) value);
        } else {
            PreferencesUtils.putString(context, key, value == null ? null : value.toString());
        }
    }
}
