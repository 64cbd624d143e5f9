/*
 * Robolectric tests that drive the home screen against the FakeServer that Screens.startServer
 * starts, which every test starts before it builds an activity. Sign-in is faked by writing user
 * preferences in home or visitor, and only then is MainActivity built and set up, so the activity
 * reads that user as it starts. The other helpers wait out the click debounce, find the feed and
 * its footer, read the feed's row texts, and build the rows expected from the server's own article
 * pages, so that checks compare the screen with what the server returns. Other helpers send a
 * synthetic pull-down drag, fetch the latest popup and register an installed package.
 */
package com.midavex.freshmother.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.order.PayOrderActivity;
import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.bean.ArticleMessageBean;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.bean.QuestionBean;
import com.midavex.freshmother.fragment.SysSettingFragment;
import com.midavex.freshmother.fragment.UserSettingFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.midavex.freshmother.view.pullscollview.PullToZoomScrollViewEx;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.midavex.freshmother.Screens.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void headerShowsProfileOpensProfileAndSettingsAndBackLeaves() throws Exception {
        Screens.startServer();
        MainActivity main = visitor();
        PullToZoomScrollViewEx sv = main.findViewById(R.id.sv_main);
        View header = sv.getHeaderView();
        assertNotNull(sv.getZoomView());
        // The header's container must be three fifths of the screen height; multiplying before
        // dividing keeps integer precision, so an 800 px display gives 2400 / 5 = 480.
        assertEquals(main.getResources().getDisplayMetrics().heightPixels * 3 / 5, ((View) header.getParent()).getHeight());
        TextView name = header.findViewById(R.id.tv_name);
        assertEquals("小米妈妈", name.getText().toString());

        View title = main.findViewById(R.id.ll_title);
        // The title bar turns visible only after the screen has loaded, so the scroll checks below
        // wait for it.
        Screens.waitFor(() -> title.getVisibility() == View.VISIBLE);
        main.onWindowFocusChanged(true);
        // Scrolling 400 px down moves the title bar into the outer, pinned parent, and scrolling
        // back to 0 returns it to its place in the header.
        sv.getPullRootView().scrollTo(0, 400);
        assertSame(main.findViewById(R.id.ll_title_parent_out), title.getParent());
        sv.getPullRootView().scrollTo(0, 0);
        assertSame(main.findViewById(R.id.ll_title_parent), title.getParent());

        tap(header.findViewById(R.id.sdv_head));
        assertTrue(shown(main) instanceof UserSettingFragment);
        main.onBackPressed();
        Screens.idle();
        tap(header.findViewById(R.id.iv_setting));
        assertTrue(shown(main) instanceof SysSettingFragment);
        main.onBackPressed();
        Screens.idle();
        // After two back presses no fragment remains in the container, so the next back key is
        // left to the activity itself.
        assertNull(shown(main));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no fragment left, back moves the task to the background instead of finishing the
        // activity.
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void orderCardFollowsOrderStateOnPullDown() throws Exception {
        FakeServer server = Screens.startServer();
        // Start time for the wait before the chat tap further down.
        long start = System.currentTimeMillis();
        MainActivity main = visitor();
        TextView action = main.findViewById(R.id.tv_order_action);
        View card = main.findViewById(R.id.ll_buy);
        // With no order yet, the card shows the buy prompt and opens the package page.
        Screens.waitFor(() -> action.getText().toString().equals(main.getString(R.string.main_text_1)));
        tap(card);
        assertEquals(PackagePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The order is placed through the Api directly, so a pull-down refresh is what makes the
        // card notice it.
        OrderBean order = call(s -> Api.getInstance().submitOrder(s, "11", "2", "1"));
        pull(main);
        Screens.waitFor(() -> action.getText().toString().equals(main.getString(R.string.order_wait_pay)));
        tap(card);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getOrder_id(), pay.getStringExtra("order_id"));

        // The server marks the order paid, and the next refresh shows the finished-order text with
        // the consultant's name.
        server.payNotice(order.getOrder_id());
        pull(main);
        Screens.waitFor(() -> action.getText().toString().equals(main.getString(R.string.order_finish, "王静")));
        assertFalse(CCPAppManager.getInstance().isPackageIsExpired());
        // chat opens only once the IM has had 10 s to load
        Thread.sleep(Math.max(0, start + 10500 - System.currentTimeMillis()));
        tap(card);
        assertEquals("13800000001", shadowOf(main).getNextStartedActivity().getStringExtra(ChattingActivity.RECIPIENTS));

        // with a package bought the feed has no buy row: its fourth row is an article
        MainActivity paid = visitor();
        feed(paid).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent read = shadowOf(paid).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), read.getComponent().getClassName());
        // The reader is told which adapter position was tapped.
        assertEquals(3, read.getIntExtra("article_index", -1));
    }

    @Test
    public void feedPinsFirstArticleLoadsPagesOfEightAndReloadsAfterQuestionnaire() throws Exception {
        Screens.startServer();
        MainActivity main = visitor();
        RecyclerView rv = feed(main);
        // The user's first article is pinned at the top of the feed, and titles removes it from
        // the pages so it is not shown twice.
        ArticleBean first = Screens.<List<ArticleBean>>call(s -> Api.getInstance().userFirstArticle(s, "11")).get(0);
        List<String> expected = feedRows(first, 1);
        assertEquals(expected, rows(rv));
        assertEquals(View.GONE, main.findViewById(R.id.ll_div_loading).getVisibility());
        // After the first page the footer shows its progress bar, since more pages may follow.
        assertEquals(View.VISIBLE, footer(rv).findViewById(R.id.pb_load_more).getVisibility());

        // Scrolling to the bottom makes the feed request page two.
        scrollToEnd(main);
        Screens.waitFor(() -> rv.getAdapter().getItemCount() > expected.size());
        List<String> page2 = titles(call(s -> Api.getInstance().getArticle(s, "11", 2, 8)), first);
        // Page two goes in before the footer: with 11 rows it is inserted at index 10, and the ""
        // footer stays last.
        expected.addAll(expected.size() - 1, page2);
        assertEquals(expected, rows(rv));
        // After page two the footer shows its text instead of the progress bar.
        assertEquals(View.VISIBLE, footer(rv).findViewById(R.id.tv_load_more).getVisibility());
        // The page that was last loaded is kept in preferences.
        assertEquals(2, PreferenceUtils.getInstance(main).getIntParam("cur_page"));

        // the questionnaire is saved and DivSettingActivity tells the home screen to reload
        Map<String, String> answers = new HashMap<>();
        answers.put("user_id", "11");
        answers.put("question_id_1", "2");
        answers.put("question_option_id_1", "24");
        Screens.<List<QuestionBean>>call(s -> Api.getInstance().saveQuestionValue(s, answers));
        RxBus.getInstance().send(11, "");
        // After the reload the feed must match the server's page two, framed like a single page
        // with the pinned article, buy row and footer.
        List<String> reloaded = feedRows(first, 2);
        Screens.waitFor(() -> rows(rv).equals(reloaded));
    }

    @Test
    public void buyRowShowsPackageCardsOverBlurredScreen() throws Exception {
        Screens.startServer();
        MainActivity main = visitor();
        RecyclerView rv = feed(main);
        // Position 3 is the buy row that feedRows places there.
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Screens.waitFor(() -> popup() != null && popup().isShowing());
        PopupWindow pop = popup();
        // The popup's background is a bitmap, the blurred image of the screen behind it.
        assertTrue(pop.getBackground() instanceof BitmapDrawable);
        RecyclerView cards = pop.getContentView().findViewById(R.id.rv_introduction);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("￥199", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        // a card rebound to the other package shows that package's terms
        cards.getAdapter().bindViewHolder(cards.findViewHolderForAdapterPosition(0), 1);
        // After rebinding, card 0 must list the same terms as card 1.
        assertEquals(lines(cards.getChildAt(1), R.id.ll_terms), lines(cards.getChildAt(0), R.id.ll_terms));
        pop.getContentView().findViewById(R.id.tv_see_details).performClick();
        assertFalse(pop.isShowing());
        assertEquals(PackagePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second tap on the buy row shows the same popup window again.
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Screens.idle();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_see_again).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void noticeSettingsAppliedAtStartAndConsultantWelcomedOnce() throws Exception {
        Screens.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // Push is stopped and IM notifications are hidden first, so the check below shows that
        // starting the home screen turns both back on.
        JPushInterface.stopPush(context);
        CCPAppManager.getInstance().setShowNotification(false);
        visitor();
        Screens.waitFor(() -> !JPushInterface.isPushStopped(context) && CCPAppManager.getInstance().isShowNotification());

        Screens.<ArticleMessageBean>call(s -> Api.getInstance().setArticleNotice(s, "11", 1, 1));
        Screens.<ArticleMessageBean>call(s -> Api.getInstance().setTalkNotice(s, "11", 1, 1));
        // With both notices changed on the server, a new home screen must stop push and hide IM
        // notifications.
        visitor();
        Screens.waitFor(() -> JPushInterface.isPushStopped(context) && !CCPAppManager.getInstance().isShowNotification());

        // A consultant account (type 2) gets the welcome dialog on its first home screen only; the
        // second activity is a new instance, so the record that the welcome was shown must outlive
        // the activity.
        assertNotNull(home("1", 2, "13800000001", "王静").getSupportFragmentManager().findFragmentByTag("welcome"));
        assertNull(home("1", 2, "13800000001", "王静").getSupportFragmentManager().findFragmentByTag("welcome"));
    }

    /**
     * Saves the user's id, type, phone and name, then builds MainActivity through setup so it
     * starts as that user.
     */
    static MainActivity home(String id, int type, String phone, String name) {
        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveParam("user_id", id);
        prefs.saveParam("user_type", type);
        prefs.saveParam("user_phone", phone);
        prefs.saveParam("user_name", name);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The mother account used by most tests: user 11, type 1.
     */
    static MainActivity visitor() {
        return home("11", 1, "13900000001", "小米妈妈");
    }


    /** MainActivity ignores a tap within 500 ms of the last one (Utils.isFastClick). */
    static void tap(View view) throws InterruptedException {
        // 550 ms clears the 500 ms window with a margin, and idling before and after lets pending
        // work finish around the click.
        Thread.sleep(550);
        Screens.idle();
        view.performClick();
        Screens.idle();
    }

    /**
     * The fragment in the overlay container, or null when none is shown.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
    }

    /**
     * Waits until the feed's adapter has at least one row, so callers can look rows up at once.
     */
    static RecyclerView feed(MainActivity main) throws Exception {
        RecyclerView rv = main.findViewById(R.id.rv_article);
        Screens.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Row texts of the feed: article titles, the buy row's text, "" for the footer. */
    static List<String> rows(RecyclerView rv) {
        Screens.idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a position with no laid-out
            // holder, so this loop needs every row laid out.
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row.findViewById(R.id.tv_title);
            // A row with a title view gives its title, a row that is itself a TextView gives its
            // text, and any other row, the footer, gives "".
            out.add(text != null ? text.getText().toString() : row instanceof TextView ? ((TextView) row).getText().toString() : "");
        }
        return out;
    }

    static View footer(RecyclerView rv) {
        // The footer is the adapter's last position.
        return rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
    }

    static List<String> titles(List<ArticleBean> page, ArticleBean except) {
        List<String> out = new ArrayList<>();
        for (ArticleBean a : page) {
            // Articles are matched by content id, not by title.
            if (!a.getContent_id().equals(except.getContent_id())) out.add(a.getContent_title());
        }
        return out;
    }

    /** The feed as it should show one page from the server: pinned first, buy row at 3, footer. */
    static List<String> feedRows(ArticleBean first, int page) throws Exception {
        // For example, a page of 8 that includes the pinned article leaves 7 titles; with the
        // pinned title at 0, the buy row at 3 and the footer at the end, the list has 10 rows.
        List<String> out = titles(call(s -> Api.getInstance().getArticle(s, "11", page, 8)), first);
        out.add(0, first.getContent_title());
        out.add(3, "了解咨询套餐");
        out.add("");
        return out;
    }

    static void scrollToEnd(MainActivity main) {
        PullToZoomScrollViewEx sv = main.findViewById(R.id.sv_main);
        // Scrolls in 40 px steps from 0 to 5000, 126 positions in all, so the scroll view passes
        // through each position on its way to the bottom.
        for (int y = 0; y <= 5000; y += 40) {
            sv.getPullRootView().scrollTo(0, y);
        }
    }

    /** Texts of the lines that a row's adapter adds to its container. */
    static List<String> lines(View row, int container) {
        List<String> out = new ArrayList<>();
        ViewGroup lines = row.findViewById(container);
        // Each child of the container is cast to TextView, so a container holding any other view
        // fails here.
        for (int i = 0; i < lines.getChildCount(); i++) out.add(((TextView) lines.getChildAt(i)).getText().toString());
        return out;
    }

    /** Drags the header down 175 px and lets go. */
    static void pull(Activity main) {
        View sv = main.findViewById(R.id.sv_main);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position: the finger goes down at 50, moves to 100, 300
        // and 450, and lifts at 450.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 450}, {MotionEvent.ACTION_UP, 450}};
        for (int[] m : moves) {
            // All events share one down time and event time, are sent at x = 100 with no meta
            // state, and go to the scroll view's dispatchTouchEvent as a real touch would.
            sv.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
        }
    }

    static PopupWindow popup() {
        // The most recent popup window the application has shown, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        // Registers the package with the shadow package manager, so checks for an installed app
        // find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
