/*
 * Connects FragmentGetPwd to its layout. The constructor looks up each bound view in source,
 * assigns it to the matching field, and routes clicks on get_again, get_code_finish and btn_left
 * to getpwdclick through debouncing listeners. unbind undoes all of this and may be called only
 * once.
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

public class FragmentGetPwd_ViewBinding<T extends FragmentGetPwd> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views so unbind can detach their listeners.
   */
  private View view2131755686;

  private View view2131755689;

  private View view2131755149;

  @UiThread
  public FragmentGetPwd_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has a different view type, so the
    // layout must contain every bound view.
    target.write_your_code = Utils.findRequiredViewAsType(source, R.id.write_your_code, "field 'write_your_code'", EditText.class);
    target.write_new_pwd = Utils.findRequiredViewAsType(source, R.id.write_new_pwd, "field 'write_new_pwd'", EditText.class);
    // get_again is both a field and a click target, so it is found once, cast, stored and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.get_again, "field 'get_again' and method 'getpwdclick'");
    target.get_again = Utils.castView(view, R.id.get_again, "field 'get_again'", TextView.class);
    view2131755686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getpwdclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_finish, "field 'get_code_finish' and method 'getpwdclick'");
    target.get_code_finish = Utils.castView(view, R.id.get_code_finish, "field 'get_code_finish'", TextView.class);
    view2131755689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getpwdclick(p0);
      }
    });
    target.register_factor = Utils.findRequiredViewAsType(source, R.id.register_factor, "field 'register_factor'", TextView.class);
    target.set_pwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'set_pwd'", TextView.class);
    target.message_test = Utils.findRequiredViewAsType(source, R.id.message_test, "field 'message_test'", TextView.class);
    // btn_left has no field; it is kept here only so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'getpwdclick'");
    view2131755149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getpwdclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.write_your_code = null;
    target.write_new_pwd = null;
    target.get_again = null;
    target.get_code_finish = null;
    target.register_factor = null;
    target.set_pwd = null;
    target.message_test = null;

    view2131755686.setOnClickListener(null);
    view2131755686 = null;
    view2131755689.setOnClickListener(null);
    view2131755689 = null;
    view2131755149.setOnClickListener(null);
    view2131755149 = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
