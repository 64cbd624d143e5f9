package com.midavex.freshmother.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class CashMoneyLogActivity_ViewBinding<T extends CashMoneyLogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashMoneyLogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rv_cash_money = Utils.findRequiredViewAsType(source, R.id.rv_cash_money, "field 'rv_cash_money'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_cash_money = null;

    this.target = null;
  }
}
