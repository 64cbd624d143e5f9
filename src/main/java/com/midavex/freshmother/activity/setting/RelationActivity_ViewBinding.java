/*
 * Binds the WeChat icon, name and status views to RelationActivity fields and routes clicks on the
 * ll_relation row to its myClick method. The row view is kept privately so unbind can remove its
 * debouncing listener. unbind also nulls the three fields and the target, and throws if the
 * bindings were already cleared.
 */
package com.midavex.freshmother.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class RelationActivity_ViewBinding<T extends RelationActivity> implements Unbinder {
  protected T target;

  private View llRelationView;

  @UiThread
  public RelationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvRelationStatus = Utils.findRequiredViewAsType(source, R.id.tv_relation_status, "field 'tvRelationStatus'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);

    View view;
    // The row binds no field, so the description names only the handler for the missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.ll_relation, "method 'myClick'");
    llRelationView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWechat = null;
    target.tvRelationStatus = null;
    target.ivWechat = null;

    llRelationView.setOnClickListener(null);
    llRelationView = null;

    this.target = null;
  }
}
