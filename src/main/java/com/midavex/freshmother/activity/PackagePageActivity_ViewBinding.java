package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class PackagePageActivity_ViewBinding<T extends PackagePageActivity> implements Unbinder {
  protected T target;

  private View view_iv_back;

  private View view_tv_buy;

  @UiThread
  public PackagePageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'myClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'myClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view_tv_buy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvPackageTitle = Utils.findRequiredViewAsType(source, R.id.tv_package_title, "field 'tvPackageTitle'", TextView.class);
    target.llOGroup = Utils.findRequiredViewAsType(source, R.id.ll_o_group, "field 'llOGroup'", LinearLayout.class);
    target.vpPackage = Utils.findRequiredViewAsType(source, R.id.vp_package, "field 'vpPackage'", ViewPager.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvPackageTitle = null;
    target.llOGroup = null;
    target.tvBuy = null;
    target.vpPackage = null;
    target.llPackage = null;

    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_tv_buy.setOnClickListener(null);
    view_tv_buy = null;

    this.target = null;
  }
}
