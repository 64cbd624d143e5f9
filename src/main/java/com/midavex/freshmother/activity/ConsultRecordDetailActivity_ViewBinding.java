/*
 * Connects ConsultRecordDetailActivity to its layout: the constructor looks up the four text views
 * by id and routes clicks on tv_right to the activity's click method. unbind reverses this and can
 * run only once.
 */
package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class ConsultRecordDetailActivity_ViewBinding<T extends ConsultRecordDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvRightView;

  @UiThread
  public ConsultRecordDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here at bind time instead of later in the
    // activity.
    target.et_consult_type = Utils.findRequiredViewAsType(source, R.id.et_consult_type, "field 'et_consult_type'", TextView.class);
    target.et_consult_symptom = Utils.findRequiredViewAsType(source, R.id.et_consult_symptom, "field 'et_consult_symptom'", TextView.class);
    target.et_consult_trend = Utils.findRequiredViewAsType(source, R.id.et_consult_trend, "field 'et_consult_trend'", TextView.class);
    target.et_consult_scheme = Utils.findRequiredViewAsType(source, R.id.et_consult_scheme, "field 'et_consult_scheme'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'click'");
    tvRightView = view;
    // The debouncing listener drops a second click until the first has been handled, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_consult_type = null;
    target.et_consult_symptom = null;
    target.et_consult_trend = null;
    target.et_consult_scheme = null;

    // Removing the listener stops the view from keeping the activity reachable after unbind.
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
