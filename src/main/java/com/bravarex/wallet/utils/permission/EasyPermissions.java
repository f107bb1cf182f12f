/*
 * Checks and requests Android runtime permissions for a screen. Before the system dialog asks, it
 * shows the given rationale as a toast when the system says one is due.
 */
package com.bravarex.wallet.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限
 */
public class EasyPermissions {

    /**
     * @return true when all of them are granted
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop is skipped and the answer is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for them, telling why first when the user refused them before.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
                // One toast covers the whole request, however many of the permissions want a
                // rationale.
                break;
            }
        }
        // Always asked, toast or not; the answer comes back to the activity's permission result
        // callback with this request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
