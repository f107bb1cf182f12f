/*
 * Looks up each of InviteQRActivity's four bound views by id, casting it to its field type, and
 * sends clicks on the back icon to onViewClicked. unbind nulls those fields and removes that
 * listener.
 */
package com.bravarex.wallet.ui.activity.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravarex.wallet.R;

public class InviteQRActivity_ViewBinding implements Unbinder {
  private InviteQRActivity target;

  /**
   * Kept so unbind can clear the click listener after the activity's field has already been
   * nulled.
   */
  private View viewIvInviteShareqrBack;

  @UiThread
  public InviteQRActivity_ViewBinding(InviteQRActivity target) {
    // The decor view is the root, so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteQRActivity_ViewBinding(final InviteQRActivity target, View source) {
    this.target = target;

    View view;
    target.iv_invite_share_qr = Utils.findRequiredViewAsType(source, R.id.iv_invite_share_qr, "field 'iv_invite_share_qr'", ImageView.class);
    target.tv_invite_share_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_share_code, "field 'tv_invite_share_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite_shareqr_back, "field 'iv_invite_shareqr_back' and method 'onViewClicked'");
    target.iv_invite_shareqr_back = Utils.castView(view, R.id.iv_invite_shareqr_back, "field 'iv_invite_shareqr_back'", ImageView.class);
    viewIvInviteShareqrBack = view;
    // Debounced: further taps are ignored until the main thread has handled the first one, so a
    // burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_invite_share_qr_tip = Utils.findRequiredViewAsType(source, R.id.tv_invite_share_qr_tip, "field 'tv_invite_share_qr_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteQRActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_invite_share_qr = null;
    target.tv_invite_share_code = null;
    target.iv_invite_shareqr_back = null;
    target.tv_invite_share_qr_tip = null;

    viewIvInviteShareqrBack.setOnClickListener(null);
    viewIvInviteShareqrBack = null;
  }
}
