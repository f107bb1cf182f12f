/*
 * ButterKnife binding for ChatInActivity. The constructor looks up each id under the source view,
 * casts it and stores it on the target's fields. For the clickable views it also keeps its own
 * reference and attaches a listener. unbind undoes all of this and can run only once. Construct it
 * on the UI thread after the activity's layout is set.
 */
package com.bravarex.wallet.deposit.chat;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravarex.wallet.R;

/**
 * Binds ChatInActivity's views into its fields and sends the clicks of the wallet QR, the share button, the
 * address, the balance mask and the title to onViewClicked(View). Every lookup is required.
 */
public class ChatInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind then finds null and throws.
   */
  private ChatInActivity target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can still remove
   * their listeners after it has nulled those fields.
   */
  private View ivMyWalletView;

  private View btnShareAddressView;

  private View tvAddressView;

  private View flStatusView;

  private View tvTitleView;

  @UiThread
  public ChatInActivity_ViewBinding(ChatInActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    // setContentView must already have run, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInActivity_ViewBinding(final ChatInActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup. findRequiredView gets the plain View, castView checks its
    // type, and the same instance is kept for unbinding.
    View view;
    // The description names the field and method in the exception ButterKnife throws when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_my_wallet, "field 'mIvMyWallet' and method 'onViewClicked'");
    target.mIvMyWallet = Utils.castView(view, R.id.iv_my_wallet, "field 'mIvMyWallet'", ImageView.class);
    ivMyWalletView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view to the same onViewClicked, which must tell them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one call for views that get no listener. A
    // missing id or a wrong type throws while the binding is being built.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_address, "field 'mBtnShareAddress' and method 'onViewClicked'");
    target.mBtnShareAddress = Utils.castView(view, R.id.btn_share_address, "field 'mBtnShareAddress'", Button.class);
    btnShareAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTransactionStr = Utils.findRequiredViewAsType(source, R.id.tv_transaction_str, "field 'mTvTransactionStr'", TextView.class);
    target.mTvNewTransaction = Utils.findRequiredViewAsType(source, R.id.tv_new_transaction, "field 'mTvNewTransaction'", TextView.class);
    target.mTvTransactionStatus = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status, "field 'mTvTransactionStatus'", TextView.class);
    target.mTvZhaobi = Utils.findRequiredViewAsType(source, R.id.tv_zhaobi, "field 'mTvZhaobi'", TextView.class);
    target.mTvZhaobiAddress = Utils.findRequiredViewAsType(source, R.id.tv_zhaobi_address, "field 'mTvZhaobiAddress'", TextView.class);
    target.mLlNewTransaction = Utils.findRequiredViewAsType(source, R.id.ll_new_transaction, "field 'mLlNewTransaction'", LinearLayout.class);
    target.mTvCopySuccessed = Utils.findRequiredViewAsType(source, R.id.tv_copy_successed, "field 'mTvCopySuccessed'", TextView.class);
    target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    target.mTvWalletName = Utils.findRequiredViewAsType(source, R.id.tv_wallet_name, "field 'mTvWalletName'", TextView.class);
    // castView throws unless fl_status in the layout is a FrameLayout or a subclass of it.
    view = Utils.findRequiredView(source, R.id.fl_status, "field 'mFlStatus' and method 'onViewClicked'");
    target.mFlStatus = Utils.castView(view, R.id.fl_status, "field 'mFlStatus'", FrameLayout.class);
    flStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    // The field name coinDrawer differs from the id drawer_layout. Renaming either one means
    // changing this line too.
    target.coinDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'coinDrawer'", DrawerLayout.class);
    target.rvCoin = Utils.findRequiredViewAsType(source, R.id.rv_coin, "field 'rvCoin'", RecyclerView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Nulling the target's fields stops the activity from holding views after unbind.
    target.mIvMyWallet = null;
    target.mTvMoney = null;
    target.mTvAddress = null;
    target.mBtnShareAddress = null;
    target.mToolbar = null;
    target.mTvTransactionStr = null;
    target.mTvNewTransaction = null;
    target.mTvTransactionStatus = null;
    target.mTvZhaobi = null;
    target.mTvZhaobiAddress = null;
    target.mLlNewTransaction = null;
    target.mTvCopySuccessed = null;
    target.mLlMoney = null;
    target.mTvWalletName = null;
    target.mFlStatus = null;
    target.mTvTitle = null;
    target.mIvStatus = null;
    target.coinDrawer = null;
    target.rvCoin = null;

    // Each listener captures target. Removing them stops the views from keeping the activity
    // reachable.
    ivMyWalletView.setOnClickListener(null);
    ivMyWalletView = null;
    btnShareAddressView.setOnClickListener(null);
    btnShareAddressView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    flStatusView.setOnClickListener(null);
    flStatusView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
