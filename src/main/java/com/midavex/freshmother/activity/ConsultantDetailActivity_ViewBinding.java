/*
 * Binds the consultant detail screen's avatar and text views into fields of the target activity
 * and sends taps on the tv_check view to the activity's myClick. The constructor does all lookups
 * at once, and unbind() reverses them. A binding can be unbound only once.
 */
package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;

public class ConsultantDetailActivity_ViewBinding<T extends ConsultantDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener that the constructor installs.
   */
  private View tvCheckView;

  @UiThread
  public ConsultantDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view is not of the given class, so a layout mismatch surfaces at bind
    // time.
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvConsultantName = Utils.findRequiredViewAsType(source, R.id.tv_consultant_name, "field 'tvConsultantName'", TextView.class);
    target.tvHonoured = Utils.findRequiredViewAsType(source, R.id.tv_honoured, "field 'tvHonoured'", TextView.class);
    target.tvIntroduceOneself = Utils.findRequiredViewAsType(source, R.id.tv_introduce_oneself, "field 'tvIntroduceOneself'", TextView.class);
    target.tvGoodField = Utils.findRequiredViewAsType(source, R.id.tv_good_field, "field 'tvGoodField'", TextView.class);
    target.tvEducational = Utils.findRequiredViewAsType(source, R.id.tv_educational, "field 'tvEducational'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_check, "method 'myClick'");
    tvCheckView = view;
    // A debouncing listener ignores a repeat tap that arrives before the previous click's handling
    // has finished, so myClick is not run twice for one double tap.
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
    // A second unbind() finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvHead = null;
    target.tvConsultantName = null;
    target.tvHonoured = null;
    target.tvIntroduceOneself = null;
    target.tvGoodField = null;
    target.tvEducational = null;

    // Clearing the listener drops the anonymous class's hold on target, so the view no longer
    // keeps the activity reachable.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;

    this.target = null;
  }
}
