package com.bravarex.base.deposit;

import android.content.Context;

import com.bravarex.base.utils.PreferencesUtils;
import com.google.gson.Gson;

/**
 * 存管账户缓存: the login of the deposit account, kept as JSON in the settings.
 */
public class CacheManager {

    private static final String LOGIN = "deposit_login";
    private static final String USER = "deposit_user";

    public static CacheManager newInstance() {
        return new CacheManager();
    }

    /**
     * @return the login, or null when logged out
     */
    public DepositLogin getLogin(Context context) {
        String json = PreferencesUtils.getString(context, LOGIN);
        return json == null ? null : new Gson().fromJson(json, DepositLogin.class);
    }

    public void putLogin(Context context, DepositLogin login) {
        PreferencesUtils.putString(context, LOGIN, login == null ? null : new Gson().toJson(login));
    }

    /**
     * @param user the user as JSON, "" for none
     */
    public void putUser(Context context, String user) {
        PreferencesUtils.putString(context, USER, user);
    }
}
