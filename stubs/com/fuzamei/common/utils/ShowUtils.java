// Stand-in for ShowUtils of the maker's common library (com.fuzamei.common, not published).
package com.fuzamei.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastNormal(Context context, int text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
