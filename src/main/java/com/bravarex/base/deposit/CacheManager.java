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
    private static final String VERIFY_STATUS = "deposit_verify_status";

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

    /**
     * Keeps the login, and the user that came with it.
     */
    public void putLogin(Context context, DepositLogin login) {
        PreferencesUtils.putString(context, LOGIN, login == null ? null : new Gson().toJson(login));
        putUser(context, login == null ? null : login.getUser());
    }

    /**
     * @return the user of the login, or null when logged out
     */
    public DepositUser getUser(Context context) {
        String json = PreferencesUtils.getString(context, USER);
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, DepositUser.class);
    }

    public void putUser(Context context, DepositUser user) {
        putUser(context, user == null ? "" : new Gson().toJson(user));
    }

    /**
     * 实名认证状态: -2 refused, 0 none, 2 waiting, 1 verified
     */
    public void putVerifyStatus(Context context, int status) {
        PreferencesUtils.putInt(context, VERIFY_STATUS, status);
    }

    /**
     * @param user the user as JSON, "" for none
     */
    public void putUser(Context context, String user) {
        PreferencesUtils.putString(context, USER, user);
    }
}
