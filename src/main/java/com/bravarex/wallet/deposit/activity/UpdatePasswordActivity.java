/*
 * Screen that changes the pay password. onViewClicked either sends the user to
 * SetPayPasswordActivity when the forget-password text is tapped, or checks that both codes have
 * six characters and calls changePayPassword. On success it shows a toast, posts
 * UpdatePasswordEvent on the default EventBus and closes. A server or transport failure writes its
 * message into mTvTip.
 */
package com.bravarex.wallet.deposit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravarex.base.ui.widget.VerificationCodeView;
import com.bravarex.base.utils.ToastUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.deposit.event.UpdatePasswordEvent;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 修改支付密码: the old and the new 6-digit pay password; forgetting the old one sets a new one instead.
 */
public class UpdatePasswordActivity extends BaseActivity {

    VerificationCodeView mLlCodeView;
    TextView mTvForgetPassword;
    TextView mTvTip;
    VerificationCodeView mLlCodeViewNumber;
    Button mBtnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setTitle(R.string.update_pw);
    }

    /**
     * Any view other than tv_forget_password is taken as the confirm action.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_forget_password) {
            startActivity(new Intent(this, SetPayPasswordActivity.class));
            // Finishing here means going back from the set-password screen skips this one.
            finish();
            return;
        }
        String old = mLlCodeView.getText().toString();
        String password = mLlCodeViewNumber.getText().toString();
        // If either code is not exactly six characters, no request is sent and the rule appears in
        // mTvTip rather than in a toast.
        if (old.length() != 6 || password.length() != 6) {
            mTvTip.setText(R.string.pay_password_six);
            return;
        }
        mDataManager.changePayPassword(old, password).enqueue(new BaseCallback<HttpResponse<Object>>() {
            @Override
            public void onLogicSuccess(Call<HttpResponse<Object>> call, Response<HttpResponse<Object>> response) {
                ToastUtils.show(mContext, getString(R.string.pay_password_changed));
                // Tells every subscriber on the default EventBus that the pay password changed.
                // The event carries no data.
                EventBus.getDefault().post(new UpdatePasswordEvent());
                finish();
            }

            @Override
            public void onLogicFailure(Call<HttpResponse<Object>> call, Response<HttpResponse<Object>> response) {
                // A failed response may have no body. In that case the tip is cleared instead of
                // reading a message from null.
                mTvTip.setText(response.body() == null ? "" : response.body().getMessage());
            }

            @Override
            public void onFailure(Call<HttpResponse<Object>> call, String errorMsg) {
                mTvTip.setText(errorMsg);
            }
        });
    }
}
