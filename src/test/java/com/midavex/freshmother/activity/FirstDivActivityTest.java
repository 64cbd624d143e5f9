/*
 * Robolectric tests cover the first-run wizard FirstDivActivity for a newly registered parent and
 * the avatar change from the camera and the gallery. Before each test, newVisitor registers a new
 * account on the FakeServer through Api, using the SMS code the server recorded, and stores the
 * login fields in preferences. The wizard test walks the nickname, birthday, single-choice,
 * multiple-choice and final pages, checking the step dots, validation toasts and what the server
 * keeps. The avatar test writes generated JPEGs as the camera or gallery result and waits for the
 * uploaded URL to reach preferences. The static helpers checked, res, list and saved are shared
 * with DivSettingActivityTest.
 */
package com.midavex.freshmother.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.QuestionBean;
import com.midavex.freshmother.bean.QuestionItemBean;
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.fragment.UserInfoSettingFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.utils.MD5;
import com.midavex.freshmother.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstDivActivityTest {
    private static final String MOBILE = "13900000077";
    /**
     * The register response; tests compare the prefilled nickname and the user id against it.
     */
    private UserBean user;

    @Before
    public void newVisitor() throws Exception {
        Screens.startServer();
        // The SMS request must come first: register needs the code that FakeServer.lastCode
        // returns for this number.
        Screens.<CommonBean>call(s -> Api.getInstance().sendSms(s, MOBILE, "1"));
        // The password is sent as its MD5 hash, and the later phone login hashes it the same way.
        user = Screens.<UserBean>call(s -> Api.getInstance().register(s, MOBILE,
                FakeServer.lastCode(MOBILE), MD5.Md5("123456")));
        // Copies the register response into the preference keys the app reads as the signed-in
        // user.
        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveParam("user_phone", MOBILE);
        prefs.saveParam("user_id", user.getUser_id());
        prefs.saveParam("user_avatar", user.getUser_avatar());
        prefs.saveParam("user_name", user.getUser_nickname());
        prefs.saveParam("user_type", user.getUser_type());
    }

    /**
     * Completes every wizard step, checking the validations and back navigation on the way, and
     * then confirms what the server stored.
     */
    @Test
    public void wizardSavesNicknameBirthdayAndAnswersThenOpensHome() throws Exception {
        final FirstDivActivity a = Robolectric.buildActivity(FirstDivActivity.class).setup().get();
        Screens.waitFor(() -> shown(a) instanceof UserInfoSettingFragment);
        LinearLayout dots = a.findViewById(R.id.ll_img_group);
        // Five step dots: the first is red on the first step, and the last is a grey check mark
        // until the final step.
        assertEquals(5, dots.getChildCount());
        assertEquals(R.drawable.o_red, res(dots.getChildAt(0)));
        assertEquals(R.mipmap.gou_gray, res(dots.getChildAt(4)));
        // the welcome dialog closes on its button
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag("divDialog");
        assertTrue(dialog.isVisible());
        dialog.getView().findViewById(R.id.ll_go_div).performClick();
        Screens.idle();
        // The welcome dialog fragment is removed, not only hidden, once its button is tapped.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("divDialog") == null);

        // nickname: prefilled from the login, at least two characters
        EditText nick = a.findViewById(R.id.et_nick_name);
        assertEquals(user.getUser_nickname(), nick.getText().toString());
        nick.setText("豆");
        click(a, R.id.tv_next);
        // A one-character nickname is refused with a toast and the wizard stays on the first page.
        assertEquals("昵称不可少于两个字", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a) instanceof UserInfoSettingFragment);
        nick.setText("豆豆妈");
        click(a, R.id.tv_next);

        // birthday through the date picker
        assertTrue(Screens.texts(a).contains(a.getString(R.string.div_title_2)));
        // The second dot turns red on the birthday step.
        assertEquals(R.drawable.o_red, res(dots.getChildAt(1)));
        click(a, R.id.tv_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month argument is zero-based, so 0 is shown as 01 in the field.
        picker.updateDate(2025, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("2025-01-05", ((TextView) a.findViewById(R.id.tv_birth)).getText().toString());
        click(a, R.id.tv_next);

        // single choice, first option by default; another tap moves the choice
        assertTrue(Screens.texts(a).contains("宝宝现在的喂养方式（单选）"));
        assertEquals(list("纯母乳"), checked(a));
        tapOption(a, 1);
        assertEquals(list("混合喂养"), checked(a));
        // back steps back to the birthday, which keeps its date; next returns with the answer kept
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle();
        // Stepping back turns the third dot grey again.
        assertEquals(R.drawable.o_gray, res(dots.getChildAt(2)));
        assertEquals("2025-01-05", ((TextView) a.findViewById(R.id.tv_birth)).getText().toString());
        click(a, R.id.tv_next);
        assertEquals(list("混合喂养"), checked(a));
        click(a, R.id.tv_next);

        // multi choice: add one, the last one cannot be removed
        assertTrue(Screens.texts(a).contains("您最关心的问题（多选）"));
        assertEquals(list("睡眠"), checked(a));
        // Tapping row 2 adds it, then tapping row 0 removes the preselected first option, leaving
        // only row 2.
        tapOption(a, 2);
        tapOption(a, 0);
        assertEquals(list("湿疹"), checked(a));
        // Tapping the only remaining choice is refused with a toast, so a multiple-choice page
        // never ends up empty.
        tapOption(a, 2);
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        assertEquals(list("湿疹"), checked(a));
        click(a, R.id.tv_next);

        // the last question finishes with tv_go_app
        assertEquals(View.GONE, shown(a).getView().findViewById(R.id.tv_next).getVisibility());
        assertEquals(R.mipmap.gou_red, res(dots.getChildAt(4)));
        click(a, R.id.tv_go_app);
        Screens.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The new nickname is written back to preferences as well as sent to the server.
        assertEquals("豆豆妈", PreferenceUtils.getInstance(a).getStringParam("user_name"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // the server keeps it all and marks the setup done, which sends the next login home
        UserBean login = Screens.<UserBean>call(s -> Api.getInstance().phoneLogin(s, 1, MOBILE, MD5.Md5("123456")));
        assertTrue(login.getComplete_personality_setting());
        CommonBean info = Screens.<CommonBean>call(s -> Api.getInstance().getUserInfo(s, user.getUser_id()));
        assertEquals("豆豆妈", info.getUser_nickname());
        // The server keeps the birthday with dots, while the screen shows it with dashes.
        assertEquals("2025.01.05", info.getBaby_birthday());
        // The final page was not touched, so its default first option is what got saved.
        assertEquals(list("混合喂养", "湿疹", "顺产"), saved(user.getUser_id()));
    }

    /**
     * Sets the avatar from the camera inside the wizard, then from the gallery through the profile
     * screen, checking the upload and every place the new URL shows up.
     */
    @Test
    public void avatarFromCameraOrGalleryIsCompressedUploadedStoredAndShown() throws Exception {
        final FirstDivActivity a = Robolectric.buildActivity(FirstDivActivity.class).setup().get();
        Screens.waitFor(() -> shown(a) instanceof UserInfoSettingFragment);
        SimpleDraweeView head = shown(a).getView().findViewById(R.id.sdv_head);

        // camera: the photo lands where the chooser asked the camera to write it
        click(a, R.id.sdv_head);
        sheet("拍照");
        // The camera request is recorded instead of run, so the test plays the camera by writing
        // the file itself.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app chooses the output path and passes it in EXTRA_OUTPUT; the photo is written
        // there and the result carries no data, so the app must read it from that path.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(out.getPath()), 800, 600);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // An empty string as the previous value accepts any uploaded URL for the first upload.
        String first = uploaded(a, "");
        assertTrue(String.valueOf(head.getController()).contains(first));
        // The 800-pixel-wide photo arrives on the server 400 pixels wide.
        assertEquals(400, ImageIO.read(new URL(first)).getWidth());

        // back on the first step leaves the wizard
        a.findViewById(R.id.iv_back).performClick();
        // On the first step, the back arrow finishes the wizard instead of stepping back.
        assertTrue(a.isFinishing());

        // the profile (home avatar) changes it again from the gallery
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SimpleDraweeView header = main.findViewById(R.id.sdv_head);
        header.performClick();
        Screens.idle();
        Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
        // The profile's camera icon opens the same camera-or-gallery sheet.
        profile.getView().findViewById(R.id.iv_camare).performClick();
        Screens.idle();
        sheet("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(main.getCacheDir(), "picked.jpg");
        photo(picked, 300, 200);
        // A gallery pick comes back as a file Uri in the result data, unlike the camera path.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Passing the first URL makes the wait last until the avatar has changed again.
        String second = uploaded(main, first);
        assertTrue(String.valueOf(((SimpleDraweeView) profile.getView().findViewById(R.id.sdv_head)).getController()).contains(second));
        assertTrue(String.valueOf(header.getController()).contains(second));
        // The server's user info also reports the second URL as the avatar.
        assertEquals(second, Screens.<CommonBean>call(s -> Api.getInstance().getUserInfo(s, user.getUser_id())).getUser_avatar());
    }

    private String uploaded(Activity a, String before) throws Exception {
        final PreferenceUtils prefs = PreferenceUtils.getInstance(a);
        // Both conditions are needed: the preference must hold a remote URL, and one different
        // from the previous avatar.
        Screens.waitFor(() -> prefs.getStringParam("user_avatar").startsWith("http")
                && !prefs.getStringParam("user_avatar").equals(before));
        return prefs.getStringParam("user_avatar");
    }

    private static void sheet(String item) {
        // Scans every TextView in the latest dialog and clicks each one whose text equals the item
        // exactly.
        for (TextView v : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v.getText().toString().equals(item)) v.performClick();
        }
        Screens.idle();
    }

    /**
     * Walks the view tree depth first, listing each TextView before the views nested inside it.
     */
    private static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** A noisy JPEG of the size, as a camera or gallery would give. */
    private static void photo(File f, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same pixels on every run.
        Random r = new Random(1);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, r.nextInt());
        // Creates the parent folders first, because the camera output path may point into a folder
        // that does not exist yet.
        f.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", f);
    }

    /**
     * Asks the server for the user's questions and collects the name of each option whose selected
     * flag is 1, in question order and then option order.
     */
    static List<String> saved(String userId) throws Exception {
        List<String> out = new ArrayList<>();
        for (QuestionBean q : Screens.<List<QuestionBean>>call(s -> Api.getInstance().getQuestionList(s, userId))) {
            for (QuestionItemBean o : q.getOption()) if (o.getSelected() == 1) out.add(o.getQuestion_option_name());
        }
        return out;
    }

    /**
     * The wizard shows its current page as the fragment in rl_fragment.
     */
    private static Fragment shown(FirstDivActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
    }

    private static void click(FirstDivActivity a, int id) throws InterruptedException {
        // FirstDivSettingFragment ignores taps within 500 ms (wall clock) of the last one
        Thread.sleep(510);
        shown(a).getView().findViewById(id).performClick();
        Screens.idle();
    }

    /**
     * getChildAt indexes laid-out rows, which match adapter positions only while the list sits
     * unscrolled at its top.
     */
    private static void tapOption(FirstDivActivity a, int row) {
        RecyclerView rv = shown(a).getView().findViewById(R.id.rv_question);
        rv.getChildAt(row).performClick();
        Screens.idle();
    }

    /**
     * Collects the question text of each laid-out row whose check icon was created from
     * check_pass; rows outside the layout are not seen.
     */
    static List<String> checked(android.app.Activity a) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.rv_question);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (res(row.findViewById(R.id.iv_check)) == R.mipmap.check_pass) {
                out.add(((TextView) row.findViewById(R.id.tv_question)).getText().toString());
            }
        }
        return out;
    }

    static int res(View image) {
        // Robolectric's drawable shadow records the resource id a drawable was created from, so
        // icons are compared by id rather than by pixels.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static List<String> list(String... s) {
        // Fixed-size list view of the arguments, compared by equals with the lists the helpers
        // return.
        return java.util.Arrays.asList(s);
    }
}
