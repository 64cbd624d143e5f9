/*
 * Binds FragmentLogin's two text inputs and its login_app button from the layout. Clicks on
 * login_app, btn_left and forget_pwd go to login_click, each through a debouncing listener. unbind
 * clears the three target fields, detaches the three listeners and drops target; a second call
 * throws IllegalStateException.
 */
package com.midavex.freshmother.fragment.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class FragmentLogin_ViewBinding<T extends FragmentLogin> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here so unbind can detach their listeners; of these, only login_app
   * is also a field on the target.
   */
  private View loginAppView;

  private View btnLeftView;

  private View forgetPwdView;

  @UiThread
  public FragmentLogin_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.write_phone = Utils.findRequiredViewAsType(source, R.id.write_phone, "field 'write_phone'", EditText.class);
    target.write_pwd = Utils.findRequiredViewAsType(source, R.id.write_pwd, "field 'write_pwd'", EditText.class);
    // The description names both the field and the method, so a missing or wrong-typed login_app
    // view produces an error naming them.
    view = Utils.findRequiredView(source, R.id.login_app, "field 'login_app' and method 'login_click'");
    target.login_app = Utils.castView(view, R.id.login_app, "field 'login_app'", TextView.class);
    loginAppView = view;
    // Debouncing keeps a rapid double tap on login_app from calling login_click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'login_click'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'login_click'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only once bindings were already cleared, so repeated unbind calls stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.write_phone = null;
    target.write_pwd = null;
    target.login_app = null;

    loginAppView.setOnClickListener(null);
    loginAppView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;

    // Cleared last, so the guard above can detect a second unbind.
    this.target = null;
  }
}
