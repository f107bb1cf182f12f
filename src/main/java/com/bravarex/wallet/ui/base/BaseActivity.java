package com.bravarex.wallet.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.base.utils.ToastUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.api.DataManager;
import com.bravarex.wallet.mvp.presenter.BasePresenter;
import com.bravarex.wallet.utils.WalletHelper;

import org.koin.java.KoinJavaComponent;

/**
 * Base of the Java screens, which bind their views with ButterKnife. A screen with a presenter gives it in
 * getPresenter(); the presenter reports to the screen. The state view shows loading, an error with a retry,
 * or the empty state in place of the content.
 */
public class BaseActivity<P> extends AppCompatActivity {

    protected Context mContext;
    protected DataManager mDataManager;
    protected P mPresenter;
    private TextView mStateView;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mDataManager = KoinJavaComponent.get(DataManager.class);
        mPresenter = getPresenter();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).attachView(this);
        }
    }

    protected P getPresenter() {
        return null;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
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
