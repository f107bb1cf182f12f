/*
 * Holds app-wide constants and a little mutable static state: fees, page size, type codes, cache
 * and storage paths, preference keys and default coin lists. getDefaultCoins picks a pair of
 * parallel name and chain arrays by WalletDifferent.getType and turns the pair into Coin objects.
 * An unknown type falls back to the first pair. The login flag is private and changes only through
 * markLoggedIn and clearLoggedIn. The path constants are computed when the class first loads, so
 * IApplication must already have its instance by then.
 */
package com.bravarex.wallet.base;

import android.os.Environment;

import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.db.entity.Coin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 常量集合
 */

@SuppressWarnings("all")
public class Constants {

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String SIGN_SEED = "YOUR_SIGN_SEED";
    public static final String FROM_KEY = "from";
    public static final int PAGE_SIZE = 20;
    public static final double FEE_0_005 = 0.005;
    public static final double FEE_0_1 = 0.1;
    public static final double FEE_0_001 = 0.001;
    public static final double FEE_0_002 = 0.002;

    public static final double FEE_0_1_ALT = 0.1;
    public static final double FEE_0_2 = 0.2;
    public static final double FEE_0_01 = 0.01;
    public static final double FEE_0_5 = 0.5;
    public static final double FEE_5_0 = 5.0;
    public static final double FEE_1_0 = 1.0;
    public static final double FEE_0_001_ALT = 0.001;

    public static final double FEE_0_01_ALT = 0.01;
    public static final double FEE_0_01_MIN = 0.01;
    public static final double FEE_0_1_MIN = 0.1;
    public static final double FEE_ZERO = 0;

    public static final int COIN_TYPE_1 = 1;
    public static final int COIN_TYPE_2 = 2;
    public static final int COIN_TYPE_3 = 3;
    /**
     * A writable static, unlike the constants around it; nothing in this class sets it.
     */
    public static int selectedType;

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    /**
     * Evaluated during class initialization; if getInstance returns null at that moment,
     * initialization fails and every later use of Constants throws.
     */
    public static final String CACHE_DIR_PATH = IApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    public static final String NET_CACHE_PATH = CACHE_DIR_PATH + "/NetCache";
    public static final String EXTERNAL_WALLET_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "devuser" + File.separator + "Wallet";

    public static boolean useLocalConfig = false;

    private static boolean loggedIn = false;

    public static String cachedToken = "";

    /**
     * Mutable in spite of its constant-style name; 8000 ms is 8 seconds.
     */
    public static long TIMEOUT_MS = 8000;

    public static String hongbaoKey = "hongbao";
    public static String hlhongbaoKey = "hlhongbao";
    public static String gbthongbaoKey = "gbthongbao";
    public static String yinsiKey = "yinsi";

    public static String pendingValueP = "";
    public static String pendingValueQ = "";


    /**
     * T1 默认币及默认链
     */
    public static final String[] DEFAULT_COINS = {"BTY", "ETH", "BTC", "YCC", "DCR"};
    /**
     * Index i of a chain array pairs with index i of its coin array, so DEFAULT_COINS[3], "YCC",
     * goes on chain "ETH"; each pair of arrays must keep the same length.
     */
    public static final String[] DEFAULT_CHAINS = {"BTY", "ETH", "BTC", "ETH", "DCR"};

    /**
     * T2 默认币
     */
    public static final String[] ALT_COINS = {"BCD", "MGT", "DDL", "YYT", "FS"};
    public static final String[] ALT_CHAINS = {"BTY", "BTY", "BTY", "BTY", "BTY"};

    /**
     * T3 默认币
     */
    public static final String[] EXTENDED_COINS = {"BTY", "ETH", "BTC", "YCC", "DCR", "SCTC"};
    public static final String[] EXTENDED_CHAINS = {"BTY", "ETH", "BTC", "ETH", "DCR", "BTY"};

    public static final String[] HTXY_COINS = {"HTXY"};
    public static final String[] BTY_CHAIN_ONLY = {"BTY"};

    public static void markLoggedIn() {
        loggedIn = true;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void clearLoggedIn() {
        loggedIn = false;
    }


    /**
     * @return default coins according to different version
     */
    public static List<Coin> getDefaultCoins() {
        List<Coin> defaultCoins = new ArrayList<>();
        // Types 1 to 3 match COIN_TYPE_1 to COIN_TYPE_3; any other value, such as 0, gets the same
        // list as type 1.
        switch (WalletDifferent.getType()) {
            case 1:
                defaultCoins = buildCoins(DEFAULT_COINS, DEFAULT_CHAINS);
                break;
            case 2:
                defaultCoins = buildCoins(ALT_COINS, ALT_CHAINS);
                break;
            case 3:
                defaultCoins = buildCoins(EXTENDED_COINS, EXTENDED_CHAINS);
                break;
            default:
                defaultCoins = buildCoins(DEFAULT_COINS, DEFAULT_CHAINS);
                break;
        }
        return defaultCoins;
    }

    private static List<Coin> buildCoins(final String[] coins, final String[] chains) {
        List<Coin> ret = new ArrayList<>();
        ret.clear();
        // The loop runs over coins.length, so a chains array shorter than coins throws
        // ArrayIndexOutOfBoundsException, and extra chain entries are ignored.
        for (int i = 0; i < coins.length; i++) {
            Coin item = new Coin();
            item.setName(coins[i]);
            item.setChain(chains[i]);
            ret.add(item);
        }
        return ret;
    }
}
