package com.bravarex.base.net;

/**
 * Where the backends are. The system property "wallet.server" (default http://127.0.0.1:8866/) points
 * all three at this machine.
 */
public class EnvLibConfig {

    private static final String SERVER = System.getProperty("wallet.server", "http://127.0.0.1:8866/");

    public static String BASE_URL = SERVER + "bwallet/";
    public static String BASE_URL_DEPOSIT = SERVER + "deposit/";
    public static String BASE_URL_GO = SERVER + "go/";
    /** test mode: the system property "wallet.debug" */
    public static boolean DEBUG = Boolean.getBoolean("wallet.debug");
}
