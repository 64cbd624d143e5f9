/*
 * Connects FragmentForget's phone field, code button and back button, following the Butterknife
 * binding pattern. Both clickable views forward to forgetclick, which tells them apart by id. The
 * back button has no fragment field, so its private copy is the only reference unbind has to it.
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

public class FragmentForget_ViewBinding<T extends FragmentForget> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listeners after the fragment fields are cleared.
   */
  private View getCodeView;

  private View btnLeftView;

  @UiThread
  public FragmentForget_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.register_phone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'register_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'forgetclick'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetclick(p0);
      }
    });
    // Click-only binding: the description names just the method, because the fragment has no field
    // for this view.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'forgetclick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.register_phone = null;
    target.get_code = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;

    this.target = null;
  }
}
