/*
 * Profile-screen tests, plus static helpers that the other settings tests import. fresh() starts a
 * server and keeps it in server. logsIn() saves credentials the way the login screen does and
 * builds GuideActivity, and signIn() combines the two and takes the started MainActivity through
 * next(). tap(), open() and toast() drive screens and wait for their effects: a tap is followed by
 * looper idling, and a server answer by polling with Screens.waitFor. stored() and the avatar test
 * read the server's private maps by reflection, so fresh() must have run first.
 */
package com.midavex.freshmother.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.GuideActivity;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.activity.setting.AccountSettingActivity;
import com.midavex.freshmother.activity.setting.DivSettingActivity;
import com.midavex.freshmother.activity.setting.MyPackageActivity;
import com.midavex.freshmother.activity.setting.MyWalletActivity;
import com.midavex.freshmother.activity.setting.PersonalSettingActivity;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.utils.MD5;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Profile; its helpers serve the other settings tests too. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingFragmentTest {
    /**
     * Set by fresh() and null before it runs. stored() and the avatar test read its private fields
     * "users" and "files".
     */
    public static FakeServer server;

    /** The launcher's auto sign-in with what the login screen stores; true if it got in. */
    public static boolean logsIn(int type, String phone, String password) throws Exception {
        // These are the keys the launcher reads at start. The password is saved as its MD5,
        // matching what a real sign-in stores.
        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveParam("user_type", type);
        prefs.saveParam("user_phone", phone);
        prefs.saveParam("user_password", MD5.Md5(password));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The launcher ends in one of two ways: it finishes after signing in and starting the next
        // screen, or it hides rl_loading and stays. Only the first counts as getting in.
        Screens.waitFor(() -> guide.isFinishing() || guide.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return guide.isFinishing();
    }

    /** As in a fresh process: a new server, no bus subscribers left by earlier tests' screens. */
    public static void fresh() throws Exception {
        // Each call replaces the previous server reference, so stored() always reads the newest
        // one.
        server = Screens.startServer();
    }

    /** Signed in with password 123456, on the home screen. */
    public static MainActivity signIn(int type, String phone) throws Exception {
        fresh();
        assertTrue(logsIn(type, phone, "123456"));
        // The MainActivity intent queued by the launcher is taken here, so callers get a built
        // home screen.
        return next(MainActivity.class);
    }

    /** Builds the screen the app started last, once its loading dialogs are gone. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent from the application's queue, so each started
        // screen can be taken only once. If nothing was started, the next line fails with a null
        // intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent so that its extras reach it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits until no ProgressDialog is showing. Other dialog types do not hold it up.
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return activity;
    }

    public static Object shown(MainActivity main) {
        // The fragment now in the rl_fragment container, or null when none is shown. Callers cast
        // it as needed.
        return main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
    }

    /** Taps a home screen view and returns the view of the screen it shows. */
    public static View open(MainActivity main, int id) throws InterruptedException {
        Thread.sleep(510); // the home screen drops a tap within 500 ms of the last (Utils.isFastClick)
        tap(main.findViewById(id));
        // The container is read after the tap and looper idle, so it returns the newly shown
        // fragment's view.
        return ((Fragment) shown(main)).getView();
    }

    /** Waits for the toast (it may come from a server answer). */
    public static void toast(String text) throws Exception {
        // Only the latest toast is compared. If a later toast replaces the expected one, the wait
        // does not end.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static View tap(View view) {
        ShadowView.clickOn(view);
        // Runs queued main-looper work, so click handlers and posted UI changes are done before
        // the caller checks them.
        Screens.idle();
        return view;
    }

    public static String text(View view) {
        // The view must be a TextView, which includes EditText and Button; any other view throws
        // ClassCastException.
        return ((TextView) view).getText().toString();
    }

    /** A field of a user as the server stand-in stores it. */
    public static Object stored(String userId, String field) {
        Map<String, Object> users = ReflectionHelpers.getField(server, "users");
        // users maps user id to the record. An unknown id gives null, and reading a field from it
        // fails.
        return ReflectionHelpers.getField(users.get(userId), field);
    }

    /** The view in a dialog that shows the text. */
    public static View find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Searches the whole dialog window for views whose text contains the given string and
        // returns the first match, or null if there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    static void assertOpens(View screen, int row, Class<?> target) {
        tap(screen.findViewById(row));
        // Consumes the next started intent, so a later next() or assertOpens sees the one after
        // it.
        assertEquals(target.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    static boolean shows(View view, String url) {
        SimpleDraweeView drawee = view.findViewById(R.id.sdv_head);
        // Checks the controller's string form for "uri=<url>,". The trailing comma stops a URL
        // from matching a longer one that begins with it.
        return String.valueOf(drawee.getController()).contains("uri=" + url + ",");
    }

    @Test
    public void visitorEditsProfileFromHomeAvatar() throws Exception {
        MainActivity main = signIn(1, "13900000001");
        // Tapping the home avatar opens the profile. The nickname and birth date arrive from the
        // server, so the nickname is polled.
        View v = open(main, R.id.sdv_head);
        EditText nick = v.findViewById(R.id.et_nick_name);
        TextView birth = v.findViewById(R.id.tv_birth);
        Screens.waitFor(() -> text(nick).equals("小米妈妈"));
        assertEquals("2025.03.08", text(birth));

        nick.setText("豆豆妈");
        tap(birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May and the label reads "2025.05.20".
        picker.updateDate(2025, 4, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2025.05.20", text(birth));
        // rl_right is the save action. A successful save updates the home name and the local
        // contact of user "11".
        tap(v.findViewById(R.id.rl_right));
        toast(main.getString(R.string.save_success));
        assertEquals("豆豆妈", text(main.findViewById(R.id.tv_name)));
        assertEquals("豆豆妈", ContactSqlManager.getContact("11").getNickname());

        // reopened, the profile shows what the server stored
        View again = open(main, R.id.sdv_head);
        // A reopened profile loads again from the server, so the saved nickname and date prove
        // they were stored.
        Screens.waitFor(() -> text(again.findViewById(R.id.et_nick_name)).equals("豆豆妈"));
        assertEquals("2025.05.20", text(again.findViewById(R.id.tv_birth)));

        // avatar: camera icon, chooser sheet, album; the picture is uploaded and shown
        tap(again.findViewById(R.id.iv_camare));
        // The camera icon opens a chooser sheet, and its album row starts an activity for result
        // that is captured next.
        tap(find(ShadowDialog.getLatestDialog(), "从相册选择"));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File picture = new File(main.getCacheDir(), "baby.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A one-pixel PNG written to the cache directory serves as the picked picture.
            Bitmap.createBitmap(new int[]{0xffff8800}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceUtils prefs = PreferenceUtils.getInstance(main);
        String oldAvatar = prefs.getStringParam("user_avatar");
        // Returns the album pick as RESULT_OK with the file URI, as if the user had chosen the
        // picture.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is asynchronous, and a changed user_avatar preference marks its end.
        Screens.waitFor(() -> !prefs.getStringParam("user_avatar").equals(oldAvatar));
        String avatar = prefs.getStringParam("user_avatar");
        Map<String, byte[]> files = ReflectionHelpers.getField(server, "files");
        assertEquals(1, files.size());
        // The server holds exactly one file, with the same bytes as the picked PNG.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), files.values().iterator().next());
        // The new avatar URL is written as the remark of contact "11" and shown by the avatars on
        // both the profile and the home screen.
        assertEquals(avatar, ContactSqlManager.getContact("11").getRemark());
        assertTrue(shows(again, avatar) && shows(main.findViewById(R.id.sv_main), avatar));

        // Each visitor row starts its own settings activity.
        assertOpens(again, R.id.ll_status, DivSettingActivity.class);
        assertOpens(again, R.id.ll_package, MyPackageActivity.class);
        assertOpens(again, R.id.ll_setting, AccountSettingActivity.class);
    }

    @Test
    public void consultantSavesNicknameButNotAnEmptyOne() throws Exception {
        // Type 2 is a consultant, stored on the server as user "1".
        MainActivity main = signIn(2, "13800000001");
        View v = open(main, R.id.tv_name);
        EditText nick = v.findViewById(R.id.et_nick_name);
        Screens.waitFor(() -> text(nick).equals("王静"));
        // Birth date, package, status and message rows are hidden for consultants, and the info,
        // wallet and setting rows open their activities.
        for (int id : new int[]{R.id.ll_birth, R.id.ll_package, R.id.ll_status, R.id.tv_message}) {
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
        }
        assertOpens(v, R.id.ll_info_update, PersonalSettingActivity.class);
        assertOpens(v, R.id.ll_wallet, MyWalletActivity.class);
        assertOpens(v, R.id.ll_setting, AccountSettingActivity.class);

        nick.setText("");
        // An empty nickname brings up a dialog with "昵称不能为空" instead of a request. After "确定" the
        // stored nickname is still "王静".
        tap(v.findViewById(R.id.rl_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && find(dialog, "昵称不能为空") != null);
        tap(find(dialog, "确定"));
        assertEquals("王静", stored("1", "user_nickname"));

        nick.setText("王老师");
        tap(v.findViewById(R.id.rl_right));
        toast(main.getString(R.string.save_success));
        assertEquals("王老师", text(main.findViewById(R.id.tv_name)));
        assertEquals("王老师", ContactSqlManager.getContact("1").getNickname());
        assertEquals("王老师", stored("1", "user_nickname"));
        // After a successful save the profile leaves the container empty.
        assertNull(shown(main));
    }
}
