/*
 * Shows the deposit screen for one coin: its balance, its latest deposit and a QR code of its
 * deposit address, plus a side drawer for switching coins and a popup for sharing the address. The
 * coin comes from the launching intent. Failing that, it comes from DepositCoinManager, and the
 * coin stored as last used is preferred. setCoinData then fills the screen and starts getRecord or
 * getAddress only for data that is missing. mCoin is the state all callbacks share, and the
 * getRecord and getAddress replies check that it still holds the coin they asked for before they
 * touch views. Opening the drawer reloads the coin list, and refreshBalance, when invoked, reloads
 * the balance through getCoinAssets.
 */
package com.bravarex.wallet.deposit.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fuzamei.common.utils.BarUtils;
import com.fuzamei.common.utils.FinanceUtils;
import com.fuzamei.common.utils.ImageUtils;
import com.fuzamei.common.utils.QRCodeUtil;
import com.fuzamei.common.utils.ShowUtils;
import com.fuzamei.componentservice.config.AppPreference;
import com.fuzamei.componentservice.helper.WeChatHelper;
import com.bravarex.base.utils.ToastUtils;
import com.bravarex.chat33.core.db.bean.ChatFile;
import com.bravarex.wallet.R;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.deposit.model.DepositCoinAddress;
import com.bravarex.wallet.deposit.model.DepositCoinBean;
import com.bravarex.wallet.deposit.model.DepositTransaction;
import com.bravarex.wallet.deposit.model.DepositTransactionInfo;
import com.bravarex.wallet.manager.DepositCoinManager;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.ui.base.BaseActivity;
import com.bravarex.wallet.ui.widget.SharedPopWindow;
import com.bravarex.wallet.utils.HtmlUtils;
import com.bravarex.wallet.utils.common.ListUtils;
import com.bravarex.wallet.utils.permission.EasyPermissions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 聊天币充币
 */
@Route(path = "/wallet/depositIn")
public class ChatInActivity extends BaseActivity {

    @BindView(com.ganma.wallet.R.id.iv_my_wallet)
    ImageView mIvMyWallet;
    @BindView(com.ganma.wallet.R.id.tv_money)
    TextView mTvMoney;
    @BindView(com.ganma.wallet.R.id.tv_address)
    TextView mTvAddress;
    @BindView(com.ganma.wallet.R.id.btn_share_address)
    Button mBtnShareAddress;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_transaction_str)
    TextView mTvTransactionStr;
    @BindView(R.id.tv_new_transaction)
    TextView mTvNewTransaction;
    @BindView(R.id.tv_transaction_status)
    TextView mTvTransactionStatus;
    @BindView(R.id.tv_zhaobi)
    TextView mTvZhaobi;
    @BindView(R.id.tv_zhaobi_address)
    TextView mTvZhaobiAddress;
    @BindView(R.id.ll_new_transaction)
    LinearLayout mLlNewTransaction;
    @BindView(R.id.tv_copy_successed)
    TextView mTvCopySuccessed;
    @BindView(R.id.ll_money)
    LinearLayout mLlMoney;
    @BindView(com.ganma.wallet.R.id.tv_wallet_name)
    TextView mTvWalletName;
    @BindView(com.ganma.wallet.R.id.fl_status)
    FrameLayout mFlStatus;
    @BindView(com.bravarex.call.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.bravarex.call.R.id.iv_status)
    ImageView mIvStatus;

    @BindView(com.bravarex.call.R.id.drawer_layout)
    DrawerLayout coinDrawer;
    @BindView(R.id.rv_coin)
    RecyclerView rvCoin;

    /**
     * Drawer adapter built over the mCoinList instance itself, so the list is cleared and refilled
     * in place and never reassigned.
     */
    private CommonAdapter<DepositCoinBean> chooseCoinAdapter;

    /**
     * Share popup, created on the first showPopWindow call that has an address and reused after
     * that.
     */
    private SharedPopWindow mPopWindow;

    /**
     * Coin on screen. It stays null until the intent or the coin list supplies one, and its
     * identity is what getRecord and getAddress compare against to drop replies for a coin that is
     * no longer shown.
     */
    private DepositCoinBean mCoin;
    private List<DepositCoinBean> mCoinList = new ArrayList<>();
    /**
     * Text of the latest deposit amount, taken from the intent extra or built by getRecord.
     */
    private String mNewTransaction;

    /**
     * Storage write permission checked before sharing, and requested with code 123 when it is
     * missing.
     */
    String[] mPermissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomTop(true);
        mStatusColor = Color.TRANSPARENT;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_in);
        BarUtils.setStatusBarLightMode(this, false);
        // Binding has to follow setContentView, since the @BindView lookups need the inflated
        // layout.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, com.bravarex.call.R.id.tv_title);

        // initIntent picks the coin through checkFrom before initView builds the drawer list and
        // initData attaches the drawer listener; configWallets and setRefreshBalance are
        // inherited.
        initIntent();
        initView();
        configWallets();
        initData();
        setRefreshBalance(mDelayedRefresh);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the share action, and onOptionsItemSelected matches on this id.
        MenuItem item = menu.add(0, 1, 0, R.string.home_share);
        item.setTitle(R.string.home_share);
        item.setIcon(R.mipmap.icon_share);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Renders mCoin and stores its name as the last coin; while mCoin is null it returns at once.
     * The latest deposit and the address come from local data when present, otherwise from
     * getRecord and getAddress.
     */
    @SuppressLint("SetTextI18n")
    private void setCoinData() {
        if (mCoin == null) {
            return;
        }
        AppPreference.INSTANCE.setLAST_COIN(mCoin.name);
        setTitle(mCoin.name + getString(R.string.home_receipt_currency));
        // The balance starts from asset.active; getCoinAssets overwrites this text with a
        // refreshed value.
        mTvMoney.setText(mCoin.asset.active + mCoin.name);
        // The extra belongs to the coin shown first: it is read once, and after a drawer switch
        // getRecord fetches the new coin's record.
        mNewTransaction = getIntent().getStringExtra("newTransaction");
        getIntent().removeExtra("newTransaction");
        if (!TextUtils.isEmpty(mNewTransaction)) {
            mTvTransactionStr.setText(R.string.home_latest_transaction);
            mTvNewTransaction.setText(mNewTransaction + mCoin.name);
            mTvTransactionStatus.setText(R.string.home_transaction_success);
        } else {
            getRecord();
        }

        // The QR and address are cleared first, so after a drawer switch the previous coin's
        // address is not left on screen while getAddress is pending.
        mIvMyWallet.setImageBitmap(null);
        mTvAddress.setText("");
        if (!TextUtils.isEmpty(mCoin.depositAddress)) {
            // A 200x200 QR is built from the raw address, and the text view gets the address
            // formatted by HtmlUtils.boldEnds.
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(mCoin.depositAddress, 200, 200);
            mIvMyWallet.setImageBitmap(bitmap);
            mTvAddress.setText(HtmlUtils.boldEnds(mCoin.depositAddress));
        } else {
            getAddress();
        }
    }

    /**
     * Hides the two extra address labels and sets the wallet name, then reads a coin serialized in
     * the intent under DepositCoinBean's simple class name; with no such coin it asks
     * DepositCoinManager for the list.
     */
    private void checkFrom() {
        mTvZhaobi.setVisibility(View.GONE);
        mTvZhaobiAddress.setVisibility(View.GONE);
        mTvWalletName.setText(R.string.deposit_wallet);
        mCoin = (DepositCoinBean) getIntent().getSerializableExtra(DepositCoinBean.class.getSimpleName());
        if (mCoin != null) {
            setCoinData();
        } else {
            DepositCoinManager.INSTANCE.getCoins(new Function1<List<DepositCoinBean>, Unit>() {

                @Override
                public Unit invoke(List<DepositCoinBean> depositCoins) {

                    // The loop has no break, so the last coin whose name equals the stored one
                    // wins. For example, with list [A, B, C] and stored "B", B is chosen; with
                    // stored "Z", A is chosen. With an empty list mCoin stays null and setCoinData
                    // returns without work.
                    String lastCoin = AppPreference.INSTANCE.getLAST_COIN();
                    for (DepositCoinBean depositCoin : depositCoins) {
                        if (depositCoin.name.equals(lastCoin)) {
                            mCoin = depositCoin;
                        }
                    }
                    if (mCoin == null && depositCoins.size() > 0) {
                        mCoin = depositCoins.get(0);
                    }
                    setCoinData();
                    return null;
                }
            });

        }
    }

    /**
     * Asks for the coin's deposit transactions and shows the first entry of the reply as the
     * latest deposit.
     */
    private void getRecord() {
        // Capturing the coin lets a reply that arrives after a drawer switch be dropped instead of
        // writing an old coin's record.
        final DepositCoinBean coin = mCoin;
        mDataManager.getDepositTransaction(mCoin.name, 1, 1).enqueue(new BaseCallback<HttpResponse<DepositTransactionInfo>>() {

            @Override
            public void onFailure(Call<HttpResponse<DepositTransactionInfo>> call, String msg) {
                super.onFailure(call, msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLogicSuccess(Call<HttpResponse<DepositTransactionInfo>> call, Response<HttpResponse<DepositTransactionInfo>> response) {
                if (coin != mCoin) {
                    return;
                }
                DepositTransactionInfo recordInfo = response.body().getData();
                if (!ListUtils.isEmpty(recordInfo.data)) {
                    DepositTransaction record = recordInfo.data.get(0);
                    // The amount goes through its String.valueOf text into BigDecimal, so what is
                    // shown matches that text.
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(record.amount));
                    mNewTransaction = bigDecimal + "";
                    mTvTransactionStr.setText(R.string.home_latest_transaction);
                    mTvNewTransaction.setVisibility(View.VISIBLE);
                    mTvTransactionStatus.setVisibility(View.VISIBLE);
                    mTvNewTransaction.setText(mNewTransaction + mCoin.name);
                    mTvTransactionStatus.setText(R.string.home_transaction_success);
                } else {
                    // With no records, the amount and status lines are hidden and the label keeps
                    // whatever text it already had.
                    mTvNewTransaction.setVisibility(View.GONE);
                    mTvTransactionStatus.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLogicFailure(Call<HttpResponse<DepositTransactionInfo>> call, Response<HttpResponse<DepositTransactionInfo>> response) {

            }
        });

    }

    /**
     * Fetches the deposit address when the coin has none; both failure callbacks show the message
     * they carry as a toast.
     */
    private void getAddress() {
        final DepositCoinBean coin = mCoin;
        mDataManager.getDepositCoinAddress(mCoin.name).enqueue(new BaseCallback<HttpResponse<DepositCoinAddress>>() {

            @Override
            public void onFailure(Call<HttpResponse<DepositCoinAddress>> call, String msg) {
                super.onFailure(call, msg);
                ToastUtils.show(mContext, msg.toString());
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLogicFailure(Call<HttpResponse<DepositCoinAddress>> call, Response<HttpResponse<DepositCoinAddress>> response) {
                ToastUtils.show(mContext, response.body().getMessage());
            }

            @Override
            public void onLogicSuccess(Call<HttpResponse<DepositCoinAddress>> call, Response<HttpResponse<DepositCoinAddress>> response) {
                DepositCoinAddress address = response.body().getData();
                // Caching the address on the coin it was asked for lets setCoinData and
                // showPopWindow reuse it without another request for the same object.
                coin.depositAddress = address.address;
                // Views change only when the reply is for the coin still shown; in the other case
                // only the coin object that asked keeps the address.
                if (coin != mCoin) {
                    return;
                }
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(mCoin.depositAddress, 200, 200);
                mIvMyWallet.setImageBitmap(bitmap);
                mTvAddress.setText(HtmlUtils.boldEnds(mCoin.depositAddress));
            }
        });
    }

    /**
     * Reloads the active balance, writes it to mCoin.balance and to the balance text; the reply is
     * applied to mCoin as it stands when the reply arrives.
     */
    private void getCoinAssets() {
        if (mCoin == null) {
            return;
        }
        mDataManager.getCoinAssets(mCoin.name).enqueue(new BaseCallback<HttpResponse<DepositCoinBean.DepositAsset>>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLogicSuccess(Call<HttpResponse<DepositCoinBean.DepositAsset>> call, Response<HttpResponse<DepositCoinBean.DepositAsset>> response) {
                DepositCoinBean.DepositAsset asset = response.body().getData();
                // The value is turned into text by string concatenation, so it shows as the asset
                // type prints itself.
                mCoin.balance = asset.active + "";
                mTvMoney.setText(mCoin.balance + mCoin.name);
            }

            @Override
            public void onLogicFailure(Call<HttpResponse<DepositCoinBean.DepositAsset>> call, Response<HttpResponse<DepositCoinBean.DepositAsset>> response) {

            }

        });
    }

    private void showPopWindow() {
        // Sharing needs a known deposit address; without one no popup opens and the window is lit again.
        if (mCoin == null || TextUtils.isEmpty(mCoin.depositAddress)) {
            backgroundAlpha(1f);
            return;
        }
        // The popup is built once. The share actions make the QR of the coin shown when they run.
        if (mPopWindow == null) {
            mPopWindow = new SharedPopWindow(mContext, new SharedPopWindow.ClickShareListener() {
                @Override
                public void clickWeChatShare() {
                    WeChatHelper.INS.shareImage(QRCodeUtil.createQRCodeBitmap(mCoin.depositAddress, 200, 200), 1);
                    mPopWindow.dismiss();
                }

                @Override
                public void clickCircleShare() {
                    WeChatHelper.INS.shareImage(QRCodeUtil.createQRCodeBitmap(mCoin.depositAddress, 200, 200), 2);
                    mPopWindow.dismiss();
                }

                @Override
                public void clickQQ() {
                    ToastUtils.show(mContext, "暂不支持");
                    mPopWindow.dismiss();
                }

                @Override
                public void clickCancle() {
                    mPopWindow.dismiss();
                }
            });
            // Nothing is shown once the activity is finishing.
            if (!isFinishing()) {
                mPopWindow.showAtLocation(mBtnShareAddress,
                        Gravity.BOTTOM, 0, 0);
            }
        } else {
            if (!mPopWindow.isShowing() && !isFinishing()) {
                mPopWindow.showAtLocation(mBtnShareAddress,
                        Gravity.BOTTOM, 0, 0);
            }
        }
        //dismiss时透明度变回去
        mPopWindow.setOnDismissListener(
                () -> backgroundAlpha(1f));
    }

    /**
     * Saves the bitmap to the gallery and routes it as an image chat file to the contact-select
     * screen; an empty path means the save failed, and then only a toast is shown.
     */
    private void shareQRCode(Bitmap bitmap) {
        String path = ImageUtils.saveBitmapToGallery((bitmap));
        if (TextUtils.isEmpty(path)) {
            ShowUtils.showToast(ChatInActivity.this, getString(R.string.pwallet_error_image_no_exits));
            return;
        }
        ChatFile file = ChatFile.newImage("", path, bitmap.getHeight(), bitmap.getWidth());
        ARouter.getInstance().build("/app/contactSelect")
                .withSerializable("chatFile", file)
                .navigation();
    }

    /**
     * Coin selection runs after the base class has done its own intent handling.
     */
    @Override
    protected void initIntent() {
        super.initIntent();
        checkFrom();
    }

    /**
     * Sets up the drawer list: each row shows name/nickname, the active asset as a plain number
     * and the coin icon loaded with Glide.
     */
    @Override
    protected void initView() {
        super.initView();
        rvCoin.setLayoutManager(new LinearLayoutManager(this));
        chooseCoinAdapter = new CommonAdapter<DepositCoinBean>(this, R.layout.item_deposit_coin, mCoinList) {
            @Override
            protected void convert(ViewHolder viewHolder, DepositCoinBean item, int position) {

                viewHolder.setText(R.id.coin_name, item.name + "/" + item.nickname);
                viewHolder.setText(R.id.coin_assets, FinanceUtils.getPlainNum(item.asset.active, 6));
                Glide.with(mContext).load(item.icon).into((ImageView) viewHolder.getView(com.bravarex.call.R.id.iv_coin));
            }
        };
        chooseCoinAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound,
                // so the click is ignored.
                if (position == -1) return;
                // Picking a coin replaces mCoin and rebuilds the screen; replies still pending for
                // the old coin then fail their identity check.
                mCoin = mCoinList.get(position);
                setCoinData();
                coinDrawer.closeDrawer(GravityCompat.END);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCoin.setAdapter(chooseCoinAdapter);

    }

    /**
     * The only listener step that acts is the drawer opening, which loads the coin list.
     */
    @Override
    protected void initData() {
        super.initData();
        coinDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                getDepositCoins();
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int state) {

            }
        });
    }

    /**
     * After the base refresh, the balance of the shown coin is reloaded.
     */
    @Override
    protected void refreshBalance() {
        super.refreshBalance();
        getCoinAssets();
    }

    /**
     * Shows the getCoins result in the drawer first, then chains refreshDepositCoins, whose
     * loadCoins result replaces it.
     */
    private void getDepositCoins() {
        DepositCoinManager.INSTANCE.getCoins(new Function1<List<DepositCoinBean>, Unit>() {
            @Override
            public Unit invoke(List<DepositCoinBean> depositCoins) {
                mCoinList.clear();
                mCoinList.addAll(depositCoins);
                chooseCoinAdapter.notifyDataSetChanged();
                refreshDepositCoins();
                return null;
            }
        });

    }

    private void refreshDepositCoins() {
        // Refills the same shared list and tells the adapter the whole data set changed.
        DepositCoinManager.INSTANCE.loadCoins(new ArrayList<>(), new Function1<List<DepositCoinBean>, Unit>() {
            @Override
            public Unit invoke(List<DepositCoinBean> depositCoins) {
                mCoinList.clear();
                mCoinList.addAll(depositCoins);
                chooseCoinAdapter.notifyDataSetChanged();
                return null;
            }
        });
    }

    /**
     * When the coin drawer is open, Back only closes it; otherwise the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (coinDrawer.isDrawerOpen(GravityCompat.END)) {
            coinDrawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same path as the share button: the window is dimmed to 0.3 and the popup is opened. A
        // missing permission is requested, but the popup opens without waiting for the answer, and
        // showPopWindow relights the window when there is no address.
        if (item.getItemId() == 1) {
            //使背景变暗
            backgroundAlpha(0.3f);
            //先检查权限
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                //如果已经获取权限直接分享
                showPopWindow();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.home_msg_permission_share_address)
                        , 123, mPermissionList);
                //暂时直接分享，不等待权限
                showPopWindow();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the alpha of the whole window (0.3 while sharing, 1 after) and adds FLAG_DIM_BEHIND.
     * The flag stays set, so lighting the window again means calling this with 1f.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Dispatches by view id. The QR image and the address text both copy the address, the status
     * frame toggles masking of the balance, the share button follows the share-menu path, and the
     * title opens the coin drawer.
     */
    @OnClick({com.ganma.wallet.R.id.iv_my_wallet, com.ganma.wallet.R.id.btn_share_address, com.ganma.wallet.R.id.tv_address, com.ganma.wallet.R.id.fl_status, com.bravarex.call.R.id.tv_title})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.ganma.wallet.R.id.iv_my_wallet) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is whatever the address view shows, so before getAddress answers it
            // copies an empty string.
            ClipData mClipData = ClipData.newPlainText("Label", mTvAddress.getText().toString().trim());
            cm.setPrimaryClip(mClipData);
            ToastUtils.show(mContext, R.string.home_copy_success);
        } else if (id == com.ganma.wallet.R.id.fl_status) {
            // Selected means hidden. Selecting applies password masking to the balance, and
            // deselecting puts plain text back.
            if (mIvStatus.isSelected()) {
                mIvStatus.setSelected(false);
                mTvMoney.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mIvStatus.setSelected(true);
                mTvMoney.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == com.ganma.wallet.R.id.btn_share_address) {
            //使背景变暗
            backgroundAlpha(0.3f);
            //先检查权限
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                //如果已经获取权限直接分享
                showPopWindow();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.home_msg_permission_share_address)
                        , 123, mPermissionList);
                //暂时直接分享，不等待权限
                showPopWindow();
            }
        } else if (id == com.ganma.wallet.R.id.tv_address) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", mTvAddress.getText().toString().trim());
            cm.setPrimaryClip(mClipData);
            ToastUtils.show(mContext, R.string.home_copy_success);
        } else if (id == com.bravarex.call.R.id.tv_title) {
            coinDrawer.openDrawer(GravityCompat.END);
        }
    }
}
