/*
 * Wires SysSettingFragment to its layout. The constructor fills eight view fields and attaches a
 * debouncing click listener to ten views, all of which call systemclick. Three of those views are
 * also fragment fields, while the other seven are kept only here. Each listened view is remembered
 * in its own field so unbind can detach it. unbind clears the fragment's fields, removes the ten
 * listeners and finally drops the target.
 */
package com.midavex.freshmother.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class SysSettingFragment_ViewBinding<T extends SysSettingFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the remove_cache view for unbind.
   */
  private View view2131755226;

  /**
   * Holds the use_rule view for unbind.
   */
  private View view2131755304;

  /**
   * Holds the login_out view for unbind.
   */
  private View view2131755305;

  /**
   * Holds the invite_friend view for unbind.
   */
  private View view2131755301;

  /**
   * Holds the opinion_back view for unbind.
   */
  private View view2131755302;

  /**
   * Holds the privacy_agreement view for unbind.
   */
  private View view2131755303;

  /**
   * Holds the ll_order_setting view for unbind.
   */
  private View view2131755299;

  /**
   * Holds the rl_left view for unbind.
   */
  private View view2131755771;

  /**
   * Holds the message_push view for unbind.
   */
  private View view2131755224;

  /**
   * Holds the my_collect view for unbind.
   */
  private View view2131755228;

  @UiThread
  public SysSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type. The
    // description string names the field or method in that error.
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    // my_collect is bound both as the myCollect field and as a systemclick source, so its view is
    // cast and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.my_collect, "field 'myCollect' and method 'systemclick'");
    target.myCollect = Utils.castView(view, R.id.my_collect, "field 'myCollect'", LinearLayout.class);
    view2131755228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_setting, "field 'llOrderSetting' and method 'systemclick'");
    target.llOrderSetting = Utils.castView(view, R.id.ll_order_setting, "field 'llOrderSetting'", LinearLayout.class);
    view2131755299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'systemclick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131755771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    // From here on, views are bound only for clicks. The fragment gets no field for them, and
    // systemclick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.message_push, "method 'systemclick'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_cache, "method 'systemclick'");
    view2131755226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend, "method 'systemclick'");
    view2131755301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opinion_back, "method 'systemclick'");
    view2131755302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_rule, "method 'systemclick'");
    view2131755304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_agreement, "method 'systemclick'");
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "method 'systemclick'");
    view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_cache_size = null;
    target.myCollect = null;
    target.llOrderSetting = null;
    target.version = null;
    target.ivLeft = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.rlRight = null;

    // Each of the ten kept views has its listener removed and its reference dropped, so none keeps
    // calling into the fragment.
    view2131755226.setOnClickListener(null);
    view2131755226 = null;
    view2131755304.setOnClickListener(null);
    view2131755304 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755301.setOnClickListener(null);
    view2131755301 = null;
    view2131755302.setOnClickListener(null);
    view2131755302 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;
    view2131755299.setOnClickListener(null);
    view2131755299 = null;
    view2131755771.setOnClickListener(null);
    view2131755771 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755228.setOnClickListener(null);
    view2131755228 = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
