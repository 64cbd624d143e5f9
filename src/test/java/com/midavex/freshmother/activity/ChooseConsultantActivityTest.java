/*
 * Follows a chosen package through the consultant list and a consultant's detail page to the order
 * screen, using the data FakeServer seeds. The test opens ChooseConsultantActivity with a package
 * built from JSON and waits for the list to load. It taps the second row and follows the recorded
 * intent into ConsultantDetailActivity. It then taps the check button and asserts that the order
 * screen receives both the consultant and the package as parcelable extras.
 */
package com.midavex.freshmother.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.order.SubmitOrderActivity;
import com.midavex.freshmother.bean.ConsultantBean;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseConsultantActivityTest {
    @Test
    public void listDetailAndChooseOpensSubmitOrder() throws Exception {
        Screens.startServer();
        // Saves the visitor's user id as a login would.
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveParam("user_id", "11");
        // Only the id and name are set; the id carries through to the order intent at the end.
        PackageBean pack = new Gson().fromJson("{\"package_id\":\"2\",\"package_name\":\"月度陪伴\"}", PackageBean.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseConsultantActivity.class).putExtra("package", pack);
        final ChooseConsultantActivity choose = Robolectric.buildActivity(ChooseConsultantActivity.class, open).setup().get();
        final RecyclerView list = choose.findViewById(R.id.rv_consultant);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A further idle lets the RecyclerView lay out its rows, so that getChildAt below finds
        // them.
        Screens.idle();
        // consultant 3 takes no orders
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = Screens.texts(choose);
        assertTrue(texts.containsAll(Arrays.asList("选择咨询师", "王静", "李梅", "已有0人购买", "母乳喂养、睡眠调整")));

        // The second row is consultant 2, whose id the order intent carries at the end.
        click(list.getChildAt(1));
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(ConsultantDetailActivity.class.getName(), next.getComponent().getClassName());
        final ConsultantDetailActivity detail = Robolectric.buildActivity(ConsultantDetailActivity.class, next).setup().get();
        final TextView education = detail.findViewById(R.id.tv_educational);
        // The detail fields fill in after the server answers; waiting on the education text covers
        // the rest.
        Screens.waitFor(() -> "营养学硕士".equals(education.getText().toString()));
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("李梅", "营养师", "专注婴幼儿辅食与过敏管理。", "辅食添加、湿疹护理")));

        click(detail.findViewById(R.id.tv_check));
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // Both extras arrive as parcelables, so their ids are read back from the unparcelled
        // beans.
        assertEquals("2", next.<ConsultantBean>getParcelableExtra("consultant_detail").getConsultant_id());
        assertEquals("2", next.<PackageBean>getParcelableExtra("package").getPackage_id());
    }

    /** ButterKnife takes the next click after an idle. */
    private static void click(android.view.View view) {
        view.performClick();
        // Idling after each click is what lets the next tap register, as in the detail screen's
        // check button below.
        Screens.idle();
    }
}
