package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class ChooseConsultantActivity_ViewBinding<T extends ChooseConsultantActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseConsultantActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvConsultant = Utils.findRequiredViewAsType(source, R.id.rv_consultant, "field 'rvConsultant'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvConsultant = null;

    this.target = null;
  }
}
