package com.bravarex.wallet.utils;

import android.content.Context;

import com.bravarex.base.utils.PreferencesUtils;

/**
 * 指纹支付: per user, the id of the fingerprint that pays and the pay password encrypted under it.
 */
public class FingerPayHelp {

    private static final String FINGER_ID = "finger_id_";
    private static final String PASSWORD = "finger_password_";

    public static String getFingerId(Context context, String userId) {
        return PreferencesUtils.getString(context, FINGER_ID + userId);
    }

    public static void saveFingerId(Context context, String userId, String fingerId) {
        PreferencesUtils.putString(context, FINGER_ID + userId, fingerId);
    }

    public static void clearFingerId(Context context, String userId) {
        PreferencesUtils.putString(context, FINGER_ID + userId, null);
    }

    public static void savePassword(Context context, String userId, String encrypted) {
        PreferencesUtils.putString(context, PASSWORD + userId, encrypted);
    }

    /** the pay password, encrypted under a key of the fingerprint's id */
    public static String encryptPassword(String fingerId, String password) {
        return GoUtils.encrypt(GoUtils.passwordToBytes(fingerId), password);
    }
}
