/*
 * Routes clicks on the five personal setting rows to PersonalSettingActivity.personalSetting,
 * which picks the action by view id. No views are written into the activity's fields; the binding
 * only keeps each row view so unbind can detach its debouncing listener. Construction happens on
 * the UI thread. unbind clears the five listeners and the target, and throws if the bindings were
 * already cleared.
 */
package com.midavex.freshmother.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class PersonalSettingActivity_ViewBinding<T extends PersonalSettingActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it only to detect a repeated call.
   */
  protected T target;

  private View llPersonalTitleView;

  private View llGoodFieldView;

  private View llIntroduceOneselfView;

  private View llEducationalBgView;

  private View llGreetingsView;

  @UiThread
  public PersonalSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming personalSetting if the row is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ll_personal_title, "method 'personalSetting'");
    llPersonalTitleView = view;
    // Each listener captures the final target parameter, so it calls the activity directly rather
    // than through the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_field, "method 'personalSetting'");
    llGoodFieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_introduce_oneself, "method 'personalSetting'");
    llIntroduceOneselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_educational_bg, "method 'personalSetting'");
    llEducationalBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_greetings, "method 'personalSetting'");
    llGreetingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalSetting(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nothing is nulled on the target itself, since no field of it was bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    llPersonalTitleView.setOnClickListener(null);
    llPersonalTitleView = null;
    llGoodFieldView.setOnClickListener(null);
    llGoodFieldView = null;
    llIntroduceOneselfView.setOnClickListener(null);
    llIntroduceOneselfView = null;
    llEducationalBgView.setOnClickListener(null);
    llEducationalBgView = null;
    llGreetingsView.setOnClickListener(null);
    llGreetingsView = null;

    this.target = null;
  }
}
