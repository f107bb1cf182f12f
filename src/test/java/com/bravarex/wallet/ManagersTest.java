/*
 * Checks two helpers against Robolectric's main looper and system services. The SMS-code countdown
 * disables its button and shows the seconds left while it runs, then restores the label and calls
 * its finish listener. The update downloader queues one download, keeps its id in preferences and
 * watches the downloads URI until that request succeeds. Once the apk file exists, it starts an
 * install instead of a second download.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bravarex.wallet.manager.CountTimerManager;
import com.bravarex.wallet.manager.DownloadsManager;
import com.bravarex.wallet.receiver.UpdataBroadcastReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

public class ManagersTest extends AppTest {

    @Test
    public void smsCodeButtonCountsDownThenComesBack() {
        Context context = RuntimeEnvironment.getApplication();
        TextView button = new TextView(context);
        boolean[] finished = new boolean[1];
        CountTimerManager timer = new CountTimerManager();
        timer.setTimerView(button);
        timer.setFinishListener(() -> finished[0] = true);
        timer.startCountdown();
        // Advancing the main looper by one second runs the first ticks. The label then matches
        // "Sent (5Xs)" with a seconds value in the fifties, and the button can't be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.getText().toString().matches("Sent \\(5\\ds\\)"));
        assertFalse(button.isClickable());
        // Sixty more seconds pass the end of the countdown, so the label, clickability and finish
        // listener must all be back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Get code", button.getText().toString());
        assertTrue(button.isClickable() && finished[0]);
    }

    @Test
    public void updateIsDownloadedOnceThenInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadsManager manager = new DownloadsManager(context);
        manager.setDownloadUrl("http://127.0.0.1/wallet.apk");
        manager.setApkName("wallet-1.1");
        manager.installOrDownload();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The queued download's id is stored in wallet_prefs under the apk name as key.
        assertTrue(context.getSharedPreferences("wallet_prefs", 0).contains("wallet-1.1"));
        // Exactly one content observer waits on the downloads URI until the download completes.
        assertEquals(1, shadowOf(context.getContentResolver()).getContentObservers(DownloadsManager.DOWNLOADS_URI).size());
        long id = context.getSharedPreferences("wallet_prefs", 0).getLong("wallet-1.1", -1);
        // Marks the stored request successful and then notifies the URI. The observer is expected
        // to unregister itself on that change.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.getContentResolver().notifyChange(DownloadsManager.DOWNLOADS_URI, null);
        assertTrue(shadowOf(context.getContentResolver()).getContentObservers(DownloadsManager.DOWNLOADS_URI).isEmpty());

        File apk = UpdataBroadcastReceiver.getApkFile(context, "wallet-1.1");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // With the apk file already present, installOrDownload must start a package-install view
        // intent, and the download request count stays at 1.
        manager.installOrDownload();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }
}
