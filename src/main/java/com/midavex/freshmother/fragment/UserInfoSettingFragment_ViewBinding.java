/*
 * Links the views of a UserInfoSettingFragment's layout to its fields and click handler. The
 * constructor looks up each id in the source view, casts it to the field type and stores it on the
 * target. The four clickable views get debounced listeners that forward to myClick. unbind()
 * reverses this: it nulls the fields, detaches the listeners and then refuses a second call.
 */
package com.midavex.freshmother.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;

public class UserInfoSettingFragment_ViewBinding<T extends UserInfoSettingFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps one clicked view, sdv_head, iv_camare, tv_next and tv_birth in
   * that order, so unbind can remove its listener.
   */
  private View view2131755269;

  private View view2131755321;

  private View view2131755343;

  private View view2131755325;

  @UiThread
  public UserInfoSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.sdv_head, "field 'sdvHead' and method 'myClick'");
    target.sdvHead = Utils.castView(view, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    view2131755269 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to myClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camare, "field 'ivCamare' and method 'myClick'");
    target.ivCamare = Utils.castView(view, R.id.iv_camare, "field 'ivCamare'", ImageView.class);
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // rl_head, et_nick_name and tv_title_set are bound as fields only, with no click listener, so
    // they need no stored view.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'myClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131755343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birth, "field 'tvBirth' and method 'myClick'");
    target.tvBirth = Utils.castView(view, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    view2131755325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitleSet = Utils.findRequiredViewAsType(source, R.id.tv_title_set, "field 'tvTitleSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvHead = null;
    target.ivCamare = null;
    target.rlHead = null;
    target.etNickName = null;
    target.tvNext = null;
    target.tvBirth = null;
    target.tvTitleSet = null;

    // Listeners are removed so the views can no longer call myClick on a fragment whose fields are
    // now null.
    view2131755269.setOnClickListener(null);
    view2131755269 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755325.setOnClickListener(null);
    view2131755325 = null;

    this.target = null;
  }
}
