/*
 * Wires UpdatePasswordActivity's annotated view fields and click handler to views found in a given
 * source view. ButterKnife's Utils helpers throw when a required view is missing or of the wrong
 * type. The constructor assigns each view into the target's fields. For the three eye icons and
 * the confirm button it also installs a DebouncingOnClickListener that forwards to target.myClick,
 * and it keeps each of those views in its own field. unbind reverses this: it nulls the target's
 * fields, removes those click listeners and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.midavex.freshmother.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These four view fields exist only so unbind can remove the click listener from the exact view
   * it was set on.
   */
  private View view2131755152;

  private View view2131755309;

  private View view2131755315;

  private View view2131755312;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.llOldPassword = Utils.findRequiredViewAsType(source, R.id.ll_old_password, "field 'llOldPassword'", LinearLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etNewPasswordC = Utils.findRequiredViewAsType(source, R.id.et_new_password_c, "field 'etNewPasswordC'", EditText.class);
    // The view is fetched untyped first because it is used both as the click source and, after
    // castView, as the typed field; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_old_password, "field 'ivOldPassword' and method 'myClick'");
    target.ivOldPassword = Utils.castView(view, R.id.iv_old_password, "field 'ivOldPassword'", ImageView.class);
    view2131755309 = view;
    // The debouncing listener drops rapid repeat taps, then forwards to myClick, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_new_password, "field 'ivNewPassword' and method 'myClick'");
    target.ivNewPassword = Utils.castView(view, R.id.iv_new_password, "field 'ivNewPassword'", ImageView.class);
    view2131755312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvPasswordC = Utils.findRequiredViewAsType(source, R.id.tv_password_c, "field 'tvPasswordC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_new_password_c, "field 'ivNewPasswordC' and method 'myClick'");
    target.ivNewPasswordC = Utils.castView(view, R.id.iv_new_password_c, "field 'ivNewPasswordC'", ImageView.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The confirm view gets a click listener but no field on the target.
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
    // Reads target into a local so the null check and the clearing below use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOldPassword = null;
    target.llOldPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordC = null;
    target.ivOldPassword = null;
    target.tvPassword = null;
    target.ivNewPassword = null;
    target.tvPasswordC = null;
    target.ivNewPasswordC = null;

    // Removing the listeners drops their reference to the activity along with the field
    // references.
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755312.setOnClickListener(null);
    view2131755312 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755152.setOnClickListener(null);
    view2131755152 = null;

    this.target = null;
  }
}
