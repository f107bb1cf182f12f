/*
 * Connects MainHostChoseActivity's two option rows and two tick marks to its fields and routes
 * clicks on the rows to onViewClicked. unbind clears those fields and listeners, and it throws if
 * called a second time.
 */
package com.bravarex.wallet.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravarex.wallet.R;

public class MainHostChoseActivity_ViewBinding implements Unbinder {
  private MainHostChoseActivity target;

  /**
   * Held so unbind can remove the listener from the Chinese row; japanLayoutView does the same for
   * the Japan row.
   */
  private View chineseLayoutView;

  private View japanLayoutView;

  @UiThread
  public MainHostChoseActivity_ViewBinding(MainHostChoseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHostChoseActivity_ViewBinding(final MainHostChoseActivity target, View source) {
    this.target = target;

    View view;
    // No cast is needed because the activity declares these fields as plain View, but a missing id
    // still throws.
    view = Utils.findRequiredView(source, R.id.ChineseLayout, "field 'ChineseLayout' and method 'onViewClicked'");
    target.ChineseLayout = view;
    chineseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tick marks get no listener, so unbind clears their fields but has nothing to detach.
    target.ChineseCheck = Utils.findRequiredView(source, R.id.ChineseCheck, "field 'ChineseCheck'");
    view = Utils.findRequiredView(source, R.id.JapanLayout, "field 'JapanLayout' and method 'onViewClicked'");
    target.JapanLayout = view;
    japanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.JapanCheck = Utils.findRequiredView(source, R.id.JapanCheck, "field 'JapanCheck'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHostChoseActivity target = this.target;
    // Clearing target after this check makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ChineseLayout = null;
    target.ChineseCheck = null;
    target.JapanLayout = null;
    target.JapanCheck = null;

    // Removing the listeners drops the anonymous objects that hold the activity.
    chineseLayoutView.setOnClickListener(null);
    chineseLayoutView = null;
    japanLayoutView.setOnClickListener(null);
    japanLayoutView = null;
  }
}
