/*
 * Drives the chat screens between a visitor account and a consultant account against FakeServer,
 * which setUp restarts for every test. Each test first records a paid order for the visitor's
 * package. It then signs an account in through signIn and opens the home screen. From there it
 * follows the recorded intents into ChattingActivity and the order and info screens, asserting on
 * the texts they show. Helpers find views by visible text or hint, type and send messages, time
 * voice calls by advancing the main looper, and wait for dialogs that appear only after the server
 * answers.
 */
package com.midavex.freshmother.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.im.PackageInfoActivity;
import com.midavex.freshmother.activity.order.SubmitOrderActivity;
import com.midavex.freshmother.activity.setting.MyPackageActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.midavex.freshmother.utils.Utils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with the consultant and the clients, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The phone numbers double as IM account ids: openedChat expects CONSULTANT as a chat's
     * recipient, and message uses both as sender and receiver.
     */
    private static final String CONSULTANT = "13800000001", VISITOR = "13900000001";
    private FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @Test
    public void visitorOpensChatWithConsultantFromHomeAndMyPackage() throws Exception {
        // The order id is kept to check that the renewal screen later receives it.
        OrderBean order = Screens.paidOrder(server, "2");
        ActivityController<MainActivity> main = visitorHome();
        // Taken after the home screen has loaded, so the loop below waits at least 10.5 s past the
        // home's start.
        long start = System.currentTimeMillis();

        MyPackageActivity myPackage = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        Screens.waitFor(() -> Screens.texts(myPackage).contains("王静"));
        myPackage.findViewById(R.id.ll_consultant).performClick();
        openedChat(myPackage);

        // The home card ignores taps for the first 10 s after start (IMLoading, a real-time timer).
        while (System.currentTimeMillis() < start + 10500) {
            // Idling each round lets callbacks posted on the main looper run while real time
            // passes.
            Screens.idle();
            Thread.sleep(100);
        }
        main.get().findViewById(R.id.ll_buy).performClick();
        // While the package is still valid, the chat opens with no expiry dialog.
        assertNull(openedChat(main.get()).getSupportFragmentManager().findFragmentByTag("package_expired"));

        // Moves the server's clock 31 days ahead (31 × 24 × 3600 = 2,678,400 s). The wait below
        // checks that the home screen then reports the package as expired.
        FakeServer.advanceClock(31 * 24 * 3600);
        // Pausing and resuming runs the home screen's resume path again, after which the wait
        // below sees the new order state.
        main.pause().resume();
        TextView action = main.get().findViewById(R.id.tv_order_action);
        Screens.waitFor(() -> "套餐已过期，点击联系咨询师".equals(action.getText().toString()));
        Thread.sleep(510); // Utils.isFastClick drops a tap within 500 ms (real time) of the last one
        main.get().findViewById(R.id.ll_buy).performClick();
        ChattingActivity chat = openedChat(main.get());
        // The chat now shows the expiry dialog, and its renew item starts an order screen for the
        // same order.
        DialogFragment expired = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("package_expired");
        expired.getView().findViewById(R.id.ll_renewals).performClick();
        Intent renew = shadowOf(chat).getNextStartedActivity();
        assertEquals(order.getOrder_id(), renew.getStringExtra("order_id"));
        SubmitOrderActivity renewal = Robolectric.buildActivity(SubmitOrderActivity.class, renew).setup().get();
        Screens.waitFor(() -> Screens.texts(renewal).contains("月度陪伴"));

        // Tapping call in an expired chat shows the dialog again, and its other item opens the
        // package list.
        click(chat, "通话");
        Screens.idle();
        expired = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("package_expired");
        expired.getView().findViewById(R.id.ll_choose_package).performClick();
        assertEquals(PackagePageActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedMessagesReachTheOtherAccountWithTheirUnreadCount() throws Exception {
        Screens.paidOrder(server, "2");
        // The conversation intent is started from home and then built into an activity here, since
        // Robolectric only records started activities.
        ActivityController<MainActivity> home = visitorHome();
        CCPAppManager.startChattingAction(home.get(), CONSULTANT, "王静");
        // Home is paused as it would be when the chat comes to the front.
        home.pause();
        ActivityController<ChattingActivity> visitorChat = Robolectric.buildActivity(ChattingActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        type(visitorChat.get(), "宝宝昨晚发烧了");
        type(visitorChat.get(), "现在退了");
        // The visitor's chat is only paused, so it can be resumed at the end to show the reply.
        visitorChat.pause();

        // Switches the same app over to the consultant account: user id 1, type 2.
        signIn("1", 2, CONSULTANT, "王静");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor(() -> row(main.get(), "小米妈妈") != null);
        // The row shows the visitor's name and an unread count of 2, one for each typed message.
        assertEquals(List.of("小米妈妈", "2"), texts(main.get().findViewById(R.id.rl_conversation)));

        row(main.get(), "小米妈妈").performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<ChattingActivity> chat = Robolectric.buildActivity(ChattingActivity.class, next).setup();
        // Both messages appear in the history, each prefixed by the sender's name.
        assertTrue(Screens.texts(chat.get()).containsAll(List.of("小米妈妈：宝宝昨晚发烧了", "小米妈妈：现在退了")));
        type(chat.get(), "多喝水，注意观察");
        // The chat is destroyed before home resumes, which checks that reading it cleared the
        // count: the row then holds the name alone.
        chat.pause().stop().destroy();
        main.resume();
        assertEquals(List.of("小米妈妈"), texts(row(main.get(), "小米妈妈")));
        main.pause();

        // Signing the visitor back in and opening home again shows one unread message, the
        // consultant's reply.
        TextView badge = visitorHome().get().findViewById(R.id.tv_msg_count);
        assertEquals("1", badge.getText().toString());
        visitorChat.resume();
        // The visitor's own message is labelled 我, and the reply carries the consultant's name.
        assertTrue(Screens.texts(visitorChat.get()).containsAll(List.of("我：现在退了", "王静：多喝水，注意观察")));
    }

    @Test
    public void messageNotificationOpensTheChatAndReadingClearsTheBadge() throws Exception {
        Screens.paidOrder(server, "2");
        ActivityController<MainActivity> main = visitorHome();
        TextView badge = main.get().findViewById(R.id.tv_msg_count);

        // Delivers an incoming text as if the consultant had sent it to the visitor.
        IMChattingHelper.sendECMessage(message(CONSULTANT, VISITOR, "今天宝宝吃得怎么样？"));
        Screens.waitFor(() -> badge.isShown() && "1".equals(badge.getText().toString()));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // This is the intent the notification fires when tapped.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();

        // Handing the tapped intent to the running home screen makes it start the chat.
        main.newIntent(tapped);
        main.pause();
        ChattingActivity chat = openedChat(main.get());
        assertTrue(Screens.texts(chat).contains("王静：今天宝宝吃得怎么样？"));
        // Opening the chat removes the notification, and after the resume the home badge is
        // hidden.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        main.resume();
        assertFalse(badge.isShown());
    }

    @Test
    public void packageInfoFromChatShowsThePackageAndTheConsultant() throws Exception {
        Screens.paidOrder(server, "2");
        ActivityController<MainActivity> main = visitorHome();
        CCPAppManager.startChattingAction(main.get(), CONSULTANT, "王静");
        ChattingActivity chat = openedChat(main.get());

        click(chat, "资料");
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(PackageInfoActivity.class.getName(), next.getComponent().getClassName());
        PackageInfoActivity info = Robolectric.buildActivity(PackageInfoActivity.class, next).setup().get();
        Screens.waitFor(() -> Screens.texts(info).contains("月度陪伴"));
        assertTrue(Screens.texts(info).contains("王静"));
    }

    @Test
    public void callsAskForTheTimeLeftAndReportTheSecondsUsed() throws Exception {
        OrderBean order = Screens.paidOrder(server, "2");
        visitorHome();
        // The chat is started from the application context, so its intent is read from the
        // application's shadow.
        CCPAppManager.startChattingAction(RuntimeEnvironment.getApplication(), CONSULTANT, "王静");
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        // The first call is offered 60 minutes. After 90 s the server shows 90 s used and 3510 s
        // left, which is 3600 minus 90.
        call(chat, 90, "60");
        Screens.waitFor(() -> "90".equals(videoTime(order).getTime()));
        assertEquals("3510", videoTime(order).getRemaining_time());

        // The second call uses the 3510 s left, offered as 58 whole minutes. After it, the chat
        // treats the package time as used up.
        call(chat, 3510, "58");
        Screens.waitFor(() -> CCPAppManager.getInstance().isPackageTimeOut());
        click(chat, "通话");
        assertTrue(texts(shown(chat, "chat_timeout").getView()).contains("语音视频咨询时长已用完"));
    }

    @Test
    public void signingInElsewhereShowsTheDialogAndConfirmingLogsOut() throws Exception {
        Screens.paidOrder(server, "2");
        ActivityController<MainActivity> main = visitorHome();
        // Simulates the IM SDK reporting that the account signed in on another device.
        SDKCoreHelper.onKickOff("您的账号已在其他设备登录");
        Screens.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异地登陆", shadowOf(dialog).getTitle().toString());
        assertEquals("您的账号已在其他设备登录", shadowOf(dialog).getMessage().toString());
        // Back presses and outside taps cannot dismiss the dialog; only its button closes it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(GuideActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        assertEquals("", PreferenceUtils.getInstance(main.get()).getStringParam("user_id"));
        // Logging out clears the saved user id to "" and leaves the IM connection in a state other
        // than connected.
        assertNotEquals(com.yuntongxun.ecsdk.ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
    }

    /** A voice call of the given length, offered with the minutes left the server reports at the tap. */
    private void call(ChattingActivity chat, int seconds, String minutesLeft) throws Exception {
        // The choose dialog appears only once the server reports the time left, so shown waits for
        // it.
        click(chat, "通话");
        DialogFragment choose = shown(chat, "chat_choose");
        assertTrue(texts(choose.getView()).contains("语音视频咨询总时长" + minutesLeft + "分钟，\n现在向咨询师发起哪种咨询？"));
        choose.getView().findViewById(R.id.iv_voice).performClick();
        Screens.idle();
        assertTrue(Screens.texts(chat).contains("语音通话中\n王静"));
        // Advances the main looper by the call length, so the call's timers count that many
        // seconds without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        click(chat, "挂断");
    }

    /** The dialog once the chat shows it (the call offer waits for the server's answer). */
    private static DialogFragment shown(ChattingActivity chat, String tag) throws Exception {
        // Runs the main looper until the tagged fragment is attached, failing through waitFor
        // after 10 s.
        Screens.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private CommonBean videoTime(OrderBean order) throws Exception {
        // Reads the order's used and remaining call time straight from the server through Api.
        return Screens.call(s -> Api.getInstance().getVideoTime(s, order.getOrder_id()));
    }

    private ActivityController<MainActivity> visitorHome() throws Exception {
        // User id 11 and type 1 match the visitor that paidOrder submits the order for.
        signIn("11", 1, VISITOR, "小米妈妈");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView action = main.get().findViewById(R.id.tv_order_action);
        // The order card shows the consultant's name only after the paid order has loaded, so
        // callers must record the order first.
        Screens.waitFor(() -> action.getText().toString().contains("王静"));
        return main;
    }

    /** The chat the activity started: it names the consultant. */
    private ChattingActivity openedChat(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Checks that the last started activity is a chat addressed to CONSULTANT before building
        // it.
        assertEquals(ChattingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CONSULTANT, next.getStringExtra(ChattingActivity.RECIPIENTS));
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, next).setup().get();
        assertTrue(Screens.texts(chat).contains("王静"));
        return chat;
    }

    private static void click(Activity activity, String text) {
        // When no shown view has the text, find returns null and the click throws
        // NullPointerException, which fails the test at that point.
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Types the text into the chat's input and taps 发送. */
    private static void type(ChattingActivity chat, String text) {
        ((TextView) find(chat.getWindow().getDecorView(), "请输入消息")).setText(text);
        // The input is found by its hint, since it starts out empty.
        click(chat, "发送");
    }

    /** The conversation list row showing the name. */
    private static View row(AppCompatActivity main, String name) {
        View list = main.findViewById(R.id.rl_conversation);
        View label = list == null ? null : find(list, name);
        // The label's parent is the clickable row. The result is null while the list or the name
        // is missing, which lets waitFor poll on it.
        return label == null ? null : (View) label.getParent();
    }

    private static View find(View view, String text) {
        // The search is depth-first and returns the first match in child order. Only views on
        // screen count, and a view matches by its text or its hint.
        if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(((TextView) view).getHint())))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new java.util.ArrayList<>();
        // Unlike Screens.texts, this keeps hidden and empty TextViews, so an exact comparison such
        // as the row's name and count sees every TextView under the view.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static ECMessage message(String from, String to, String text) {
        // Builds a plain text IM message from one account to another, in the form sendECMessage
        // delivers.
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setFrom(from);
        msg.setTo(to);
        msg.setBody(new ECTextMessageBody(text));
        return msg;
    }

    /** Prefs and IM account as the login screen leaves them. */
    static void signIn(String userId, int type, String phone, String name) {
        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveParam("user_id", userId);
        prefs.saveParam("user_type", type);
        prefs.saveParam("user_phone", phone);
        prefs.saveParam("user_name", name);
        prefs.saveParam("user_avatar", "");
        UserBean bean = new UserBean();
        bean.setUser_mobile(phone);
        bean.setUser_nickname(name);
        // Also starts the IM client for the account with its phone and nickname, as the login
        // screen does.
        Utils.initIM(RuntimeEnvironment.getApplication(), bean);
    }

}
