/*
 * Wires WeixinFragment to its layout. binding_phone, binding_code, finish and get_code are looked
 * up and assigned, and clicks on finish, get_code and btn_left all go to bindingclick through
 * debouncing listeners. unbind reverses this in one pass, nulling the four fields, detaching the
 * three listeners and clearing target; it throws on a second call.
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

public class WeixinFragment_ViewBinding<T extends WeixinFragment> implements Unbinder {
  protected T target;

  private View finishView;

  private View getCodeView;

  /**
   * btn_left has no field on the target; the view is kept only to detach its listener in unbind.
   */
  private View btnLeftView;

  @UiThread
  public WeixinFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.binding_phone = Utils.findRequiredViewAsType(source, R.id.binding_phone, "field 'binding_phone'", EditText.class);
    target.binding_code = Utils.findRequiredViewAsType(source, R.id.binding_code, "field 'binding_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'bindingclick'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingclick(p0);
      }
    });
    // get_code is both a field, whose text and state the countdown changes, and a click source for
    // bindingclick.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'bindingclick'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    getCodeView = view;
    // Debouncing keeps a rapid double tap from sending two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'bindingclick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.binding_phone = null;
    target.binding_code = null;
    target.finish = null;
    // Nulling the fields leaves the fragment holding no references to views of the released
    // layout.
    target.get_code = null;

    finishView.setOnClickListener(null);
    finishView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;

    // Cleared last, so the guard above can detect a second unbind.
    this.target = null;
  }
}
