/*
 * Loads a text asset into one string. The asset is opened and decoded as UTF-8 line by line, and
 * failures are printed instead of thrown.
 */
package com.bravarex.wallet.manager;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AssetsManager {

    /**
     * 读取createhash.txt文件内容
     */
    public static String readCreateHashFile(Context context) {
        String text = null;
        InputStream in = null;
        try {
            in = context.getAssets().open("createhash.txt");
            // readStream catches its own errors, so null is returned only when the asset cannot be
            // opened.
            text = readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;

    }

    /**
     * 读取inputstream流
     */
    public static String readStream(InputStream is) {

        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        try {
            // readLine drops the line terminators and none are added back, so "a\nb" becomes "ab".
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } return buffer.toString();
    }
}
