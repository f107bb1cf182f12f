/*
 * Puts plain text on the system clipboard under the label "Label", replacing the previous clip,
 * with or without a success toast. The activity is wrapped in a WeakReference, but the reference
 * is read at once while the caller's parameter still holds the activity, so get() is not null
 * here.
 */
package com.bravarex.wallet.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.base.utils.ToastUtils;
import com.bravarex.wallet.R;

import java.lang.ref.WeakReference;

public class ClipboardUtils {

    public static void copyWithToast(AppCompatActivity context, String text) {
        WeakReference<AppCompatActivity> weakReference = new WeakReference<>(context);
        ClipboardManager cmb = (ClipboardManager) weakReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cmb.setPrimaryClip(mClipData);
        // The toast text comes from the copy_success resource and is shown only after
        // setPrimaryClip returns.
        ToastUtils.show(weakReference.get(), context.getString(R.string.copy_success));
    }

    public static void copyWithoutToast(AppCompatActivity context, String text) {
        WeakReference<AppCompatActivity> weakReference = new WeakReference<>(context);
        ClipboardManager cmb = (ClipboardManager) weakReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cmb.setPrimaryClip(mClipData);
    }
}
