/*
 * Fills the five view fields of MessagePushActivity from the inflated layout when it is
 * constructed, and sets them back to null on unbind.
 */
package com.midavex.freshmother.activity.systemsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class MessagePushActivity_ViewBinding<T extends MessagePushActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessagePushActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The layout
    // must keep all five ids with these widget types.
    target.sw_content = Utils.findRequiredViewAsType(source, R.id.sw_content, "field 'sw_content'", Switch.class);
    target.sw_talk = Utils.findRequiredViewAsType(source, R.id.sw_talk, "field 'sw_talk'", Switch.class);
    target.sw_order = Utils.findRequiredViewAsType(source, R.id.sw_order, "field 'sw_order'", Switch.class);
    target.ll_receive_order = Utils.findRequiredViewAsType(source, R.id.ll_receive_order, "field 'll_receive_order'", LinearLayout.class);
    target.ll_message_push = Utils.findRequiredViewAsType(source, R.id.ll_message_push, "field 'll_message_push'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sw_content = null;
    target.sw_talk = null;
    target.sw_order = null;
    target.ll_receive_order = null;
    target.ll_message_push = null;

    this.target = null;
  }
}
