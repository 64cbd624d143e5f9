/*
 * Connects AccountSettingMobileActivity's two TextView fields and the click on row
 * ll_update_password to views found under source, and undoes this on unbind. The constructor looks
 * up each id with the Utils.findRequired calls, which throw when a view is missing or has the
 * wrong type and name the field or method in the message. unbind clears the fields, removes the
 * click listener and drops target, so a second unbind throws IllegalStateException.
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

public class AccountSettingMobileActivity_ViewBinding<T extends AccountSettingMobileActivity> implements Unbinder {
  protected T target;

  private View view2131755163;

  @UiThread
  public AccountSettingMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvNowMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_now_mobile_number, "field 'tvNowMobileNumber'", TextView.class);
    target.tvPasswordStatus = Utils.findRequiredViewAsType(source, R.id.tv_password_status, "field 'tvPasswordStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_password, "method 'myClick'");
    // The row is kept in view2131755163 so that unbind can detach its listener later.
    view2131755163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each click passes on the clicked view, whose id selects the ll_update_password branch in
        // myClick.
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNowMobileNumber = null;
    target.tvPasswordStatus = null;

    view2131755163.setOnClickListener(null);
    view2131755163 = null;

    this.target = null;
  }
}
