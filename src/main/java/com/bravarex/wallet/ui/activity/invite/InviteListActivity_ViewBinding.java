/*
 * Connects InviteListActivity to its layout. Each bound field is looked up by id and cast to its
 * declared type, and the back icon and title-right text forward their clicks to onViewClicked.
 * unbind clears the fields and the two click listeners, and a second call to it throws.
 */
package com.bravarex.wallet.ui.activity.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.widget.swipe.SwipeLayout;

public class InviteListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private InviteListActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View viewIvBack;

  private View viewTvTitleRight;

  @UiThread
  public InviteListActivity_ViewBinding(InviteListActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteListActivity_ViewBinding(final InviteListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the id is missing from the
    // layout, and the cast fails if the type does not match.
    target.cl_invite_list = Utils.findRequiredViewAsType(source, R.id.cl_invite_list, "field 'cl_invite_list'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onViewClicked'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_invitelist_num = Utils.findRequiredViewAsType(source, R.id.tv_invitelist_num, "field 'tv_invitelist_num'", TextView.class);
    target.tv_invitelist_coins = Utils.findRequiredViewAsType(source, R.id.tv_invitelist_coins, "field 'tv_invitelist_coins'", TextView.class);
    target.tv_invitelist_coins_tip = Utils.findRequiredViewAsType(source, R.id.tv_invitelist_coins_tip, "field 'tv_invitelist_coins_tip'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    target.iv_invitelist_empty = Utils.findRequiredViewAsType(source, R.id.iv_invitelist_empty, "field 'iv_invitelist_empty'", ImageView.class);
    target.tv_invitelist_empty = Utils.findRequiredViewAsType(source, R.id.tv_invitelist_empty, "field 'tv_invitelist_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListActivity target = this.target;
    // A second unbind throws here instead of repeating the cleanup on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_invite_list = null;
    target.iv_back = null;
    target.tv_title_right = null;
    target.tv_invitelist_num = null;
    target.tv_invitelist_coins = null;
    target.tv_invitelist_coins_tip = null;
    target.swipeLayout = null;
    target.swipe_target = null;
    target.iv_invitelist_empty = null;
    target.tv_invitelist_empty = null;

    // Removing the listeners stops the views from calling into the released activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
