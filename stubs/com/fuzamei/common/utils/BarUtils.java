// Stand-in for BarUtils of the maker's common library (com.fuzamei.common, not published).
package com.fuzamei.common.utils;

import android.app.Activity;
import android.view.View;

public class BarUtils {

    /** Dark status bar icons on a light bar (true), or light ones (false). */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
