/*
 * Connects the two choice views of ChooseFragment's layout to its onclicks method, following the
 * Butterknife binding pattern. Neither view is stored in the fragment, so the private fields keep
 * them for unbind to detach the listeners. unbind must run once; a second call throws.
 */
package com.midavex.freshmother.fragment.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class ChooseFragment_ViewBinding<T extends ChooseFragment> implements Unbinder {
  protected T target;

  private View counselorView;

  private View commonUserView;

  @UiThread
  public ChooseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception quoting this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.id_counselor, "method 'onclicks'");
    counselorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_common_user, "method 'onclicks'");
    commonUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener drops the fragment reference captured by the anonymous class.
    counselorView.setOnClickListener(null);
    counselorView = null;
    commonUserView.setOnClickListener(null);
    commonUserView = null;

    this.target = null;
  }
}
