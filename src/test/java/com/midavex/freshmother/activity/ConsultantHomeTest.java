/*
 * Robolectric tests drive the consultant side of the app against a FakeServer: the home client
 * list and its new-order badge, the paged new-order list, the client detail screen reached from a
 * chat, and consult records. Each test starts the server, signs a consultant in through
 * preferences with signIn, and creates paid orders with paidOrder so that a client exists. It then
 * builds each screen from the Intent the previous one started. Screens.waitFor and Screens.idle
 * let asynchronous loads and click handlers finish before assertions. The static helpers signIn,
 * open and clickText are also used by other test classes.
 */
package com.midavex.freshmother.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.im.PackageInfoActivity;
import com.midavex.freshmother.server.FakeServer;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.storage.ConversationSqlManager;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultant's home and what opens from it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultantHomeTest {
    /**
     * Number of the visitor who becomes the consultant's client once paidOrder runs; the local
     * contact, the conversation session and the incoming chat messages are all keyed on it.
     */
    private static final String CLIENT = "13900000001";

    /**
     * Walks the home from the empty state to one client, then checks that a pull-down refresh
     * shows an unread message count on that client's row.
     */
    @Test
    public void homeListsPaidClientsWithNewOrderBadgeAndPullDownRefreshes() throws Exception {
        FakeServer server = Screens.startServer();
        signIn("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View noOrder = main.findViewById(R.id.ll_no_order);
        View badge = main.findViewById(R.id.tv_msg_count);
        // Waits both for the empty view and for the conversation fragment to have a view, so the
        // first load has finished before the empty state is checked.
        Screens.waitFor(() -> noOrder.getVisibility() == View.VISIBLE && conversationList(main) != null);
        assertTrue(Screens.texts(main).contains("暂无客户"));
        // With no paid orders, the new-order badge stays hidden.
        assertEquals(View.GONE, badge.getVisibility());

        // The server now holds a paid order, but the already-built home has not fetched it yet.
        String orderId = paidOrder(server, "2");
        // Pausing and resuming makes the home fetch again; the following waits depend on that
        // refetch to see the client.
        controller.pause().resume();
        Screens.waitFor(() -> Screens.texts(main).contains("小米妈妈"));
        assertEquals(View.GONE, noOrder.getVisibility());
        assertTrue(Screens.texts(main).contains("我的客户"));
        Screens.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // One unseen paid order gives a badge of "1".
        assertEquals("1", ((TextView) badge).getText().toString());
        // The payment notice stored the client locally as a contact carrying the order id, with
        // is_order_past 0, and opened a conversation session for that number.
        ECContacts client = ContactSqlManager.getContact(CLIENT);
        assertEquals(orderId, client.getOrder_id());
        assertEquals(0, client.getIs_order_past());
        assertTrue(ConversationSqlManager.querySessionIdForBySessionId(CLIENT) > 0);

        // A message from the client to consultant 1 arrives, then the scroll view is pulled down
        // to refresh.
        IMChattingHelper.sendECMessage(ChatTest.message(CLIENT, "13800000001", "宝宝夜里总醒"));
        pullDown(main.findViewById(R.id.sv_main));
        Screens.waitFor(() -> {
            List<String> after = Screens.texts(main);
            // In the text list, the entry right after the client's name is its unread count, so
            // one message must read "1".
            return "1".equals(after.get(after.indexOf("小米妈妈") + 1));
        });
    }

    /**
     * Eleven orders show as a badge of 11, a first page of ten rows, and an eleventh row loaded on
     * scroll; viewing the list hides the badge.
     */
    @Test
    public void newOrderMessagesShowPaidOrdersPagedByTenOrTheEmptyView() throws Exception {
        FakeServer server = Screens.startServer();
        signIn("1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Before any order, the list opens on its empty view.
        NewOrderMessageActivity none = open(main, R.id.ll_buy, NewOrderMessageActivity.class);
        Screens.waitFor(() -> Screens.texts(none).contains("暂无订单"));
        assertTrue(Screens.texts(none).contains("我的订单"));

        // One order of package "3" and then ten of package "2", eleven in all.
        paidOrder(server, "3");
        for (int i = 0; i < 10; i++) paidOrder(server, "2");
        controller.pause().resume();
        Screens.waitFor(() -> "11".equals(((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString()));
        NewOrderMessageActivity orders = open(main, R.id.ll_buy, NewOrderMessageActivity.class);
        RecyclerView list = orders.findViewById(R.id.rl_new_message);
        // The first page holds ten rows, the page size, although eleven orders exist.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, orders.findViewById(R.id.my_order_null).getVisibility());
        List<String> first = Screens.texts(orders);
        // One row's texts in layout order are the buyer's name, the price, the package name, its
        // duration and then its benefit lines.
        assertEquals(Arrays.asList("小米妈妈", "￥ 199.00", "月度陪伴", "30天", "个性化文章", "按宝宝情况每日推荐育儿文章",
                "育儿提醒"), first.subList(first.indexOf("小米妈妈"), first.indexOf("小米妈妈") + 7));
        // Scrolling far past the end loads the next page, which holds only the eleventh order, the
        // package "3" one.
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // A second scroll brings the new row into the layout so its texts can be read.
        list.scrollBy(0, 100000);
        Screens.idle();
        List<String> last = Screens.texts(orders);
        assertTrue(last.containsAll(Arrays.asList("￥ 499.00", "季度守护", "90天", "赠送")));

        // After the list has been opened, the home's next refetch finds no unseen orders and hides
        // the badge.
        controller.pause().resume();
        Screens.waitFor(() -> main.findViewById(R.id.tv_msg_count).getVisibility() == View.GONE);
    }

    /**
     * Goes from a conversation row to the chat, from the chat to the client detail, checks what
     * that screen shows and clears the chat history from it.
     */
    @Test
    public void clientDetailOpensFromTheChatAndClearsItsHistory() throws Exception {
        FakeServer server = Screens.startServer();
        signIn("1");
        // The order is placed before the home is built, so the first load already lists the
        // client.
        String orderId = paidOrder(server, "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> Screens.texts(main).contains("小米妈妈"));
        IMChattingHelper.sendECMessage(ChatTest.message(CLIENT, "13800000001", "宝宝夜里总醒"));
        Screens.idle();

        ((ViewGroup) conversationList(main)).getChildAt(0).performClick();
        // The row click only records an Intent; the chat is built from it so it gets the same
        // extras the app passes.
        ActivityController<ChattingActivity> chatController = Robolectric.buildActivity(ChattingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ChattingActivity chat = chatController.get();
        // Chat lines show the sender's name and the text joined by a full-width colon.
        assertTrue(Screens.texts(chat).contains("小米妈妈：宝宝夜里总醒"));
        clickText(chat, "资料");
        Intent intent = shadowOf(chat).getNextStartedActivity();
        // The detail Intent carries the client's current order id.
        assertEquals(orderId, intent.getStringExtra("order_id"));
        PackageInfoActivity info = Robolectric.buildActivity(PackageInfoActivity.class, intent).setup().get();
        // The package name appears only once the order detail has loaded.
        Screens.waitFor(() -> Screens.texts(info).contains("月度陪伴"));
        List<String> texts = Screens.texts(info);
        // Besides the user info and package sections, the screen lists the client's saved
        // questionnaire answers.
        assertTrue(texts.containsAll(Arrays.asList("用户信息", "咨询记录", "购买的套餐", "专属咨询师",
                "宝宝现在的喂养方式", "混合喂养", "您最关心的问题", "睡眠", "辅食", "您的分娩方式", "顺产")));
        // From the consultant's side, the card for the dedicated consultant is hidden and its name
        // is not shown.
        assertFalse(texts.contains("王静"));
        assertEquals(View.GONE, info.findViewById(R.id.card_consultant).getVisibility());
        // a question row rebound to another question shows that question's answers
        RecyclerView questions = info.findViewById(R.id.rv_question);
        questions.getAdapter().bindViewHolder(questions.findViewHolderForAdapterPosition(0), 1);
        // MainActivityTest.lines reads the answer lines under ll_some_result; equal lists show the
        // rebind replaced the old answers instead of adding to them.
        assertEquals(MainActivityTest.lines(questions.getChildAt(1), R.id.ll_some_result),
                MainActivityTest.lines(questions.getChildAt(0), R.id.ll_some_result));
        // The package end time is shown as a four-digit year, month and day joined by dashes.
        assertTrue(((TextView) info.findViewById(R.id.tv_package_end_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertFalse(((TextView) info.findViewById(R.id.tv_baby_birth)).getText().toString().isEmpty());

        // Clearing asks for confirmation; only the positive button clears and shows the success
        // toast.
        info.findViewById(R.id.tv_clean).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        // The chat reloads its messages on resume, and the cleared message is gone.
        chatController.pause().resume();
        assertFalse(Screens.texts(chat).contains("小米妈妈：宝宝夜里总醒"));
    }

    /**
     * Adds a consult record, checks that an empty form is refused, and reads the saved record back
     * from the list.
     */
    @Test
    public void consultRecordsAreAddedListedAndRead() throws Exception {
        FakeServer server = Screens.startServer();
        signIn("1");
        String orderId = paidOrder(server, "2");
        // Builds the Intent the chat sends, with contact_id and order_id, so the test can skip the
        // home and the chat.
        Intent fromChat = new Intent(RuntimeEnvironment.getApplication(), PackageInfoActivity.class)
                .putExtra("contact_id", CLIENT).putExtra("order_id", orderId);
        PackageInfoActivity info = Robolectric.buildActivity(PackageInfoActivity.class, fromChat).setup().get();
        Screens.waitFor(() -> Screens.texts(info).contains("月度陪伴"));
        ConsultRecordActivity records = open(info, R.id.tv_right, ConsultRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rl_consult_record);
        ConsultRecordDetailActivity add = open(records, R.id.tv_add_record, ConsultRecordDetailActivity.class);
        // Submitting with every field empty shows a toast and keeps the form open.
        add.findViewById(R.id.tv_right).performClick();
        Screens.waitFor(() -> "请填写咨询记录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        ((TextView) add.findViewById(R.id.et_consult_type)).setText("睡眠");
        ((TextView) add.findViewById(R.id.et_consult_symptom)).setText("夜醒三四次");
        ((TextView) add.findViewById(R.id.et_consult_trend)).setText("逐渐好转");
        ((TextView) add.findViewById(R.id.et_consult_scheme)).setText("固定睡前程序");
        // With all four fields filled, submitting saves the record and closes the form.
        add.findViewById(R.id.tv_right).performClick();
        Screens.waitFor(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The records list shows the new entry without a pause and resume.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Screens.idle();
        // Each list row is labelled with its date followed by the record's type.
        assertTrue(Screens.texts(records).stream().anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2} 睡眠")));

        list.getChildAt(0).performClick();
        // The row click starts the user-facing detail, which shows all four fields as entered.
        ConsultRecordUserDetailActivity detail = Robolectric.buildActivity(ConsultRecordUserDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("睡眠", "夜醒三四次", "逐渐好转", "固定睡前程序")));
    }

    /** Consultant 1380000000<id>, signed in as the login screen leaves it. */
    public static void signIn(String consultantId) {
        // Appends the id to the fixed prefix, so id "1" signs in the consultant whose number the
        // chat messages in these tests are sent to.
        ChatTest.signIn(consultantId, 2, "1380000000" + consultantId, "咨询师" + consultantId);
    }

    /** Visitor 11 buys a package of consultant 1 and the payment notice arrives: a client of consultant 1. */
    static String paidOrder(FakeServer server, String packageId) throws Exception {
        // Only the order id is kept; tests compare it with the local contact and with the order_id
        // extra of the detail Intent.
        return Screens.paidOrder(server, packageId).getOrder_id();
    }

    /** Taps a view and starts the screen it opens. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        Thread.sleep(500); // MainActivity's Utils.isFastClick ignores taps less than 500 ms apart
        from.findViewById(id).performClick();
        // Idling runs the click handler, so the started Intent is recorded before it is read.
        Screens.idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the target class first makes a wrong navigation fail here, before a screen of
        // the wrong type is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is built from the recorded Intent, so it receives the extras the tapped
        // screen put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case; the
        // first match is clicked, and with no match get(0) throws and fails the test.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Screens.idle();
    }

    private static View conversationList(MainActivity main) {
        // The conversation list is the fragment in rl_conversation; this returns null until that
        // fragment is attached, which is why the first test waits for a non-null view.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.rl_conversation);
        return f == null ? null : f.getView();
    }

    /**
     * Fakes a vertical drag at the view's horizontal centre: down at y 200, a move to 260, a move
     * to 700 (a 500-pixel pull in all) and up at 700, with events 10 ms apart.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 260, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 700, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 700, 0));
    }
}
