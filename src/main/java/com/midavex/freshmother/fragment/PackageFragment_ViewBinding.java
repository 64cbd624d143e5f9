/*
 * Finds the RecyclerView with id rv_package in the given view and stores it in the fragment's
 * rvPackage field, failing if that view is missing or has another type. unbind clears that field
 * and the held fragment; a second unbind throws IllegalStateException.
 */
package com.midavex.freshmother.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class PackageFragment_ViewBinding<T extends PackageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PackageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rvPackage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvPackage = null;

    this.target = null;
  }
}
