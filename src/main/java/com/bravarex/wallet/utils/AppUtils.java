package com.bravarex.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.core.content.FileProvider;

import com.bravarex.wallet.db.entity.Coin;
import com.google.gson.JsonParser;

import java.io.File;

public class AppUtils {

    private static long lastClick;

    /**
     * @return true when the last click that passed was less than the given milliseconds ago
     */
    public static boolean isFastClick(int millis) {
        long now = SystemClock.uptimeMillis();
        if (lastClick != 0 && lastClick <= now && now - lastClick < millis) {
            return true;
        }
        lastClick = now;
        return false;
    }

    /**
     * 当前版本名, "" when the package can't be read
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 密码规则: 8 to 16 characters, with letters and digits
     */
    public static boolean isValidPassword(String password) {
        return password.matches("(?=.*[A-Za-z])(?=.*\\d).{8,16}");
    }

    /**
     * 链上余额 of the coin's address, or its last known balance when the node can't tell
     */
    public static String handleBalance(Coin coin) {
        String token = coin.getName().equals(coin.getChain()) ? "" : coin.getName();
        String json = GoUtils.getBalance(coin.getChain(), coin.getAddress(), token);
        try {
            return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("result").get("balance").getAsString();
        } catch (RuntimeException e) {
            return coin.getBalance();
        }
    }

    /**
     * Asks the system to install the apk.
     */
    public static void installApk(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
