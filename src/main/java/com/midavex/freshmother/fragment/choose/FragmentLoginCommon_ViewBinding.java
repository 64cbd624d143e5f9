/*
 * Connects FragmentLoginCommon to its layout. The constructor looks up write_phone, next and
 * tv_right by id, assigns them to the target, and routes clicks on next, tv_right, btn_left and
 * weixin_login to nextonclick. unbind undoes all of this once, clearing the target's fields, the
 * listeners and the held views.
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

public class FragmentLoginCommon_ViewBinding<T extends FragmentLoginCommon> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can detach their listeners; btn_left and weixin_login have
   * no field on the target.
   */
  private View nextView;

  private View tvRightView;

  private View btnLeftView;

  private View weixinLoginView;

  @UiThread
  public FragmentLoginCommon_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup. The description strings name the field and method, so an error about
    // a missing or wrong-typed view points at them.
    View view;
    target.write_phone = Utils.findRequiredViewAsType(source, R.id.write_phone, "field 'write_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'nextonclick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls nextonclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextonclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'nextonclick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextonclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'nextonclick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextonclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login, "method 'nextonclick'");
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextonclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.write_phone = null;
    target.next = null;
    target.tv_right = null;

    nextView.setOnClickListener(null);
    nextView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;

    // Cleared last, so the null check above can catch a repeated unbind.
    this.target = null;
  }
}
