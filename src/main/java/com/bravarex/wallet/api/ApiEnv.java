/*
 * Gathers the server URLs and the debug flag for the API layer. Each getter reads a static value
 * from EnvLibConfig when called, so nothing is cached here. The class also defines environment
 * codes and preference key names as constants.
 */
package com.bravarex.wallet.api;

import com.bravarex.base.net.EnvLibConfig;

/**
 * A class to store Api environment variables and baseUrl setting
 */
public class ApiEnv {
    /**
     * Constants
     */
    public static final int ENV_INVALID = -1;
    public static final int ENV_PRODUCTION = 0;
    public static final int ENV_TEST = 1;

    public static final String COUNTRY_URL_KEY = "COUNTRY_URL";
    public static final String GO_URL_KEY = "go_url";
    public static final String BWALLET_URL_KEY = "bwallet_url";
    public static final String DEPOSIT_URL_KEY = "deposit_url";
    public static final String FIXED_SERVER_URL = "https://203.0.113.10:8083";


    private static String getBaseUrl() {
        return EnvLibConfig.BASE_URL;
    }

    public static String getDepositUrl() {
        return EnvLibConfig.BASE_URL_DEPOSIT;
    }

    public static String getGoUrl() {
        return EnvLibConfig.BASE_URL_GO;
    }

    public static String getApiUrl() {
        return getBaseUrl();
    }


    public static boolean isDebug() {
        return EnvLibConfig.DEBUG;
    }
}
