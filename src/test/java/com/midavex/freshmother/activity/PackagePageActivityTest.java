/*
 * A Robolectric test of the package page: once its pager has an adapter, the title, buy button and
 * dot indicator must follow the current page. A fake drag checks that the background color blends
 * between two pages' colors during the drag, and that the title, price and dot change once it
 * settles. Buying the paid package opens ChooseConsultantActivity with that package, while buying
 * the free trial finishes the page.
 */
package com.midavex.freshmother.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackagePageActivityTest {
    @Test
    public void pagesShowEachPackageAndBuyOpensChooseConsultant() throws Exception {
        Screens.startServer();
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveParam("user_id", "11");
        final PackagePageActivity page = Robolectric.buildActivity(PackagePageActivity.class).setup().get();
        final ViewPager pager = page.findViewById(R.id.vp_package);
        Screens.waitFor(() -> pager.getAdapter() != null);
        TextView title = page.findViewById(R.id.tv_package_title);
        TextView buy = page.findViewById(R.id.tv_buy);
        LinearLayout dots = page.findViewById(R.id.ll_o_group);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("体验版", title.getText().toString());
        assertEquals("免费体验", buy.getText().toString());
        // Three pages give five children: the dots sit at even positions, with spacers between
        // them.
        assertEquals(5, dots.getChildCount());
        assertWhiteDot(dots, 0);
        List<String> texts = Screens.texts(page);
        assertTrue(texts.contains("个性化文章") && texts.contains("专属咨询师"));

        pager.beginFakeDrag();
        // Dragging 60% of the width to the left pulls the next page into view.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        int blend = ((ColorDrawable) page.findViewById(R.id.ll_package).getBackground()).getColor();
        // In mid-drag the background color is a blend, neither of these two colors.
        assertTrue(blend != 0xffff6060 && blend != 0xffff794b);
        pager.endFakeDrag();
        Screens.idle();
        // Letting go after more than half a page settles on page 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("月度陪伴", title.getText().toString());
        assertEquals("￥199/1个月", buy.getText().toString());
        assertWhiteDot(dots, 1);

        click(buy);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ChooseConsultantActivity.class.getName(), next.getComponent().getClassName());
        // The chosen package is passed on with id "2".
        assertEquals("2", next.<PackageBean>getParcelableExtra("package").getPackage_id());

        pager.setCurrentItem(0, false);
        Screens.idle();
        click(buy);
        // Buying the free trial finishes the page instead of opening another screen.
        assertTrue(page.isFinishing());
    }

    private static void assertWhiteDot(LinearLayout dots, int index) {
        // Only even children are dots, so index 1 is child 2: child 2 must be white, and children
        // 0 and 4 gray.
        for (int i = 0; i < dots.getChildCount(); i += 2) {
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == index * 2 ? R.mipmap.o_package_white : R.mipmap.o_package_gray, res);
        }
    }

    /** ButterKnife takes the next click after an idle. */
    private static void click(android.view.View view) {
        view.performClick();
        Screens.idle();
    }
}
