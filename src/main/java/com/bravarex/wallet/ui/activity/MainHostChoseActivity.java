/*
 * Lets the user pick between two host options, stored as the int preference COUNTRY_URL (1 for the
 * Chinese row, 3 for the Japan row), then restarts MainActivity in a fresh task. onCreate shows
 * the tick matching the saved value, and the click handler saves the new value before restarting.
 */
package com.bravarex.wallet.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.ui.base.BaseActivity;

public class MainHostChoseActivity extends BaseActivity {
    @BindView(R.id.ChineseLayout)
    View ChineseLayout;
    @BindView(R.id.ChineseCheck)
    View ChineseCheck;
    @BindView(R.id.JapanLayout)
    View JapanLayout;
    @BindView(R.id.JapanCheck)
    View JapanCheck;

    /**
     * Exactly one tick is visible at a time; these two methods are the only places in this class
     * that change them.
     */
    private void showJapan() {
        ChineseCheck.setVisibility(View.GONE);
        JapanCheck.setVisibility(View.VISIBLE);
    }
    private void showChinese() {
        ChineseCheck.setVisibility(View.VISIBLE);
        JapanCheck.setVisibility(View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_host_chose);
        // 初始化控件
        ButterKnife.bind(this);

        setTitle(R.string.main_host_chose);
        // Any stored value other than 3 shows the Chinese tick, including the default 1 returned
        // when nothing has been saved.
        if (PreferencesUtils.getInt(IApplication.getContext(), "COUNTRY_URL", 1) == 3) {
            showJapan();

        } else {
            showChinese();
        }
    }

    @OnClick({R.id.ChineseLayout, R.id.JapanLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ChineseLayout:
                showChinese();
                PreferencesUtils.putInt(this, "COUNTRY_URL", 1);
                break;
            case R.id.JapanLayout:
                showJapan();
                PreferencesUtils.putInt(this, "COUNTRY_URL", 3);
                break;
            default:
                break;
        }

        // The result is set and the restart still happens on the default branch, where nothing was
        // saved.
        setResult(RESULT_OK);
        finish();
        Intent intent=new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task and starts MainActivity as
        // the new root, so screens built before the change are not kept.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
}
