/*
 * Binds the password-update screen's views to fields of UpdatePasswordActivity and sends clicks on
 * the forget-password text and the OK button to its onViewClicked; unbind later clears all of it.
 * The constructor must run after the activity's content view is set, because every lookup is
 * required and throws when a view is missing. The two clickable views are kept in fields only so
 * that unbind can detach their listeners.
 */
package com.bravarex.wallet.deposit.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravarex.base.ui.widget.VerificationCodeView;
import com.bravarex.wallet.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    private UpdatePasswordActivity target;

    private View viewForgetPassword;
    private View viewOk;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        // Searching from the window's decor view lets the lookups reach any view in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
        this.target = target;

        target.mLlCodeView = Utils.findRequiredViewAsType(source, R.id.ll_code_view, "field 'mLlCodeView'", VerificationCodeView.class);
        View view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onViewClicked'");
        target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
        viewForgetPassword = view;
        // DebouncingOnClickListener ignores a click that comes in right after another, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTip = Utils.findRequiredViewAsType(source, com.ganma.wallet.R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mLlCodeViewNumber = Utils.findRequiredViewAsType(source, R.id.ll_code_view_number, "field 'mLlCodeViewNumber'", VerificationCodeView.class);
        view = Utils.findRequiredView(source, com.ganma.wallet.R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
        target.mBtnOk = Utils.castView(view, com.ganma.wallet.R.id.btn_ok, "field 'mBtnOk'", Button.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePasswordActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlCodeView = null;
        target.mTvForgetPassword = null;
        target.mTvTip = null;
        target.mLlCodeViewNumber = null;
        target.mBtnOk = null;

        // Removing the listeners stops these views from holding callbacks that reach the activity.
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
