/*
 * Drives SubmitOrderActivity under Robolectric through the open helper. The helper starts the test
 * server, stores user id "11" and builds the screen from an Intent that carries a package with id
 * "2" and a consultant with the given id. The first test checks the preview and the package terms.
 * It then checks that tapping submit starts PayOrderActivity with an OrderBean holding both ids
 * and closes the screen. The second test uses consultant "3" and expects the screen to close with
 * a refusal toast.
 */
package com.midavex.freshmother.activity.order;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.bean.ConsultantBean;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {
    @Test
    public void previewShowsOrderAndSubmitOpensPay() throws Exception {
        final SubmitOrderActivity submit = open("1");
        final TextView price = submit.findViewById(R.id.tv_price);
        // The price view begins empty, so the test waits for any text before it compares the exact
        // formatted total of 199.00.
        Screens.waitFor(() -> price.getText().length() > 0);
        assertEquals("共需支付 ￥199.00", price.getText().toString());
        assertTrue(Screens.texts(submit).containsAll(Arrays.asList("提交订单", "王静", "月度陪伴", "专属咨询师", "咨询记录")));
        // The end date is checked only against a four-two-two digit pattern, not against a fixed
        // day.
        assertTrue(((TextView) submit.findViewById(R.id.tv_package_end_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        // the five terms of the monthly package
        assertEquals(5, ((LinearLayout) submit.findViewById(R.id.ll_package_term)).getChildCount());

        submit.findViewById(R.id.tv_submit).performClick();
        // Idling lets the click finish before the shadow is asked for the activity it started.
        Screens.idle();
        Intent next = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order handed to the pay screen keeps package id "2" from the package extra and the
        // consultant id from the consultant extra.
        OrderBean order = next.getParcelableExtra("order");
        assertEquals("2", order.getPackage_id());
        assertEquals("1", order.getConsultant_id());
        assertTrue(submit.isFinishing());
    }

    @Test
    public void refusedPreviewClosesScreen() throws Exception {
        // consultant 3 takes no orders
        final SubmitOrderActivity submit = open("3");
        Screens.waitFor(submit::isFinishing);
        Screens.waitFor(() -> "该咨询师暂不接单".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SubmitOrderActivity open(String consultantId) throws Exception {
        Screens.startServer();
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveParam("user_id", "11");
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("package", gson.fromJson("{\"package_id\":\"2\"}", PackageBean.class))
                .putExtra("consultant_detail", gson.fromJson("{\"consultant_id\":\"" + consultantId + "\"}", ConsultantBean.class));
        // The beans come from minimal JSON, so only their id fields are set and every other field
        // keeps its default; setup() runs the lifecycle up to resume before the activity is
        // returned.
        return Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
    }
}
