/*
 * Binds MainActivity's layout views into the activity's fields and wires click handling for its
 * tab items and guide buttons, then undoes both in unbind. The constructor looks up each id under
 * a root view, casts it to the field's type and stores it on the activity. Clickable views are
 * also kept in this object's own fields, and each gets a debouncing listener that forwards to
 * target.onViewClicked, so one method receives every click along with the view clicked. The
 * constructor must run after the layout is set, and unbind may run only once, since a second call
 * throws.
 */
package com.bravarex.wallet.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravarex.wallet.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what makes a repeated unbind throw.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can detach the listener set on this view; each View field below follows
   * the same pattern for its own clickable view.
   */
  private View lyHomeView;

  private View lyMarketView;

  private View lyExploreView;

  private View lyYunView;

  private View lyOtcView;

  private View lyShopView;

  private View lyCallView;

  private View lyChatView;

  private View lyZhiboView;

  private View lyMyView;

  private View guideOk1View;

  private View guideOk2View;

  private View lyVoteView;

  private View lyPropertyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, lookups search the window's decor view, so setContentView must
    // already have run or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // under source, so a layout missing any of these ids fails here rather than later with a null
    // field.
    target.flTabcontent = Utils.findRequiredViewAsType(source, R.id.fl_tabcontent, "field 'flTabcontent'", FrameLayout.class);
    target.llMainBottom = Utils.findRequiredViewAsType(source, R.id.ll_main_bottom, "field 'llMainBottom'", LinearLayout.class);
    // Clickable views are first fetched as plain View so the same reference can be cast for the
    // field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ly_home, "field 'lyHome' and method 'onViewClicked'");
    // castView throws if the view found is not a LinearLayout, naming the field in the message.
    target.lyHome = Utils.castView(view, R.id.ly_home, "field 'lyHome'", LinearLayout.class);
    lyHomeView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until a step posted to the main
    // thread re-enables them, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards to the same method and passes the clicked view, which is
        // the only way that method can tell the items apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_market, "field 'lyMarket' and method 'onViewClicked'");
    target.lyMarket = Utils.castView(view, R.id.ly_market, "field 'lyMarket'", LinearLayout.class);
    lyMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener are only assigned, so unbind clears them on the target but
    // has nothing to detach.
    target.tvExploreBottom = Utils.findRequiredViewAsType(source, R.id.tv_explore_bottom, "field 'tvExploreBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_explore, "field 'lyExplore' and method 'onViewClicked'");
    target.lyExplore = Utils.castView(view, R.id.ly_explore, "field 'lyExplore'", LinearLayout.class);
    lyExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_yun, "field 'lyYun' and method 'onViewClicked'");
    target.lyYun = Utils.castView(view, R.id.ly_yun, "field 'lyYun'", LinearLayout.class);
    lyYunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_otc, "field 'lyOtc' and method 'onViewClicked'");
    target.lyOtc = Utils.castView(view, R.id.ly_otc, "field 'lyOtc'", LinearLayout.class);
    lyOtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_shop, "field 'lyShop' and method 'onViewClicked'");
    target.lyShop = Utils.castView(view, R.id.ly_shop, "field 'lyShop'", LinearLayout.class);
    lyShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These image and text views sit inside tab items but are bound separately, so the activity
    // can change them without searching the item's children.
    target.ivOtcBottom = Utils.findRequiredViewAsType(source, R.id.iv_otc_bottom, "field 'ivOtcBottom'", ImageView.class);
    target.tvOtcBottom = Utils.findRequiredViewAsType(source, R.id.tv_otc_bottom, "field 'tvOtcBottom'", TextView.class);
    target.ivYunBottom = Utils.findRequiredViewAsType(source, R.id.iv_yun_bottom, "field 'ivYunBottom'", ImageView.class);
    target.tvYunBottom = Utils.findRequiredViewAsType(source, R.id.tv_yun_bottom, "field 'tvYunBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_call, "field 'lyCall' and method 'onViewClicked'");
    target.lyCall = Utils.castView(view, R.id.ly_call, "field 'lyCall'", LinearLayout.class);
    lyCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_chat, "field 'lyChat' and method 'onViewClicked'");
    target.lyChat = Utils.castView(view, R.id.ly_chat, "field 'lyChat'", LinearLayout.class);
    lyChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_zhibo, "field 'lyZhibo' and method 'onViewClicked'");
    target.lyZhibo = Utils.castView(view, R.id.ly_zhibo, "field 'lyZhibo'", LinearLayout.class);
    lyZhiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_my, "field 'lyMy' and method 'onViewClicked'");
    target.lyMy = Utils.castView(view, R.id.ly_my, "field 'lyMy'", LinearLayout.class);
    lyMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three guide containers must be ConstraintLayouts in the layout; any other widget type
    // makes this lookup throw.
    target.ctl_guide1 = Utils.findRequiredViewAsType(source, R.id.ctl_guide1, "field 'ctl_guide1'", ConstraintLayout.class);
    target.ctl_guide2 = Utils.findRequiredViewAsType(source, R.id.ctl_guide2, "field 'ctl_guide2'", ConstraintLayout.class);
    target.ctl_guide = Utils.findRequiredViewAsType(source, R.id.ctl_guide, "field 'ctl_guide'", ConstraintLayout.class);
    // The guide buttons share onViewClicked with the tab items, so guide confirmation and tab
    // switching go through one entry point.
    view = Utils.findRequiredView(source, R.id.bn_guide_ok1, "field 'bn_guide_ok1' and method 'onViewClicked'");
    target.bn_guide_ok1 = Utils.castView(view, R.id.bn_guide_ok1, "field 'bn_guide_ok1'", Button.class);
    guideOk1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_guide_ok2, "field 'bn_guide_ok2' and method 'onViewClicked'");
    target.bn_guide_ok2 = Utils.castView(view, R.id.bn_guide_ok2, "field 'bn_guide_ok2'", Button.class);
    guideOk2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.describe1Guide = Utils.findRequiredViewAsType(source, R.id.describe1Guide, "field 'describe1Guide'", ImageView.class);
    target.describe2Guide = Utils.findRequiredViewAsType(source, R.id.describe2Guide, "field 'describe2Guide'", ImageView.class);
    target.consParent = Utils.findRequiredViewAsType(source, R.id.cons_parent, "field 'consParent'", ConstraintLayout.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    // The vote and property items are handled like the earlier tab items: found, cast, remembered
    // and wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ly_vote, "field 'lyVote' and method 'onViewClicked'");
    target.lyVote = Utils.castView(view, R.id.ly_vote, "field 'lyVote'", LinearLayout.class);
    lyVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_property, "field 'lyProperty' and method 'onViewClicked'");
    target.lyProperty = Utils.castView(view, R.id.ly_property, "field 'lyProperty'", LinearLayout.class);
    lyPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method null the
    // activity's fields after this object no longer points at it.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its hold on the view tree; activity code that reads
    // these fields after unbind will see null.
    target.flTabcontent = null;
    target.llMainBottom = null;
    target.lyHome = null;
    target.lyMarket = null;
    target.tvExploreBottom = null;
    target.lyExplore = null;
    target.lyYun = null;
    target.lyOtc = null;
    target.lyShop = null;
    target.ivOtcBottom = null;
    target.tvOtcBottom = null;
    target.ivYunBottom = null;
    target.tvYunBottom = null;
    target.lyCall = null;
    target.lyChat = null;
    target.lyZhibo = null;
    target.lyMy = null;
    target.ctl_guide1 = null;
    target.ctl_guide2 = null;
    target.ctl_guide = null;
    target.bn_guide_ok1 = null;
    target.bn_guide_ok2 = null;
    target.describe1Guide = null;
    target.describe2Guide = null;
    target.consParent = null;
    target.tvHome = null;
    target.lyVote = null;
    target.lyProperty = null;

    // Detaching each listener removes the anonymous object that captures target, so the views no
    // longer reach the activity; these fields are non-null here because the constructor either
    // sets them all or throws.
    lyHomeView.setOnClickListener(null);
    lyHomeView = null;
    lyMarketView.setOnClickListener(null);
    lyMarketView = null;
    lyExploreView.setOnClickListener(null);
    lyExploreView = null;
    lyYunView.setOnClickListener(null);
    lyYunView = null;
    lyOtcView.setOnClickListener(null);
    lyOtcView = null;
    lyShopView.setOnClickListener(null);
    lyShopView = null;
    lyCallView.setOnClickListener(null);
    lyCallView = null;
    lyChatView.setOnClickListener(null);
    lyChatView = null;
    lyZhiboView.setOnClickListener(null);
    lyZhiboView = null;
    lyMyView.setOnClickListener(null);
    lyMyView = null;
    guideOk1View.setOnClickListener(null);
    guideOk1View = null;
    guideOk2View.setOnClickListener(null);
    guideOk2View = null;
    lyVoteView.setOnClickListener(null);
    lyVoteView = null;
    lyPropertyView.setOnClickListener(null);
    lyPropertyView = null;
  }
}
