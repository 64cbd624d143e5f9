/*
 * Connects FirstDivSettingFragment to its layout. The constructor finds the title, the list and
 * both buttons in the source view and routes clicks on either button to myClick, and unbind
 * reverses this.
 */
package com.midavex.freshmother.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class FirstDivSettingFragment_ViewBinding<T extends FirstDivSettingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the tv_next click listener.
   */
  private View view2131755343;

  /**
   * Kept so unbind can remove the tv_go_app click listener.
   */
  private View view2131755681;

  @UiThread
  public FirstDivSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout or the view has another
    // type, so the layout and the fields must stay in step.
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'myClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131755343 = view;
    // Both buttons use debouncing listeners and call the same myClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_app, "field 'tvGoApp' and method 'myClick'");
    target.tvGoApp = Utils.castView(view, R.id.tv_go_app, "field 'tvGoApp'", TextView.class);
    view2131755681 = view;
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
    // A second unbind fails here because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestionTitle = null;
    target.rvQuestion = null;
    target.tvNext = null;
    target.tvGoApp = null;

    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755681.setOnClickListener(null);
    view2131755681 = null;

    this.target = null;
  }
}
