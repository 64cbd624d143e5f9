/*
 * Binds the views of a PackageInfoActivity layout to the target's fields and sends two clicks to
 * its myClick method; unbind undoes both. The constructor looks up each field's view by id in the
 * source view and casts it to the field's type. It then gives tv_clean and tv_right debouncing
 * click listeners that pass the clicked view to target.myClick. Those two views are kept so that
 * unbind can detach their listeners, and unbind then clears target, so a second call throws.
 */
package com.midavex.freshmother.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;

public class PackageInfoActivity_ViewBinding<T extends PackageInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Holds the tv_clean view so unbind can remove the listener attached to it.
   */
  private View view2131755266;

  /**
   * Holds the tv_right view so unbind can remove the listener attached to it.
   */
  private View view2131755152;

  /**
   * Must run on the UI thread. A required lookup fails at once if the layout lacks the id or holds
   * another view type, so the layout and the target's fields must stay in step.
   */
  @UiThread
  public PackageInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvConsultantName = Utils.findRequiredViewAsType(source, R.id.tv_consultant_name, "field 'tvConsultantName'", TextView.class);
    target.tvHonoured = Utils.findRequiredViewAsType(source, R.id.tv_honoured, "field 'tvHonoured'", TextView.class);
    target.tvIntroduceOneself = Utils.findRequiredViewAsType(source, R.id.tv_introduce_oneself, "field 'tvIntroduceOneself'", TextView.class);
    target.tvGoodField = Utils.findRequiredViewAsType(source, R.id.tv_good_field, "field 'tvGoodField'", TextView.class);
    target.tvEducational = Utils.findRequiredViewAsType(source, R.id.tv_educational, "field 'tvEducational'", TextView.class);
    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'tvPackageType'", TextView.class);
    target.llPackageTerm = Utils.findRequiredViewAsType(source, R.id.ll_package_term, "field 'llPackageTerm'", LinearLayout.class);
    target.tvPackageEndTime = Utils.findRequiredViewAsType(source, R.id.tv_package_end_time, "field 'tvPackageEndTime'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.cardUserInfo = Utils.findRequiredViewAsType(source, R.id.card_user_info, "field 'cardUserInfo'", CardView.class);
    target.tvBabyBirth = Utils.findRequiredViewAsType(source, R.id.tv_baby_birth, "field 'tvBabyBirth'", TextView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.cardConsultant = Utils.findRequiredViewAsType(source, R.id.card_consultant, "field 'cardConsultant'", CardView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", TextView.class);
    // The description string only names the bound method in the failure message if tv_clean is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'myClick'");
    view2131755266 = view;
    // The debouncing listener drops rapid repeat taps before they reach myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Both listeners call the same target.myClick and pass it the view that was tapped.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'myClick'");
    view2131755152 = view;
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
    // The guard turns a second unbind into an IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference leaves the target with null fields after unbinding.
    target.sdvHead = null;
    target.tvConsultantName = null;
    target.tvHonoured = null;
    target.tvIntroduceOneself = null;
    target.tvGoodField = null;
    target.tvEducational = null;
    target.tvPackageType = null;
    target.llPackageTerm = null;
    target.tvPackageEndTime = null;
    target.textView = null;
    target.cardUserInfo = null;
    target.tvBabyBirth = null;
    target.rvQuestion = null;
    target.cardConsultant = null;
    target.tvUserInfo = null;
    target.tvPackageInfo = null;

    // Each listener is removed before its view reference is dropped, so a later tap cannot reach
    // the released target.
    view2131755266.setOnClickListener(null);
    view2131755266 = null;
    view2131755152.setOnClickListener(null);
    view2131755152 = null;

    // Cleared last, which arms the repeated-call guard at the top.
    this.target = null;
  }
}
