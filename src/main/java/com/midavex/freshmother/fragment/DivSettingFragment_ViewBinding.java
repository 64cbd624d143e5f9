/*
 * ButterKnife binding that finds the question title TextView and the options RecyclerView in the
 * fragment's view and assigns them to its fields. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.midavex.freshmother.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class DivSettingFragment_ViewBinding<T extends DivSettingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DivSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id throws when the binding is created.
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionTitle = null;
    target.rvQuestion = null;

    this.target = null;
  }
}
