package com.midavex.freshmother.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.facebook.drawee.view.SimpleDraweeView;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingFragmentTest {
    public static FakeServer server;

    /** Signs in as the login screen leaves it (type, phone, password), through the launcher's auto sign-in. */
    public static MainActivity signIn(int type, String phone) throws Exception {
        server = Screens.startServer();
        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveParam("user_type", type);
        prefs.saveParam("user_phone", phone);
        prefs.saveParam("user_password", "123456");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Screens.waitFor(guide::isFinishing);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    public static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
    }

    public static void tap(View view) {
        ShadowView.clickOn(view);
        Screens.idle();
    }

    @Test
    public void visitorEditsProfileFromHomeAvatar() throws Exception {
        MainActivity main = signIn(1, "13900000001");
        tap(main.findViewById(R.id.sdv_head));
        UserSettingFragment profile = (UserSettingFragment) shown(main);
        View v = profile.getView();
        EditText nick = v.findViewById(R.id.et_nick_name);
        TextView birth = v.findViewById(R.id.tv_birth);
        Screens.waitFor(() -> nick.getText().toString().equals("小米妈妈"));
        assertEquals("2025.03.08", birth.getText().toString());

        nick.setText("豆豆妈");
        tap(birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 4, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2025.05.20", birth.getText().toString());
        tap(v.findViewById(R.id.rl_right));
        Screens.waitFor(() -> main.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        TextView header = main.findViewById(R.id.tv_name);
        assertEquals("豆豆妈", header.getText().toString());
        assertEquals("豆豆妈", ContactSqlManager.getContact("11").getNickname());

        // reopened, the profile shows what the server stored
        Screens.idle();
        tap(main.findViewById(R.id.sdv_head));
        View again = ((UserSettingFragment) shown(main)).getView();
        Screens.waitFor(() -> ((TextView) again.findViewById(R.id.et_nick_name)).getText().toString().equals("豆豆妈"));
        assertEquals("2025.05.20", ((TextView) again.findViewById(R.id.tv_birth)).getText().toString());

        // avatar: camera icon → chooser sheet → album → picture uploaded and shown
        tap(again.findViewById(R.id.iv_camare));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(find(sheet.getWindow().getDecorView(), "从相册选择"));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(main.getCacheDir(), "baby.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff8800);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceUtils prefs = PreferenceUtils.getInstance(main);
        String oldAvatar = prefs.getStringParam("user_avatar");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.waitFor(() -> !prefs.getStringParam("user_avatar").equals(oldAvatar));
        String avatar = prefs.getStringParam("user_avatar");
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), readAll(in));
        }
        assertEquals(avatar, ContactSqlManager.getContact("11").getRemark());
        assertTrue(shows(again.findViewById(R.id.sdv_head), avatar));
        assertTrue(shows(main.findViewById(R.id.sdv_head), avatar));

        assertOpens(main, again, R.id.ll_status, DivSettingActivity.class);
        assertOpens(main, again, R.id.ll_package, MyPackageActivity.class);
        assertOpens(main, again, R.id.ll_setting, AccountSettingActivity.class);
    }

    @Test
    public void consultantSavesNicknameButNotAnEmptyOne() throws Exception {
        MainActivity main = signIn(2, "13800000001");
        tap(main.findViewById(R.id.tv_name));
        View v = ((UserSettingFragment) shown(main)).getView();
        EditText nick = v.findViewById(R.id.et_nick_name);
        Screens.waitFor(() -> nick.getText().toString().equals("王静"));
        for (int id : new int[]{R.id.ll_birth, R.id.ll_package, R.id.ll_status, R.id.tv_message}) {
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
        }
        assertOpens(main, v, R.id.ll_info_update, PersonalSettingActivity.class);
        assertOpens(main, v, R.id.ll_wallet, MyWalletActivity.class);
        assertOpens(main, v, R.id.ll_setting, AccountSettingActivity.class);

        nick.setText("");
        tap(v.findViewById(R.id.rl_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(find(dialog.getWindow().getDecorView(), "昵称不能为空") != null);
        tap(find(dialog.getWindow().getDecorView(), "确定"));
        assertTrue(shown(main) instanceof UserSettingFragment);

        nick.setText("王老师");
        tap(v.findViewById(R.id.rl_right));
        Screens.waitFor(() -> main.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王老师", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王老师", ContactSqlManager.getContact("1").getNickname());
        assertEquals("王老师", stored("1", "user_nickname"));
        assertEquals(null, shown(main));
    }

    /** A field of a user as the server stand-in stores it. */
    public static Object stored(String userId, String field) throws Exception {
        Field users = FakeServer.class.getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(server)).get(userId);
        Field f = user.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(user);
    }

    public static boolean shows(View drawee, String url) {
        return String.valueOf(((SimpleDraweeView) drawee).getController()).contains("uri=" + url + ",");
    }

    public static void assertOpens(Activity host, View screen, int row, Class<?> target) {
        tap(screen.findViewById(row));
        assertEquals(target.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

