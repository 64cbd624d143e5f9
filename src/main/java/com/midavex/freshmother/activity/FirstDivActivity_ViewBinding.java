/*
 * Binds the step-indicator container into FirstDivActivity and routes debounced taps on the
 * iv_back view to its myClick. unbind() clears the field and listener and may be called only once.
 */
package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class FirstDivActivity_ViewBinding<T extends FirstDivActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind() can remove the back-arrow listener.
   */
  private View ivBackView;

  @UiThread
  public FirstDivActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.llImgGroup = Utils.findRequiredViewAsType(source, R.id.ll_img_group, "field 'llImgGroup'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'myClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llImgGroup = null;

    // Removing the listener breaks the view's reference to the activity through the anonymous
    // listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
