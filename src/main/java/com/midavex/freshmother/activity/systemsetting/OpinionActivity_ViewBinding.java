/*
 * Connects OpinionActivity's annotated view fields to views found in the inflated layout and sends
 * taps on rl_right to appliClick; unbind clears those fields and the listener again.
 */
package com.midavex.freshmother.activity.systemsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View rlRightView;

  @UiThread
  public OpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.write_opinion = Utils.findRequiredViewAsType(source, R.id.write_opinion, "field 'write_opinion'", EditText.class);
    target.opinion_length = Utils.findRequiredViewAsType(source, R.id.opinion_length, "field 'opinion_length'", TextView.class);
    target.ll_personal_title = Utils.findRequiredViewAsType(source, R.id.ll_personal_title, "field 'll_personal_title'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.et_personal_title = Utils.findRequiredViewAsType(source, R.id.et_personal_title, "field 'et_personal_title'", EditText.class);
    // Fetched without a cast since only its click listener is needed; if the view is missing,
    // findRequiredView throws with a message naming appliClick.
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'appliClick'");
    rlRightView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps does not reach
    // appliClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appliClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.write_opinion = null;
    target.opinion_length = null;
    target.ll_personal_title = null;
    target.ll_title = null;
    target.et_personal_title = null;

    rlRightView.setOnClickListener(null);
    rlRightView = null;

    this.target = null;
  }
}
