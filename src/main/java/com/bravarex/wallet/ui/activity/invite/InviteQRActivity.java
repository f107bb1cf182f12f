/*
 * Shows the user's invite code as text and the invite link as a QR image, both read from launch
 * extras, with a back icon that closes the screen. onCreate calls initIntent before initData
 * because initData reads the two fields initIntent stores.
 */
package com.bravarex.wallet.ui.activity.invite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.base.BaseActivity;
import com.king.zxing.util.CodeUtils;

public class InviteQRActivity extends BaseActivity {

    @BindView(R.id.iv_invite_share_qr)
    ImageView iv_invite_share_qr;
    @BindView(R.id.tv_invite_share_code)
    TextView tv_invite_share_code;
    @BindView(R.id.iv_invite_shareqr_back)
    ImageView iv_invite_shareqr_back;
    @BindView(R.id.tv_invite_share_qr_tip)
    TextView tv_invite_share_qr_tip;

    private String sInviteUrl;//邀请链接
    private String sInviteCode;//邀请码

    @Override
    protected void initData() {
        super.initData();

        tv_invite_share_code.setText(sInviteCode);
        // A null or empty link leaves the QR image view as the layout defines it. 220 is the size
        // passed to CodeUtils for the generated bitmap.
        if (!TextUtils.isEmpty(sInviteUrl)) {
            Bitmap bitmap = CodeUtils.createQRCode(sInviteUrl, 220);
            iv_invite_share_qr.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initIntent() {
        super.initIntent();

        sInviteUrl = getIntent().getStringExtra("sInviteUrl");
        sInviteCode = getIntent().getStringExtra("sInviteCode");

        // The app name is filled into the tip string as its format argument.
        tv_invite_share_qr_tip.setText(getString(R.string.invite_share_qr_tip1,getString(R.string.app_name)));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_share_qr);
        setEmptyToolbar();

        initIntent();
        initData();
        initView();
    }
    @OnClick(R.id.iv_invite_shareqr_back)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_invite_shareqr_back:
                finish();
                break;
        }
    }
}
