/*
 * Keeps the chosen language as an int in preferences and switches the application's resources to
 * that choice's locale.
 */
package com.bravarex.wallet.utils.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.bravarex.base.utils.PreferencesUtils;

import java.util.Locale;

/**
 * 语言设置: 0 follows the system, 1 is English, 2 is simplified Chinese.
 */
public class LocalManageUtil {

    private static final String LANGUAGE = "language";
    /**
     * Indexed by the saved choice; slot 0 is null because following the system has no fixed
     * locale.
     */
    private static final Locale[] LOCALES = {null, Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE};

    public static int getLanguage(Context context) {
        // 0, following the system, when nothing has been saved yet.
        return PreferencesUtils.getInt(context, LANGUAGE, 0);
    }

    /**
     * Saves the choice and applies it to the app's resources.
     */
    public static void setLanguage(Context context, int language) {
        PreferencesUtils.putInt(context, LANGUAGE, language);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        // Choice 2 gives Locale.SIMPLIFIED_CHINESE, while 0, a negative number or anything past
        // the array, such as 5, falls back to the system default.
        config.setLocale(language > 0 && language < LOCALES.length ? LOCALES[language] : Locale.getDefault());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
