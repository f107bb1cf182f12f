/*
 * Binds the currency screen's RecyclerViewFinal into MoneyChangeActivity.recyclerView and clears
 * it in unbind. The lookup throws if the id is missing or the view has another type, and a second
 * unbind throws.
 */
package com.bravarex.wallet.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bravarex.wallet.R;

public class MoneyChangeActivity_ViewBinding implements Unbinder {
  private MoneyChangeActivity target;

  @UiThread
  public MoneyChangeActivity_ViewBinding(MoneyChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyChangeActivity_ViewBinding(MoneyChangeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewFinal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
