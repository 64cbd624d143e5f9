package com.midavex.freshmother.activity.systemsetting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Switch;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.MainActivity;
import com.yuntongxun.ecdemo.common.CCPAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

import static com.midavex.freshmother.fragment.SysSettingFragmentTest.openSettings;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.signIn;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.stored;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagePushActivityTest {

    static MessagePushActivity open(MainActivity main, View settings, int row) {
        tap(settings.findViewById(row));
        return Robolectric.buildActivity(MessagePushActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Waits until the screen has applied the server's answers (it attaches its switch listeners then). */
    static void waitLoaded(Switch sw) throws Exception {
        Screens.waitFor(() -> ReflectionHelpers.getField(sw, "mOnCheckedChangeListener") != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void visitorTurnsArticlePushAndChatNotificationsOffAndOn() throws Exception {
        MainActivity main = signIn(1, "13900000001");
        View settings = openSettings(main);
        MessagePushActivity push = open(main, settings, R.id.message_push);
        Switch content = push.findViewById(R.id.sw_content), talk = push.findViewById(R.id.sw_talk);
        assertEquals(View.GONE, push.findViewById(R.id.ll_receive_order).getVisibility());
        waitLoaded(talk);
        assertTrue(content.isChecked() && talk.isChecked());

        tap(content);
        assertEquals("推送已关闭", ShadowToast.getTextOfLatestToast());
        tap(talk);
        assertEquals("通知已关闭", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> JPushInterface.isPushStopped(push) && !CCPAppManager.getInstance().isShowNotification());
        assertEquals(0, stored("11", "article_push"));
        assertEquals(0, stored("11", "talk_notify"));

        push.finish();
        MessagePushActivity again = open(main, settings, R.id.message_push);
        content = again.findViewById(R.id.sw_content);
        talk = again.findViewById(R.id.sw_talk);
        waitLoaded(talk);
        assertFalse(content.isChecked() || talk.isChecked());
        tap(content);
        assertEquals("推送已开启", ShadowToast.getTextOfLatestToast());
        tap(talk);
        assertEquals("通知已开启", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> !JPushInterface.isPushStopped(again) && CCPAppManager.getInstance().isShowNotification());
        assertEquals(1, stored("11", "article_push"));
        assertEquals(1, stored("11", "talk_notify"));
    }

    @Test
    public void consultantTurnsReceivingOrdersOff() throws Exception {
        MainActivity main = signIn(2, "13800000001");
        View settings = openSettings(main);
        assertEquals(View.GONE, settings.findViewById(R.id.my_collect).getVisibility());
        MessagePushActivity push = open(main, settings, R.id.ll_order_setting);
        Switch order = push.findViewById(R.id.sw_order);
        assertEquals(View.GONE, push.findViewById(R.id.ll_message_push).getVisibility());
        waitLoaded(order);
        assertTrue(order.isChecked());
        tap(order);
        Screens.waitFor(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stored("1", "receiving_orders"));

        MessagePushActivity again = open(main, settings, R.id.message_push);
        waitLoaded(again.findViewById(R.id.sw_order));
        assertFalse(((Switch) again.findViewById(R.id.sw_order)).isChecked());
    }
}
