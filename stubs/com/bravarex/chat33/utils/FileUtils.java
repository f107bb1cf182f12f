// Stand-in for FileUtils of the chat module (com.bravarex.chat33), which is not part of this program.
package com.bravarex.chat33.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class FileUtils {

    /** @return true when storage may be read and written; else asks for it with the request code */
    public static boolean isGrantExternalRW(int requestCode, Activity activity) {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : storage) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storage, requestCode);
                return false;
            }
        }
        return true;
    }
}
