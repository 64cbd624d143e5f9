/*
 * Binds the wallet screen's three amount labels to MyWalletActivity fields and routes clicks on
 * the lv_money, lv_cash_money and get_money_rule rows to its myWallet method, which tells them
 * apart by view id. Each row view is kept in a private field so unbind can detach its listener.
 * unbind then nulls the labels and the target, and throws if called a second time.
 */
package com.midavex.freshmother.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  private View lvMoneyView;

  private View lvCashMoneyView;

  private View getMoneyRuleView;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookup fails with an error naming the field if a label is missing or is not a TextView.
    target.income_money = Utils.findRequiredViewAsType(source, R.id.income_money, "field 'income_money'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.cash_money = Utils.findRequiredViewAsType(source, R.id.cash_money, "field 'cash_money'", TextView.class);

    View view;
    // These rows bind no field, so the description names only the handler method.
    view = Utils.findRequiredView(source, R.id.lv_money, "method 'myWallet'");
    lvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myWallet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_cash_money, "method 'myWallet'");
    lvCashMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myWallet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_money_rule, "method 'myWallet'");
    getMoneyRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myWallet(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.income_money = null;
    target.money = null;
    target.cash_money = null;

    // Detaching the listeners drops the anonymous classes that reference the activity.
    lvMoneyView.setOnClickListener(null);
    lvMoneyView = null;
    lvCashMoneyView.setOnClickListener(null);
    lvCashMoneyView = null;
    getMoneyRuleView.setOnClickListener(null);
    getMoneyRuleView = null;

    this.target = null;
  }
}
