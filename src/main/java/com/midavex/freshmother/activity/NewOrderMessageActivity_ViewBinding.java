/*
 * Binds the activity's RecyclerView and empty-state layout by looking up the required views in the
 * given root view, and unbind sets both fields back to null. Since unbind also clears target, a
 * second unbind call throws IllegalStateException.
 */
package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class NewOrderMessageActivity_ViewBinding<T extends NewOrderMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewOrderMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType includes the field name in the failure it reports when the view is
    // absent or has another type.
    target.rl_new_message = Utils.findRequiredViewAsType(source, R.id.rl_new_message, "field 'rl_new_message'", RecyclerView.class);
    target.my_order_null = Utils.findRequiredViewAsType(source, R.id.my_order_null, "field 'my_order_null'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_new_message = null;
    target.my_order_null = null;

    this.target = null;
  }
}
