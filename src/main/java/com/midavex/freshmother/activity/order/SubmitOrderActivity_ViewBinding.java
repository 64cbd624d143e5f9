/*
 * Connects SubmitOrderActivity's annotated fields to the views under the given root by id, and
 * routes clicks on the submit and contact views to myClick. Each lookup throws if the id is
 * missing or the view has the wrong type, and the error message names the field. unbind reverses
 * this work: it clears every field, removes both click listeners and drops target, so a second
 * call throws IllegalStateException.
 */
package com.midavex.freshmother.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.view.MyScrollview;

public class SubmitOrderActivity_ViewBinding<T extends SubmitOrderActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here only so unbind can remove their listeners.
   */
  private View tvSubmitView;

  private View tvContactConsultantView;

  @UiThread
  public SubmitOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvConsultantName = Utils.findRequiredViewAsType(source, R.id.tv_consultant_name, "field 'tvConsultantName'", TextView.class);
    target.tvHonoured = Utils.findRequiredViewAsType(source, R.id.tv_honoured, "field 'tvHonoured'", TextView.class);
    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'tvPackageType'", TextView.class);
    target.tvPackageEndTime = Utils.findRequiredViewAsType(source, R.id.tv_package_end_time, "field 'tvPackageEndTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPackageTerm = Utils.findRequiredViewAsType(source, R.id.ll_package_term, "field 'llPackageTerm'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", MyScrollview.class);
    target.ivOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'ivOrderState'", ImageView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.llOrderState = Utils.findRequiredViewAsType(source, R.id.ll_order_state, "field 'llOrderState'", LinearLayout.class);
    View view;
    // findRequiredView followed by castView replaces a single typed lookup because the raw view is
    // also needed for the listener; the description names both the field and the method so an
    // error points at both.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'myClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has finished
    // handling the previous one, so a rapid double tap runs myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_consultant, "field 'tvContactConsultant' and method 'myClick'");
    target.tvContactConsultant = Utils.castView(view, R.id.tv_contact_consultant, "field 'tvContactConsultant'", TextView.class);
    tvContactConsultantView = view;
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
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvHead = null;
    target.tvConsultantName = null;
    target.tvHonoured = null;
    target.tvPackageType = null;
    target.tvPackageEndTime = null;
    target.tvPrice = null;
    target.llPackageTerm = null;
    target.svContent = null;
    target.ivOrderState = null;
    target.tvOrderState = null;
    target.llOrderState = null;
    target.tvSubmit = null;
    target.tvContactConsultant = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners that call target.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvContactConsultantView.setOnClickListener(null);
    tvContactConsultantView = null;

    this.target = null;
  }
}
