package com.bravarex.wallet.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.bravarex.wallet.utils.AppUtils;

import java.io.File;

/**
 * Installs a new version of the app once the system has downloaded it.
 */
public class UpdataBroadcastReceiver extends BroadcastReceiver {

    /**
     * The downloaded apk of this name, or null when the storage isn't there.
     */
    public static File getApkFile(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : new File(dir, name + ".apk");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        android.net.Uri uri = manager.getUriForDownloadedFile(id);
        if (uri != null && "file".equals(uri.getScheme())) {
            AppUtils.installApk(new File(uri.getPath()), context);
        }
    }
}
