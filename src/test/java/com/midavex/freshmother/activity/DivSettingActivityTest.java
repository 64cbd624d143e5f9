/*
 * A Robolectric test re-edits a parent's personalised profile from the profile screen. A parent
 * signed in only through preferences opens the profile from the home avatar, taps its status row
 * and steps through the three pages of DivSettingActivity, changing answers, going back and
 * finishing. It checks the answers kept by the FakeServer through FirstDivActivityTest.saved and
 * the RxBus event that reloads the home feed. Finally it empties the server's seeded questions and
 * checks that the screen offers no next button. The helpers title, next and tap read the title and
 * drive the title-bar button and the question rows.
 */
package com.midavex.freshmother.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.setting.DivSettingActivity;
import com.midavex.freshmother.fragment.UserSettingFragment;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.midavex.freshmother.activity.FirstDivActivityTest.checked;
import static com.midavex.freshmother.activity.FirstDivActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DivSettingActivityTest {
    @Test
    public void profileStatusRowReEditsSavedAnswersPageByPage() throws Exception {
        FakeServer server = Screens.startServer();
        // Signs in user 11 as a type 1 user by writing the same preference keys the login leaves;
        // no server login happens.
        final PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveParam("user_phone", "13900000001");
        prefs.saveParam("user_id", "11");
        prefs.saveParam("user_name", "小米妈妈");
        prefs.saveParam("user_type", 1);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stays -1 unless event 11 fires; the handler records the cur_page preference at the
        // moment of the event.
        final int[] reloadFrom = {-1};
        RxBus.with(main).setEvent(11).onNext(e -> reloadFrom[0] = prefs.getIntParam("cur_page")).create();
        // The home avatar puts the profile fragment into rl_fragment, and its status row starts
        // the settings screen.
        main.findViewById(R.id.sdv_head).performClick();
        Screens.idle();
        UserSettingFragment profile = (UserSettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
        profile.getView().findViewById(R.id.ll_status).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DivSettingActivity.class.getName(), open.getComponent().getClassName());

        final DivSettingActivity a = Robolectric.buildActivity(DivSettingActivity.class, open).setup().get();
        Screens.waitFor(() -> title(a).equals("个性化设置1/3"));
        assertEquals("下一步", a.tvRight.getText().toString());
        // Page one starts from the answer the server already holds for user 11; tapping row 0
        // moves the single choice.
        assertEquals(list("混合喂养"), checked(a));
        tap(a, 0);
        assertEquals(list("纯母乳"), checked(a));
        next(a);
        assertEquals("个性化设置2/3", title(a));
        // Page two is multiple choice with two saved answers; tapping row 1 removes one of them.
        assertEquals(list("睡眠", "辅食"), checked(a));
        tap(a, 1);
        assertEquals(list("睡眠"), checked(a));
        // the title bar's back returns to the first page with its choice; forward keeps the second's
        a.findViewById(R.id.rl_left).performClick();
        Screens.idle();
        assertEquals("个性化设置1/3", title(a));
        assertEquals(list("纯母乳"), checked(a));
        next(a);
        assertEquals(list("睡眠"), checked(a));
        next(a);
        assertEquals("个性化设置3/3", title(a));
        // The last page turns the button into a finish button, which saves all three pages.
        assertEquals("完成", a.tvRight.getText().toString());
        tap(a, 1);
        next(a);
        Screens.waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saved answers come back in question order, one per page here: the two edits plus row 1
        // of the last page.
        assertEquals(list("纯母乳", "睡眠", "剖宫产"), FirstDivActivityTest.saved("11"));
        // the home feed is told to reload from its first page
        assertEquals(1, reloadFrom[0]);

        // with no questions to set, the screen offers no 下一步
        Object seed = ReflectionHelpers.getField(server, "seed");
        ReflectionHelpers.<List<?>>getField(seed, "questions").clear();
        // A new screen built from the same Intent then loads no questions and hides rl_right.
        DivSettingActivity none = Robolectric.buildActivity(DivSettingActivity.class, open).setup().get();
        Screens.waitFor(() -> none.findViewById(R.id.rl_right).getVisibility() == View.GONE);
    }

    private static String title(DivSettingActivity a) {
        // Reads the activity's tvTitle field directly; it holds the page counter.
        return a.tvTitle.getText().toString();
    }

    private static void next(DivSettingActivity a) {
        // tv_right is the next button on every page and the finish button on the last one.
        a.findViewById(R.id.tv_right).performClick();
        Screens.idle();
    }

    private static void tap(DivSettingActivity a, int row) throws InterruptedException {
        // DivSettingFragment ignores taps within 500 ms (wall clock) of the last one
        Thread.sleep(510);
        ((RecyclerView) a.findViewById(R.id.rv_question)).getChildAt(row).performClick();
        // Idling lets the adapter redraw the check icons before checked reads them.
        Screens.idle();
    }
}
