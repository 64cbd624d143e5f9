/*
 * Connects ConsultRecordUserDetailActivity to its layout by assigning its four text views by id.
 * unbind clears them and the target, so it may run only once.
 */
package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class ConsultRecordUserDetailActivity_ViewBinding<T extends ConsultRecordUserDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultRecordUserDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or is not a TextView.
    target.record_type = Utils.findRequiredViewAsType(source, R.id.record_type, "field 'record_type'", TextView.class);
    target.symptom = Utils.findRequiredViewAsType(source, R.id.symptom, "field 'symptom'", TextView.class);
    target.trend = Utils.findRequiredViewAsType(source, R.id.trend, "field 'trend'", TextView.class);
    target.consult_scheme = Utils.findRequiredViewAsType(source, R.id.consult_scheme, "field 'consult_scheme'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.record_type = null;
    target.symptom = null;
    target.trend = null;
    target.consult_scheme = null;

    this.target = null;
  }
}
