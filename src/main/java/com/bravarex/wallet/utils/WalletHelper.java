/*
 * Platform-dependent switches: almost every method reads the id from
 * WalletDifferent.getPlatformId() on each call and tests it against fixed ids to return a flag,
 * tag, timeout or upload URL. Nothing is cached, so results follow whatever id that call returns
 * at the time. The status codes map to string resources through getStatusText, and the navigation
 * helpers open the login route through NewPage or bring MainActivity forward. Several tests
 * overlap: isGroupThree and isGroupFive check the same six ids, and isChannel44 and
 * isChannel44Check are identical.
 */
package com.bravarex.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.ui.activity.MainActivity;
import com.bravarex.wallet.ui.activity.NewPage;

/**
 * 钱包公共工具类
 */
public class WalletHelper {

    // 没有更多数据
    public static final int STATUS_NO_MORE = 105;
    // 数据为空
    public static final int STATUS_DATA_EMPTY = 100;
    // 加载中
    public static final int STATUS_LOADING = 101;
    // 网络已连接
    public static final int STATUS_NET_CONNECTED = 102;
    // 网络错误
    public static final int STATUS_NET_ERROR = 103;
    // 服务器错误
    public static final int STATUS_SERVER_ERROR = 104;

    /**
     * True for ids 1, 17, 44, 52, 60, 71 and 82. Id 44 is also in isGroupTwo, so that platform
     * passes both tests.
     */
    public static boolean isGroupOne() {
        int channel = WalletDifferent.getPlatformId();
        return channel == 1 || channel == 17||channel == 44 || channel == 52||channel == 60
                || channel == 71 || channel == 82 ;
    }


    /**
     * True for ids 44, 48, 70 and 74.
     */
    public static boolean isGroupTwo() {
        int channel = WalletDifferent.getPlatformId();
        return channel == 44 || channel == 48 || channel == 70 || channel == 74;
    }

    public static boolean isChannel44() {
        int channel = WalletDifferent.getPlatformId();
        return channel == 44;
    }

    /**
     * A negative test: true for every id except 1, 52, 54, 60, 71, 75, 80 and 82, including ids
     * that no other method lists.
     */
    public static boolean isNotRestricted() {
        int channel = WalletDifferent.getPlatformId();
        return channel !=1 && channel !=  52 &&channel != 54&& channel != 60&& channel != 71&&channel != 75&& channel != 80 &&channel != 82;
    }

    public static boolean isChannel58() {
        int channel = WalletDifferent.getPlatformId();
        return channel == 58;
    }

    /**
     * False for id 1 as well as 64, true for every other id.
     */
    public static boolean isNot64() {
        int channel = WalletDifferent.getPlatformId();
        return channel != 1 && channel != 64;
    }

    /**
     * 跳转登录页
     */
    public static void navigateToLoginFrom(Context context, String from) {
        // The caller's tag travels under the "from" key in the bundle that goes with the
        // "/wallet/login" route.
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        NewPage.open("/wallet/login", bundle);
    }


    public static String getAppTag() {
        int channel = WalletDifferent.getPlatformId();
        // Only id 52 changes the result. Case 1 sets the same value as the default, so id 17, for
        // example, still gets "coin_wallet".
        String mapping = "coin_wallet";
        switch (channel) {
            case 1:
                mapping = "coin_wallet";
                break;
            case 52:
                mapping = "zyc";
                break;
        }
        return mapping;
    }

    public static long getTimeoutMillis() {
        int channel = WalletDifferent.getPlatformId();
        // The default is 3000 ms. Ids 1 and 17 get 2000 ms, id 26 gets 5000 ms, and every other id
        // keeps 3000 ms.
        long millis = 3000L;
        switch (channel) {
            case 1:
            case 17:
                millis = 2000L;
                break;
            case 26:
                millis = 5000L;
                break;
        }
        return millis;
    }

    public static String getCertificateUploadUrl() {
        // Only id 52 gets a different endpoint. Every other id, including the explicit case 1,
        // gets the default.
        String url = "https://ossupload.exchange.example/upload/certificate";
        switch (WalletDifferent.getPlatformId()) {
            case 1:
                url = "https://ossupload.exchange.example/upload/certificate";
                break;
            case 52:
                url = "https://203.0.113.10:9903/upload/certificate";
                break;
        }
        return url;
    }

    /**
     * True for ids 1, 60, 71, 75, 80 and 82, the same set that isGroupFive tests.
     */
    public static boolean isGroupThree(){
        int channel = WalletDifferent.getPlatformId();
        return channel == 1||channel == 60||channel == 71||channel == 75
                ||channel == 80 ||channel == 82;
    }

    /**
     * True for ids 42, 51, 60, 71, 72 and 82.
     */
    public static boolean isGroupFour() {
        int channel = WalletDifferent.getPlatformId();
        return channel == 42 || channel == 51 || channel == 60
                || channel == 82 || channel == 71 || channel == 72;
    }

    /**
     * Not the complement of isGroupFour: ids 51 and 82 make both return true, and id 1 makes both
     * return false.
     */
    public static boolean isNotGroupFour() {
        int channel = WalletDifferent.getPlatformId();
        return channel != 1 && channel != 42
                && channel != 60  && channel != 71 && channel != 72;
    }

    public static boolean isGroupFive(){
        int channel = WalletDifferent.getPlatformId();
        return channel == 1||channel == 60||channel == 71||channel == 75
                ||channel == 80 ||channel == 82;
    }

    /**
     * True for every id except 47, 52, 58, 60, 70, 71 and 82.
     */
    public static boolean isGroupSix() {
        int channel = WalletDifferent.getPlatformId();
        return channel != 47 && channel != 52 && channel != 58 && channel != 60 && channel != 82&&channel != 70 &&channel != 71;
    }

    /**
     * True for ids 1, 60, 71 and 82, a subset of isGroupThree's ids.
     */
    public static boolean isGroupSeven(){
        int channel = WalletDifferent.getPlatformId();
        return channel == 1 || channel==60||channel==71||channel==82;
    }

    /**
     * True for ids 42, 51, 52 and 72.
     */
    public static boolean isGroupEight() {
        int channel = WalletDifferent.getPlatformId();
        return channel == 42 || channel == 72||channel == 51||channel == 52;
    }
    public static boolean isChannel1(){
        int channel = WalletDifferent.getPlatformId();
        return channel == 1;
    }
    public static boolean isChannel48(){
        int channel = WalletDifferent.getPlatformId();
        return channel == 48;
    }

    public static boolean isGroupNine() {
        int channel = WalletDifferent.getPlatformId();
        // True for ids 1, 17 and 52.
        return channel == 1 || channel == 17||channel == 52;
    }

    public static boolean isGroupTen() {
        int channel = WalletDifferent.getPlatformId();
        // True for ids 17, 26, 52 and 57.
        return channel == 17 || channel == 26 || channel == 52 || channel == 57;
    }

    /**
     * The seventeen ids in the case list return true and any other id, for example 48, returns
     * false. The case order has no effect.
     */
    public static boolean isStandardChannel() {
        int channel = WalletDifferent.getPlatformId();
        boolean isStandard;
        switch (channel) {
            case 1:
            case 17:
            case 42:
            case 44:
            case 47:
            case 52:
            case 60:
            case 71:
            case 72:
            case 82:
            case 15:
            case 13:
            case 49:
            case 51:
            case 53:
            case 24:
            case 26:
                isStandard = true;
                break;
            default:
                isStandard = false;
        }
        return isStandard;
    }

    public static boolean isChannel13(){
        int channel = WalletDifferent.getPlatformId();
        return channel==13;
    }

    public static boolean isGroupEleven(){
        int channel = WalletDifferent.getPlatformId();
        return channel == 42 ||channel == 51  ||  channel == 72 ;
    }

    /**
     * Compared with isNotRestricted, this admits 60 and 82 but rejects 64. The other excluded ids
     * are the same.
     */
    public static boolean isGroupTwelve(){
        int channel = WalletDifferent.getPlatformId();
        return channel != 1 && channel != 52
                && channel != 54 && channel != 64 && channel != 71
                && channel != 75 && channel != 80;
    }

    public static boolean isGroupThirteen(){
        int channel = WalletDifferent.getPlatformId();
        // True for ids 42, 44, 49, 51, 52, 58 and 72.
        return channel == 42 ||channel == 49   ||  channel == 72 ||channel == 52||channel ==
                51|| channel == 58 || channel == 44;
    }

    public static boolean isGroupFourteen(){
        int channel = WalletDifferent.getPlatformId();
        // The twelve listed ids return false, and every other id, including ids no other method
        // knows, returns true.
        if (channel == 42 ||channel == 51||channel == 49  ||  channel == 69||channel == 70 ||channel == 44||channel ==
        75||channel == 76||channel == 80||channel == 74||channel == 78||channel == 79) {
            return false;
        }
        return true;
    }

    public static boolean isGroupFifteen(){
        int channel = WalletDifferent.getPlatformId();
        // True for ids 1, 13, 42, 44, 49, 52, 58 and 72.
        return channel == 42 ||channel == 1  ||  channel == 13||channel == 49||channel == 52||channel == 44||
                channel == 72 || channel == 58;
    }

    public static boolean isChannel44Check(){
        int channel = WalletDifferent.getPlatformId();
        return  channel == 44;
    }

    public static boolean isNot44(){
        int channel = WalletDifferent.getPlatformId();
        return  channel != 44;
    }
    /**
     * 跳转登录页
     */
    public static void navigateToLogin(Context context) {
        // Opens the same route as navigateToLoginFrom, but with no bundle, so the login page
        // receives no "from" value.
        NewPage.open("/wallet/login");
    }

    /**
     * 回到主页, telling it where the user came from
     */
    public static void startMain(Context context, String from) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK allows starting from a context that is not an Activity. CLEAR_TOP removes
        // activities above an existing MainActivity in the task instead of stacking another copy
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static boolean isPlatform80(){
        int channel = WalletDifferent.getPlatformId();
        return channel == 80;
    }

    /**
     * Maps the six status codes to their string resources. Any other code returns the empty string
     * instead of throwing.
     */
    public static String getStatusText(Context context, int type) {
        switch (type) {
            case STATUS_DATA_EMPTY:
                return context.getString(R.string.network_data_empty);
            case STATUS_LOADING:
                return context.getString(R.string.network_loading);
            case STATUS_NET_CONNECTED:
                return context.getString(R.string.network_net_connected);
            case STATUS_NET_ERROR:
                return context.getString(R.string.network_net_error);
            case STATUS_SERVER_ERROR:
                return context.getString(R.string.network_server_error);
            case STATUS_NO_MORE:
                return context.getString(R.string.network_no_more);
            default:
                return "";
        }
    }

    /**
     * 应用的key that the verification uploads name the app by, per platform
     */
    public static String getAppkey() {
        // The key is the fixed prefix plus the numeric id, so platform 52 gives "wallet-52".
        return "wallet-" + WalletDifferent.getPlatformId();
    }

    /**
     * Returns false whatever the platform id is.
     */
    public static boolean isLegacyFlagH() {
        return false;
    }

    public static boolean isLegacyFlagW() {
        return false;
    }

}
