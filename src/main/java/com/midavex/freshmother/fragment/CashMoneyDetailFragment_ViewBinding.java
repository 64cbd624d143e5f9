/*
 * ButterKnife binding for CashMoneyDetailFragment. The constructor finds each required view in the
 * source view, casts it and stores it in the fragment's fields. It also attaches debouncing click
 * listeners to get_money and rl_left, and both forward to Get_money. unbind clears those fields
 * and listeners and drops the target; a second call throws.
 */
package com.midavex.freshmother.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class CashMoneyDetailFragment_ViewBinding<T extends CashMoneyDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in a field like this so that unbind can detach its listener.
   */
  private View view2131755172;

  private View view2131755771;

  @UiThread
  public CashMoneyDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted description names the field in that error.
    target.et_money_number = Utils.findRequiredViewAsType(source, R.id.et_money_number, "field 'et_money_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_money, "field 'get_money' and method 'Get_money'");
    target.get_money = Utils.castView(view, R.id.get_money, "field 'get_money'", TextView.class);
    view2131755172 = view;
    // DebouncingOnClickListener drops a click that comes in too soon after the previous one. This
    // keeps a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Get_money(p0);
      }
    });
    target.tv_cash_money = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tv_cash_money'", TextView.class);
    target.tv_card_account = Utils.findRequiredViewAsType(source, R.id.tv_card_account, "field 'tv_card_account'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // rl_left uses the same handler method as get_money; Get_money tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'Get_money'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131755771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Get_money(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
  }

  /**
   * unbind is meant to run once, after the fragment no longer uses these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_money_number = null;
    target.get_money = null;
    target.tv_cash_money = null;
    target.tv_card_account = null;
    target.tvLeft = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlRight = null;

    // The listeners are removed before the view references are dropped, so neither view keeps a
    // reference to the fragment.
    view2131755172.setOnClickListener(null);
    view2131755172 = null;
    view2131755771.setOnClickListener(null);
    view2131755771 = null;

    this.target = null;
  }
}
