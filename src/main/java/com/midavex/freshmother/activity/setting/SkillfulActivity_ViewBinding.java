package com.midavex.freshmother.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class SkillfulActivity_ViewBinding<T extends SkillfulActivity> implements Unbinder {
  protected T target;

  private View view_rl_right;

  @UiThread
  public SkillfulActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'onclick'");
    view_rl_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rc_skillful = Utils.findRequiredViewAsType(source, R.id.rv_skillful, "field 'rc_skillful'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rc_skillful = null;

    view_rl_right.setOnClickListener(null);
    view_rl_right = null;

    this.target = null;
  }
}
