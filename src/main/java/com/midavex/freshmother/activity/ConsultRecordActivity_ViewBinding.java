package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class ConsultRecordActivity_ViewBinding<T extends ConsultRecordActivity> implements Unbinder {
  protected T target;

  private View view_tv_add_record;

  @UiThread
  public ConsultRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_record, "method 'click'");
    view_tv_add_record = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rl_consult_record = Utils.findRequiredViewAsType(source, R.id.rl_consult_record, "field 'rl_consult_record'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_consult_record = null;

    view_tv_add_record.setOnClickListener(null);
    view_tv_add_record = null;

    this.target = null;
  }
}
