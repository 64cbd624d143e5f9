/*
 * Sends clicks on the tv_right view found under source to DivSettingActivity.myClick and binds no
 * fields. Utils.findRequiredView throws when the id is absent. The view is kept so that unbind can
 * remove its listener; unbind then drops target, so calling it twice throws IllegalStateException.
 */
package com.midavex.freshmother.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class DivSettingActivity_ViewBinding<T extends DivSettingActivity> implements Unbinder {
  protected T target;

  private View view2131755152;

  @UiThread
  public DivSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'myClick'");
    view2131755152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // myClick receives the clicked view, whose id selects the tv_right branch.
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131755152.setOnClickListener(null);
    view2131755152 = null;

    this.target = null;
  }
}
