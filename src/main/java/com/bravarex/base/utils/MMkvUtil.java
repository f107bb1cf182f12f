/*
 * Writes a string under a key into MMKV's default store.
 */
package com.bravarex.base.utils;

import com.tencent.mmkv.MMKV;

public class MMkvUtil {

    public static void encode(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
