package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;
import com.midavex.freshmother.view.pullscollview.PullToZoomScrollViewEx;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", PullToZoomScrollViewEx.class);
    target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
    target.llTitleParentOut = Utils.findRequiredViewAsType(source, R.id.ll_title_parent_out, "field 'llTitleParentOut'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svMain = null;
    target.rlFragment = null;
    target.llTitleParentOut = null;

    this.target = null;
  }
}
