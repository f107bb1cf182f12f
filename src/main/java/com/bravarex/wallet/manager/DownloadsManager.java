/*
 * Installs an APK that is already on disk, or otherwise downloads it through the system
 * DownloadManager. setApkName and setDownloadUrl must be called before installOrDownload. The name
 * is used as the file name, the download title and the preferences key, and the URL is the
 * download source. After a download is queued, an observer on the downloads provider turns each
 * change of that download's row into a percent value for the listener. It keeps doing so until the
 * download succeeds or fails.
 */
package com.bravarex.wallet.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.base.utils.ToastUtils;
import com.bravarex.wallet.receiver.UpdataBroadcastReceiver;
import com.bravarex.wallet.utils.AppUtils;
import com.bravarex.wallet.utils.common.NetWorkUtils;

import java.io.File;

public class DownloadsManager {

    public static final String DOWNLOAD_NAME_KEY   = "download_name";
    public static final String DOWNLOAD_URL_KEY    = "download_url";
    public static final String DOWNLOAD_ID_KEY    = "download_id";
    /**
     * Provider URI whose changes signal download progress; descendants are observed too, so
     * per-row updates also trigger.
     */
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    public interface OnDownLoadListener {
        void onProgress(int progress, long downloadId);
    }

    private String downloadPath;
    private String downloadUrl;
    private String apkName;
    private Context context;
    private OnDownLoadListener listener;

    public DownloadsManager(Context context) {
        this.context = context;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    private void downloadIfNetworkAvailable() {
        boolean networkOpen = NetWorkUtils.isNetworkAvailable(context);
        if (networkOpen) {
            enqueueDownload(downloadUrl, apkName);
        } else {
            // Without a network connection, nothing is queued and only a toast asking to check
            // network settings is shown.
            ToastUtils.show(context, "请检查网络设置");
        }
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void installOrDownload() {
        // A missing or absent file leads to a download; an existing file is installed directly
        // without checking the network.
        File file = UpdataBroadcastReceiver.getApkFile(context, apkName);
        if (file == null || !file.exists()) {
            downloadIfNetworkAvailable();
        } else {
            AppUtils.installApk(file, context);
        }
    }

    private void enqueueDownload(String url, String name) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The file is saved as "<name>.apk" in the app's external files Downloads folder, so the
        // name "wallet" gives "wallet.apk".
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        long downloadId = downloadManager.enqueue(request);
        // Stores the download id in preferences under the APK name, so the id can later be found
        // by name.
        PreferencesUtils.putLong(context, name, downloadId);
        // With a null Handler, onChange runs on the thread the content resolver uses, so listener
        // callbacks may not arrive on the main thread.
        DownloadChangeObserver downloadChangeObserver = new DownloadChangeObserver(null, downloadId);
        context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, downloadChangeObserver);
    }

    public void setDownloadListener(OnDownLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the outer manager's context and listener, so it reports to whichever listener is set
     * when a change arrives.
     */
    class DownloadChangeObserver extends ContentObserver {

        private long downloadId;

        public DownloadChangeObserver(Handler handler, long downloadId) {
            super(handler);
            this.downloadId = downloadId;
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            // Filtering by id restricts the cursor to this download's row.
            query.setFilterById(downloadId);
            Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnTotal = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int columnProgess = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int total = cursor.getInt(columnTotal);
                int progress = cursor.getInt(columnProgess);
                // With a total of 2,000,000 bytes and 500,000 downloaded, this gives 25. While the
                // total size is still unknown, DownloadManager reports it as -1, which makes the
                // value negative.
                int progressInt = Math.round((float) progress / (float) total * 100);
                notifyProgress(progressInt, downloadId);
                // A finished download needs no more watching.
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Pending, running and paused statuses keep the observer registered.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    context.getContentResolver().unregisterContentObserver(this);
                }
            }
            // The cursor is closed whether or not it had a row.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void notifyProgress(int progress, long downloadId) {
        if (listener != null) {
            listener.onProgress(progress, downloadId);
        }
    }
}
