/*
 * Runs a 60-second resend countdown on a TextView. While it runs, each tick disables clicks and
 * shows the sms_send text with the remaining seconds in grey. On finish the view shows get_code in
 * blue and becomes clickable again. setTimerView must be called before either start method,
 * because the callbacks use the view without a null check.
 */
package com.bravarex.wallet.manager;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bravarex.wallet.R;
import com.bravarex.wallet.base.IApplication;

public class CountTimerManager {
    private TextView timerView;
    /**
     * Called only from startCountdown's finish; the background variant never calls it.
     */
    private TickListener finishListener;

    public void setFinishListener(TickListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * 开始计时
     */
    public void startCountdown() {
        // Runs 60000 ms in total, ticking every 1000 ms. Each call starts another independent
        // timer that writes to the same view.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                timerView.setClickable(false);
                // l is the number of milliseconds left, and integer division truncates it, so
                // 59500 shows as "59s)".
                timerView.setText(IApplication.getContext().getResources().getString(R.string.sms_send) + l / 1000 + "s)");
                timerView.setTextColor(ContextCompat.getColor(IApplication.getContext(), R.color.color_9EA2AD));
            }

            @Override
            public void onFinish() {
                timerView.setText(IApplication.getContext().getString(R.string.get_code));
                timerView.setClickable(true);
                timerView.setTextColor(ContextCompat.getColor(IApplication.getContext(), R.color.color_7190FF));
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
    }

    public void setTimerView(TextView view) {
        timerView = view;
    }

    public interface TickListener {
        void onFinish();
    }
    /**
     * Behaves like startCountdown, but also swaps the view's background between gray while
     * counting and blue when done.
     */
    public void startCountdownWithBackground() {
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                timerView.setClickable(false);
                timerView.setText(IApplication.getContext().getResources().getString(R.string.sms_send) + l / 1000 + "s)");
                timerView.setTextColor(ContextCompat.getColor(IApplication.getContext(), R.color.color_9EA2AD));
                timerView.setBackgroundResource(R.drawable.bg_shape_gray);
            }
            @Override
            public void onFinish() {
                timerView.setText(IApplication.getContext().getString(R.string.get_code));
                timerView.setClickable(true);
                timerView.setTextColor(ContextCompat.getColor(IApplication.getContext(), R.color.color_7190FF));
                timerView.setBackgroundResource(R.drawable.bg_shape_blue);
            }
        }.start();
    }
}
