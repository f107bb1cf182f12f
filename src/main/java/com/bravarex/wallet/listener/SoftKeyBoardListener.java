/*
 * Reports the soft keyboard appearing or disappearing by watching the visible display frame of an
 * activity's window on every global layout pass. Each pass compares the visible height with a
 * remembered baseline. A big enough shrink is reported as the keyboard being shown, and a big
 * enough growth as it being hidden. attach creates the watcher and installs the callback. The
 * instance stays reachable through the layout listener registered on the decor view.
 */
package com.bravarex.wallet.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    private View decorView;

    private int screenHeight;
    /**
     * Baseline visible height; 0 means no layout pass has been measured yet.
     */
    int previousHeight;
    private int minKeyboardHeight;
    private OnSoftKeyBoardChangeListener changeListener;

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
// A change of the visible height by at least a third of the screen counts as
// the keyboard being shown or hidden
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        minKeyboardHeight = screenHeight / 3;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first measured pass only records a baseline and reports nothing.
                if (previousHeight == 0) {
                    previousHeight = height;
                    return;
                }
                if (previousHeight != height) {
                    // With a 1920px screen the threshold is 640. Going from 1800 to 1000 gives
                    // 800, which is at least 640, so onKeyboardShown(800) fires.
                    int deltaHeight = previousHeight - height;
                    if (deltaHeight >= minKeyboardHeight) {
                        if (changeListener != null)
                            changeListener.onKeyboardShown(previousHeight - height);
                        // The baseline moves only when a threshold is crossed, so smaller changes
                        // keep being compared against the old height.
                        previousHeight = height;
                        return;
                    }
                    deltaHeight = height - previousHeight;
                    if (deltaHeight >= minKeyboardHeight) {
                        if (changeListener != null)
                            changeListener.onKeyboardHidden(height - previousHeight);
                        previousHeight = height;
                    }
                }
            }
        });
    }

    /**
     * Private, so the callback can only be supplied through attach.
     */
    private void setChangeListener(OnSoftKeyBoardChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int keyboardHeightInPx);

        void onKeyboardHidden(int keyboardHeightInPx);
    }

    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setChangeListener(listener);
    }
}
