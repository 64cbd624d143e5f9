/*
 * Tests MessagePushActivity for a visitor and for a consultant, reaching it from the settings view
 * that openSettings returns. The visitor turns article push and chat notifications off. This stops
 * JPush, clears the chat notification flag and stores 0 for user "11". A reopened screen shows
 * both switches off, and turning content back on restarts push. The consultant screen shows only
 * the order switch, and turning it off stores 0 for user "1". The open helper waits until a switch
 * listener exists before any tap.
 */
package com.midavex.freshmother.activity.systemsetting;

import android.view.View;
import android.widget.Switch;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.MainActivity;
import com.yuntongxun.ecdemo.common.CCPAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

import static com.midavex.freshmother.fragment.SysSettingFragmentTest.openSettings;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MessagePushActivityTest {

    /** Opens the screen from the settings row once the server's answers are applied (its switch listeners are set then). */
    static MessagePushActivity open(View settings, int row) throws Exception {
        tap(settings.findViewById(row));
        MessagePushActivity push = next(MessagePushActivity.class);
        // The listener is read by reflection from CompoundButton's private field because it has no
        // public getter, so the field name must match the framework's.
        Screens.waitFor(() -> ReflectionHelpers.getField(push.findViewById(R.id.sw_order), "mOnCheckedChangeListener") != null);
        return push;
    }

    @Test
    public void visitorTurnsArticlePushAndChatNotificationsOff() throws Exception {
        View settings = openSettings(signIn(1, "13900000001"));
        MessagePushActivity push = open(settings, R.id.message_push);
        Switch content = push.findViewById(R.id.sw_content), talk = push.findViewById(R.id.sw_talk);
        // The receive-order row is hidden for a visitor.
        assertEquals(View.GONE, push.findViewById(R.id.ll_receive_order).getVisibility());
        assertTrue(content.isChecked() && talk.isChecked());
        tap(content);
        toast("推送已关闭");
        tap(talk);
        toast("通知已关闭");
        Screens.waitFor(() -> JPushInterface.isPushStopped(push) && !CCPAppManager.getInstance().isShowNotification());
        // The stored values for user "11" drop to 0 after each switch is turned off.
        assertEquals(0, stored("11", "article_push"));
        assertEquals(0, stored("11", "talk_notify"));

        push.finish();
        MessagePushActivity again = open(settings, R.id.message_push);
        content = again.findViewById(R.id.sw_content);
        talk = again.findViewById(R.id.sw_talk);
        // The reopened screen reads the saved settings, so both switches start off.
        assertFalse(content.isChecked() || talk.isChecked());
        tap(content);
        Screens.waitFor(() -> !JPushInterface.isPushStopped(again));
        // Turning content back on stores 1 again.
        assertEquals(1, stored("11", "article_push"));
    }

    @Test
    public void consultantTurnsReceivingOrdersOff() throws Exception {
        View settings = openSettings(signIn(2, "13800000001"));
        // The collect row is hidden for the consultant's settings.
        assertEquals(View.GONE, settings.findViewById(R.id.my_collect).getVisibility());
        MessagePushActivity push = open(settings, R.id.ll_order_setting);
        // Opened from the order-setting row, the screen hides the message-push section.
        assertEquals(View.GONE, push.findViewById(R.id.ll_message_push).getVisibility());
        Switch order = push.findViewById(R.id.sw_order);
        assertTrue(order.isChecked());
        tap(order);
        toast("关闭成功");
        // The value is stored under the consultant's id "1", not under "11".
        assertEquals(0, stored("1", "receiving_orders"));

        MessagePushActivity again = open(settings, R.id.message_push);
        // Even when opened from the message_push row, the order switch reflects the saved 0.
        assertFalse(((Switch) again.findViewById(R.id.sw_order)).isChecked());
    }
}
