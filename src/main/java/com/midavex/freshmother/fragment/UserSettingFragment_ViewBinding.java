/*
 * Wires the views of a user settings layout into a UserSettingFragment and routes their clicks,
 * following the Butterknife binding pattern. The constructor finds each view by id in the inflated
 * source view and stores typed references in the fragment's fields. It attaches a debouncing click
 * listener to twelve of the views, and every one of them forwards to the fragment's single myClick
 * method, which must tell them apart by view id. Private View fields keep the clickable views so
 * unbind can detach the listeners later, even for views the fragment has no field for.
 */
package com.midavex.freshmother.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;

public class UserSettingFragment_ViewBinding<T extends UserSettingFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  protected T target;

  /**
   * Each of these twelve private fields keeps a clickable view only so that unbind can remove its
   * listener.
   */
  private View sdvHeadView;

  private View etNickNameView;

  private View tvBirthView;

  private View llStatusView;

  private View llInfoUpdateView;

  private View llWalletView;

  private View llSettingView;

  private View llPackageView;

  private View rlLeftView;

  private View rlRightView;

  private View ivCamareView;

  private View llNickNameView;

  /**
   * Must run on the UI thread because it touches views. A lookup fails with an exception quoting
   * its description string if the layout lacks that id, and a cast fails the same way if the view
   * has another type.
   */
  @UiThread
  public UserSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view bound both to a field and to a click is found once and cast for the field, and the
    // same reference is kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.sdv_head, "field 'sdvHead' and method 'myClick'");
    target.sdvHead = Utils.castView(view, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    sdvHeadView = view;
    // The listener captures the constructor's final target parameter rather than this.target, so
    // the view keeps the fragment reachable until unbind removes the listener. The debouncing
    // listener lets a quick double tap reach myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // A view bound only to a field gets a typed lookup, with no listener and no private copy.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_nick_name, "field 'etNickName' and method 'myClick'");
    target.etNickName = Utils.castView(view, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    etNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birth, "field 'tvBirth' and method 'myClick'");
    target.tvBirth = Utils.castView(view, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    tvBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'myClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    llStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_update, "field 'llInfoUpdate' and method 'myClick'");
    target.llInfoUpdate = Utils.castView(view, R.id.ll_info_update, "field 'llInfoUpdate'", LinearLayout.class);
    llInfoUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'myClick'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'myClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package, "field 'llPackage' and method 'myClick'");
    target.llPackage = Utils.castView(view, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    llPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.llBirth = Utils.findRequiredViewAsType(source, R.id.ll_birth, "field 'llBirth'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'myClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    // From here on the views get a click listener but no fragment field, so the private field is
    // their only reference.
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'myClick'");
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camare, "method 'myClick'");
    ivCamareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'myClick'");
    llNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must invoke it. A second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment fields are cleared first. This order works because the listener removal below
    // goes through the private copies, not through these fields.
    target.sdvHead = null;
    target.rlHead = null;
    target.etNickName = null;
    target.tvBirth = null;
    target.llStatus = null;
    target.llInfoUpdate = null;
    target.tvMessage = null;
    target.llWallet = null;
    target.llSetting = null;
    target.llPackage = null;
    target.llBirth = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.toolbarShadow = null;

    // Detaching each listener drops the fragment reference captured by the view. Clearing the
    // field alone would leave the view still calling myClick.
    sdvHeadView.setOnClickListener(null);
    sdvHeadView = null;
    etNickNameView.setOnClickListener(null);
    etNickNameView = null;
    tvBirthView.setOnClickListener(null);
    tvBirthView = null;
    llStatusView.setOnClickListener(null);
    llStatusView = null;
    llInfoUpdateView.setOnClickListener(null);
    llInfoUpdateView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llPackageView.setOnClickListener(null);
    llPackageView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    ivCamareView.setOnClickListener(null);
    ivCamareView = null;
    llNickNameView.setOnClickListener(null);
    llNickNameView = null;

    // Cleared last so that the null check at the top catches any repeat call.
    this.target = null;
  }
}
