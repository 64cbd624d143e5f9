/*
 * Robolectric tests of paying an order, from the screen that shows an unpaid order through Alipay,
 * WeChat, the payment deadline and a successful payment. Before each test, a FakeServer is started
 * and user 11 signs in as type 1. newOrder previews the order and opens PayOrderActivity with it;
 * payByWeChat installs the WeChat package and captures the intent sent to it; answer hands that
 * intent to WXPayEntryActivity as WeChat's reply. FakeServer.advanceClock moves the server's time
 * forward, so deadlines pass without real waiting, and orderState reads the order's state back
 * from the server after each step.
 */
package com.midavex.freshmother.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.midavex.freshmother.wxapi.WXPayEntryActivity;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {
    /**
     * The test application, used for preferences and the shadow package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set anew by signIn before each test, so payNotice goes to that test's server.
     */
    private FakeServer server;

    @Before
    public void signIn() throws Exception {
        server = Screens.startServer();
        PreferenceUtils prefs = PreferenceUtils.getInstance(context);
        prefs.saveParam("user_id", "11");
        prefs.saveParam("user_type", 1);
    }

    @Test
    public void unpaidAlipayAndCancelledWeChatLeaveOrderWaiting() throws Exception {
        PayOrderActivity pay = newOrder().get();
        assertTrue(Screens.texts(pay).containsAll(Arrays.asList("待支付订单", "王静", "月度陪伴", "共需支付 ￥199.00")));
        // The countdown starts at 14 or 15 minutes.
        assertTrue(text(pay, R.id.tv_time).matches("1[45]:\\d\\d"));

        // Alipay is the default method; without its app the screen only shows a toast.
        click(pay, R.id.tv_submit);
        assertEquals("未安装支付宝应用", ShadowToast.getTextOfLatestToast());
        install("com.eg.android.AlipayGphone");
        click(pay, R.id.tv_submit);
        Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        click(pay, R.id.ll_wechat);
        click(pay, R.id.tv_submit);
        assertEquals("未安装微信应用", ShadowToast.getTextOfLatestToast());
        // Without the error code extra that the paid test adds, the reply counts as a cancelled
        // payment: WXPayEntryActivity finishes and the pay screen stays open.
        WXPayEntryActivity answer = answer(payByWeChat(pay));
        assertEquals("取消支付！", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertFalse(pay.isFinishing());

        // five minutes later the home card offers the waiting order, which reopens without a new order
        FakeServer.advanceClock(300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> Screens.texts(main).contains("你有一个待支付的订单"));
        click(main, R.id.ll_buy);
        Intent resume = shadowOf(main).getNextStartedActivity();
        // The home card reopens the order with order_state 2, the waiting order.
        assertEquals(2, resume.getIntExtra("order_state", 0));
        PayOrderActivity again = Robolectric.buildActivity(PayOrderActivity.class, resume).setup().get();
        Screens.waitFor(() -> text(again, R.id.tv_price).length() > 0);
        assertTrue(Screens.texts(again).containsAll(Arrays.asList("王静", "月度陪伴", "共需支付 ￥199.00")));
        // Five minutes less than before: 15:00 − 5:00 gives 10:00, or 09:5x when the start was
        // 14:xx.
        assertTrue(text(again, R.id.tv_time).matches("09:5\\d|10:00"));
        // The order id is still "1", so reopening placed no new order.
        assertEquals("1", orderState().getOrder_id());
    }

    @Test
    public void deadlineCancelsOrderAndBuyAgainPlacesNewOne() throws Exception {
        ActivityController<PayOrderActivity> controller = newOrder();
        PayOrderActivity pay = controller.get();
        // a trip to the WeChat app and back before the deadline
        click(pay, R.id.ll_wechat);
        Intent weChat = payByWeChat(pay);
        // The activity is paused and stopped while WeChat is in front, and restarted and resumed
        // after its answer, as in a real trip to the other app.
        controller.pause().stop();
        answer(weChat);
        controller.restart().resume();

        FakeServer.advanceClock(FakeServer.PAY_SECONDS);
        // The main looper is run one second past the deadline, so the countdown reaches 00:00 and
        // the timeout dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(FakeServer.PAY_SECONDS + 1));
        assertEquals("00:00", text(pay, R.id.tv_time));
        DialogFragment timeout = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("timeout");
        assertNotNull(timeout);
        // The server now records the order as type 4.
        assertEquals(4, orderState().getOrder_type());
        timeout.getView().findViewById(R.id.tv_i_know).performClick();
        Screens.idle();

        Intent next = shadowOf(pay).getNextStartedActivity();
        // order_state 0 opens the order screen for a cancelled order.
        assertEquals(0, next.getIntExtra("order_state", -1));
        SubmitOrderActivity cancelled = Robolectric.buildActivity(SubmitOrderActivity.class, next).setup().get();
        assertTrue(Screens.texts(cancelled).containsAll(Arrays.asList("订单状态", "订单已取消", "再次购买", "王静", "月度陪伴")));
        click(cancelled, R.id.tv_submit);
        PayOrderActivity again = Robolectric.buildActivity(PayOrderActivity.class, shadowOf(cancelled).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> text(again, R.id.tv_price).length() > 0);
        CommonBean state = orderState();
        assertEquals(2, state.getOrder_type());
        // Buying again creates order "2", waiting as type 2.
        assertEquals("2", state.getOrder_id());
    }

    @Test
    public void paidOrderOffersConsultantAndHomeShowsService() throws Exception {
        // The home screen is built before paying, so the check further down shows that it updates
        // itself once the order is paid.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> Screens.texts(main).contains("购买套餐，与咨询师一对一沟通"));
        PayOrderActivity pay = newOrder().get();
        click(pay, R.id.ll_wechat);
        Intent weChat = payByWeChat(pay);
        // The server is told the order is paid before WeChat answers; the order id is read from
        // the order_id preference.
        server.payNotice(PreferenceUtils.getInstance(context).getStringParam("order_id"));
        answer(weChat.putExtra("wxapi_stub_err_code", 0)); // the WeChat app answers paid

        Intent next = shadowOf(pay).getNextStartedActivity();
        // order_state 1 opens the order screen for a paid order, and the pay screen finishes.
        assertEquals(1, next.getIntExtra("order_state", -1));
        assertTrue(pay.isFinishing());
        SubmitOrderActivity paid = Robolectric.buildActivity(SubmitOrderActivity.class, next).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.tv_submit).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_price).getVisibility());
        assertTrue(Screens.texts(paid).containsAll(Arrays.asList("订单状态", "支付成功", "联系咨询师")));
        Screens.waitFor(() -> Screens.texts(main).contains("咨询师王静正在为你服务"));
        click(paid, R.id.tv_contact_consultant);
        Intent chat = shadowOf(paid).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000001", chat.getStringExtra(ChattingActivity.RECIPIENTS));
    }

    /** The order SubmitOrderActivity hands over: monthly package with consultant 1. */
    private ActivityController<PayOrderActivity> newOrder() throws Exception {
        // Previews user 11's order with arguments "2" and "1", the monthly package and consultant
        // 1, as the order screen would pass it on.
        OrderBean preview = Screens.call(s -> Api.getInstance().previewOrder(s, "11", "2", "1"));
        Intent intent = new Intent(context, PayOrderActivity.class).putExtra("order", preview);
        ActivityController<PayOrderActivity> controller = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        // Returns only once the countdown shows a time, so the order has loaded.
        Screens.waitFor(() -> text(controller.get(), R.id.tv_time).length() > 0);
        return controller;
    }

    /** Taps pay with WeChat chosen; the request goes to the WeChat app. */
    private Intent payByWeChat(PayOrderActivity pay) throws Exception {
        install("com.tencent.mm");
        click(pay, R.id.tv_submit);
        // Waits until the pay screen has started an activity, the request to the WeChat app.
        Screens.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return shadowOf(pay).getNextStartedActivity();
    }

    /** The WeChat app answers through the app's WXPayEntryActivity. */
    private static WXPayEntryActivity answer(Intent weChat) {
        return Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup().get();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** ButterKnife takes the next click after an idle. */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    private static CommonBean orderState() throws Exception {
        // Reads user 11's current order from the server, giving its id and type.
        return Screens.<CommonBean>call(s -> Api.getInstance().getOrderState(s, "11"));
    }
}
