/*
 * Follows MyPackageActivity through three states for user "11", building each screen from the same
 * Intent captured from the profile. Before any order is saved, the free panel shows. Once
 * paidOrder has run and the order and consultant prefs are set, the monthly package shows with
 * working consultant and upgrade rows. After the fake clock moves 31 days, each build shows the
 * packageExpired dialog. One of its rows leads to PackagePageActivity and the other to a renewal
 * SubmitOrderActivity. expiredScreen, dialog, assertStarted and click keep these steps short.
 */
package com.midavex.freshmother.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.activity.PackagePageActivity;
import com.midavex.freshmother.activity.order.SubmitOrderActivity;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.fragment.UserSettingFragment;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPackageActivityTest {
    /**
     * This is the Robolectric application, used only to reach PreferenceUtils.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freeActiveAndExpiredPackage() throws Exception {
        FakeServer server = Screens.startServer();
        PreferenceUtils prefs = PreferenceUtils.getInstance(context);
        prefs.saveParam("user_id", "11");
        // user_id is stored as a string and user_type as the int 1.
        prefs.saveParam("user_type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.sdv_head));
        // The cast assumes the avatar click placed UserSettingFragment in rl_fragment.
        UserSettingFragment settings = (UserSettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
        click(settings.getView().findViewById(R.id.ll_package));
        // This Intent is reused for every later build, so each screen gets the same extras and
        // differs only by prefs and clock.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPackageActivity.class.getName(), open.getComponent().getClassName());

        MyPackageActivity free = Robolectric.buildActivity(MyPackageActivity.class, open).setup().get();
        // With no order yet, the free panel becomes visible and the package panel stays GONE.
        Screens.waitFor(() -> free.findViewById(R.id.ll_free).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, free.findViewById(R.id.ll_package).getVisibility());

        // a paid monthly package with consultant 1, as the home card leaves it in the prefs
        OrderBean order = Screens.paidOrder(server, "2");
        // These prefs are written before the next build so that the new screen finds the paid
        // order and its consultant.
        prefs.saveParam("order_id", order.getOrder_id());
        prefs.saveParam("consultant_phone", "13800000001");
        prefs.saveParam("consultant_nickname", "王静");
        MyPackageActivity active = Robolectric.buildActivity(MyPackageActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.texts(active).contains("王静"));
        assertTrue(Screens.texts(active).containsAll(Arrays.asList("我的套餐", "月度陪伴（199/1个月）", "专属咨询师", "升级套餐")));
        // Five term rows, the same count the submit preview shows for this package.
        assertEquals(5, ((LinearLayout) active.findViewById(R.id.ll_package_term)).getChildCount());
        click(active.findViewById(R.id.ll_consultant));
        Intent chat = shadowOf(active).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed to the consultant_phone pref value.
        assertEquals("13800000001", chat.getStringExtra(ChattingActivity.RECIPIENTS));
        click(active.findViewById(R.id.ll_up_package));
        assertStarted(active, PackagePageActivity.class);

        // 31 × 24 × 3600 = 2,678,400 seconds, which pushes the clock past the month the package
        // covers.
        FakeServer.advanceClock(31 * 24 * 3600);
        MyPackageActivity expired = expiredScreen(open);
        // Once expired, the consultant row is disabled.
        assertFalse(expired.findViewById(R.id.ll_consultant).isEnabled());
        click(dialog(expired).findViewById(R.id.ll_choose_package));
        assertStarted(expired, PackagePageActivity.class);

        // Each dialog row is tried on its own freshly built screen.
        expired = expiredScreen(open);
        click(dialog(expired).findViewById(R.id.ll_renewals));
        Intent renew = assertStarted(expired, SubmitOrderActivity.class);
        // The renewal carries the paid order's id. The submit screen built from it shows the same
        // 199.00 total and consultant as a new order.
        assertEquals(order.getOrder_id(), renew.getStringExtra("order_id"));
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, renew).setup().get();
        TextView price = submit.findViewById(R.id.tv_price);
        Screens.waitFor(() -> price.getText().length() > 0);
        assertEquals("共需支付 ￥199.00", price.getText().toString());
        assertTrue(Screens.texts(submit).containsAll(Arrays.asList("王静", "月度陪伴", "咨询记录")));
        assertTrue(((TextView) submit.findViewById(R.id.tv_package_end_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
    }

    /**
     * Waits for the fragment tagged packageExpired, then idles before returning so that its view
     * can be read by dialog.
     */
    private static MyPackageActivity expiredScreen(Intent open) throws Exception {
        MyPackageActivity expired = Robolectric.buildActivity(MyPackageActivity.class, open).setup().get();
        Screens.waitFor(() -> expired.getSupportFragmentManager().findFragmentByTag("packageExpired") != null);
        Screens.idle();
        return expired;
    }

    private static View dialog(MyPackageActivity activity) {
        // Callers use this only after expiredScreen. Without the tagged fragment the lookup is
        // null and getView would throw.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("packageExpired")).getView();
    }

    private static Intent assertStarted(Activity from, Class<?> screen) {
        // Each call removes one Intent from the shadow's queue of started activities and returns
        // it for further checks.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }


    /** ButterKnife takes the next click after an idle. */
    private static void click(View view) {
        view.performClick();
        Screens.idle();
    }
}
