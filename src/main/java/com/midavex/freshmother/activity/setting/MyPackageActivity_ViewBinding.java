/*
 * Binds the package screen's views to fields of a MyPackageActivity and sends clicks on two rows,
 * ll_up_package and ll_consultant, to its myClick method. The constructor runs on the UI thread
 * and looks up every view by id from the source view. The quoted description strings name the
 * field or method in the error ButterKnife raises when a required view is absent or of the wrong
 * type. Two of the views are kept in private fields so unbind can detach their listeners. unbind
 * is meant to run once; after it, the target and those fields are null.
 */
package com.midavex.freshmother.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;

public class MyPackageActivity_ViewBinding<T extends MyPackageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the listener set on the up-package row.
   */
  private View llUpPackageView;

  private View llConsultantView;

  @UiThread
  public MyPackageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field cast and the click listener, so the description names both.
    view = Utils.findRequiredView(source, R.id.ll_up_package, "field 'llUpPackage' and method 'myClick'");
    target.llUpPackage = Utils.castView(view, R.id.ll_up_package, "field 'llUpPackage'", LinearLayout.class);
    llUpPackageView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a fast double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.llFree = Utils.findRequiredViewAsType(source, R.id.ll_free, "field 'llFree'", LinearLayout.class);
    target.sdvConsultantHead = Utils.findRequiredViewAsType(source, R.id.sdv_consultant_head, "field 'sdvConsultantHead'", SimpleDraweeView.class);
    target.tvConsultantName = Utils.findRequiredViewAsType(source, R.id.tv_consultant_name, "field 'tvConsultantName'", TextView.class);
    target.tvConsultantHonoured = Utils.findRequiredViewAsType(source, R.id.tv_consultant_honoured, "field 'tvConsultantHonoured'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_consultant, "field 'llConsultant' and method 'myClick'");
    target.llConsultant = Utils.castView(view, R.id.ll_consultant, "field 'llConsultant'", LinearLayout.class);
    llConsultantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'tvPackageType'", TextView.class);
    target.tvPackageEndTime = Utils.findRequiredViewAsType(source, R.id.tv_package_end_time, "field 'tvPackageEndTime'", TextView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    target.llPackageTerm = Utils.findRequiredViewAsType(source, R.id.ll_package_term, "field 'llPackageTerm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llUpPackage = null;
    target.llFree = null;
    target.sdvConsultantHead = null;
    target.tvConsultantName = null;
    target.tvConsultantHonoured = null;
    target.llConsultant = null;
    target.tvPackageType = null;
    target.tvPackageEndTime = null;
    target.llPackage = null;
    target.llPackageTerm = null;

    // Clearing the listeners drops the anonymous classes that hold the target activity.
    llUpPackageView.setOnClickListener(null);
    llUpPackageView = null;
    llConsultantView.setOnClickListener(null);
    llConsultantView = null;

    this.target = null;
  }
}
