/*
 * Parses JSON into the given class, with a new Gson on each call.
 */
package com.bravarex.wallet.utils.common;

import com.google.gson.Gson;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
