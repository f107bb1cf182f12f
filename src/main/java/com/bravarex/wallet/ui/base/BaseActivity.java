package com.bravarex.wallet.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bravarex.base.utils.ToastUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.api.DataManager;
import com.bravarex.wallet.mvp.presenter.BasePresenter;
import com.bravarex.wallet.utils.WalletHelper;

import org.koin.java.KoinJavaComponent;

/**
 * Base of the Java screens, whose views ButterKnife binds as their layout is set. A screen with a presenter gives it in
 * getPresenter(); the presenter reports to the screen. The state view shows loading, an error with a retry,
 * or the empty state in place of the content. A screen with its own top bar sets setCustomTop(true) and its
 * status bar colour before super.onCreate, then makes its toolbar the action bar with setToolBar.
 */
public class BaseActivity<P> extends AppCompatActivity {

    protected Context mContext;
    protected DataManager mDataManager;
    protected P mPresenter;
    protected Integer mStatusColor;
    /** how often refreshBalance runs once setRefreshBalance is called, in milliseconds */
    protected long mDelayedRefresh = 10000;
    private boolean mCustomTop;
    private TextView mTitleView;
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refreshBalance();
            mRefreshHandler.postDelayed(this, mDelayedRefresh);
        }
    };
    private TextView mStateView;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCustomTop) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mStatusColor != null) {
            getWindow().setStatusBarColor(mStatusColor);
        }
        mContext = this;
        mDataManager = KoinJavaComponent.get(DataManager.class);
        mPresenter = getPresenter();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).attachView(this);
        }
    }

    /**
     * The layout, with its views bound to the screen's fields by ButterKnife.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected P getPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRefreshHandler.removeCallbacks(mRefresh);
    }

    protected void initIntent() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initRefresh() {
    }

    /**
     * Hooks for what differs between the builds' wallets.
     */
    protected void configWallets() {
    }

    /**
     * Refreshes the balance now and then every delay milliseconds while the screen lives.
     */
    protected void setRefreshBalance(long delay) {
        mDelayedRefresh = delay;
        mRefreshHandler.removeCallbacks(mRefresh);
        mRefresh.run();
    }

    protected void refreshBalance() {
    }

    /**
     * true: the screen has its own top bar, so the window has none. Call before super.onCreate.
     */
    protected void setCustomTop(boolean customTop) {
        mCustomTop = customTop;
    }

    /**
     * The toolbar becomes the action bar, its title shown in the title view.
     */
    protected void setToolBar(int toolbarId, int titleId) {
        setSupportActionBar(findViewById(toolbarId));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitleView = findViewById(titleId);
        mTitleView.setText(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * The screen draws its own top bar.
     */
    protected void setEmptyToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    protected void setStateView(TextView stateView) {
        mStateView = stateView;
    }

    /**
     * The state view given, or one over the whole content.
     */
    private TextView stateView() {
        if (mStateView == null) {
            mStateView = new TextView(this);
            mStateView.setGravity(Gravity.CENTER);
            ((ViewGroup) findViewById(android.R.id.content)).addView(mStateView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return mStateView;
    }

    private void showState(String text, View.OnClickListener onClick) {
        TextView state = stateView();
        state.setText(text);
        state.setOnClickListener(onClick);
        state.setClickable(onClick != null);
        state.setVisibility(View.VISIBLE);
    }

    protected String getNetInfo(int status) {
        return WalletHelper.getStatusText(this, status);
    }

    protected void showLoading() {
        showState(getNetInfo(WalletHelper.STATUS_LOADING), null);
    }

    /**
     * The status's text; a tap on it retries.
     */
    protected void showError(int status, View.OnClickListener retry) {
        showState(getNetInfo(status), retry);
    }

    protected void showEmpty() {
        showEmpty(getNetInfo(WalletHelper.STATUS_DATA_EMPTY));
    }

    protected void showEmpty(String text) {
        showState(text, null);
    }

    protected void showContent() {
        if (mStateView != null) {
            mStateView.setVisibility(View.GONE);
        }
    }

    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.network_loading));
        }
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToast(String text) {
        ToastUtils.show(this, text);
    }

    protected void showKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
