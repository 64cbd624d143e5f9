/*
 * Fills the RecyclerView and the empty-state layout of MyCollectActivity from the inflated layout,
 * and sets both back to null on unbind.
 */
package com.midavex.freshmother.activity.systemsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type.
    target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", RecyclerView.class);
    target.my_collect_null = Utils.findRequiredViewAsType(source, R.id.my_collect_null, "field 'my_collect_null'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_collect = null;
    target.my_collect_null = null;

    this.target = null;
  }
}
