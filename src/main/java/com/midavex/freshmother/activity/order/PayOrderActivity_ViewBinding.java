/*
 * Binds the views of a PayOrderActivity layout to the target's fields and sends taps on the Alipay
 * row, the WeChat row and the submit button to its myClick method; unbind undoes this. Each field
 * is looked up by id and cast to its type. The three clicked views are kept so that unbind can
 * detach their listeners, and clearing target makes a second unbind throw.
 */
package com.midavex.freshmother.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.view.MyScrollview;

public class PayOrderActivity_ViewBinding<T extends PayOrderActivity> implements Unbinder {
  /**
   * Non-null until unbind, which uses null here to reject a repeated call.
   */
  protected T target;

  /**
   * These three fields hold the ll_alipay, ll_wechat and tv_submit views so unbind can remove
   * their listeners.
   */
  private View view2131755271;

  private View view2131755273;

  private View view2131755275;

  /**
   * Must run on the UI thread; a missing id or a wrong view type makes the lookup fail at once.
   */
  @UiThread
  public PayOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvConsultantName = Utils.findRequiredViewAsType(source, R.id.tv_consultant_name, "field 'tvConsultantName'", TextView.class);
    target.tvHonoured = Utils.findRequiredViewAsType(source, R.id.tv_honoured, "field 'tvHonoured'", TextView.class);
    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'tvPackageType'", TextView.class);
    target.tvPackageEndTime = Utils.findRequiredViewAsType(source, R.id.tv_package_end_time, "field 'tvPackageEndTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", MyScrollview.class);
    // All three listeners debounce rapid taps and pass the tapped view to myClick, which tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'myClick'");
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'myClick'");
    view2131755273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'myClick'");
    view2131755275 = view;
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

    // Nulls every bound field, so the activity must not use them after unbinding.
    target.sdvHead = null;
    target.tvConsultantName = null;
    target.tvHonoured = null;
    target.tvPackageType = null;
    target.tvPackageEndTime = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.ivAlipay = null;
    target.ivWechat = null;
    target.svContent = null;

    // Listeners are removed before the views are dropped, so a late tap cannot reach the released
    // activity.
    view2131755271.setOnClickListener(null);
    view2131755271 = null;
    view2131755273.setOnClickListener(null);
    view2131755273 = null;
    view2131755275.setOnClickListener(null);
    view2131755275 = null;

    // Cleared last, which arms the guard against a second unbind.
    this.target = null;
  }
}
