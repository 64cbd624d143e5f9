/*
 * Tests the account settings chain reached from the home avatar, using helpers statically imported
 * from UserSettingFragmentTest. openAccount and openPassword walk from the profile to
 * AccountSettingActivity, then to the mobile screen, then to UpdatePasswordActivity. They check
 * the shown number and the password hint along the way. The consultant test walks the password
 * rules and closes with logsIn calls for the old and new passwords. The WeChat visitor test has no
 * old password and sets one. Both tests end by signing in with the new password.
 */
package com.midavex.freshmother.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.GuideActivity;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.fragment.choose.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.midavex.freshmother.fragment.UserSettingFragmentTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    /** Opens the account settings from the profile, as the user does from the home avatar. */
    public static AccountSettingActivity openAccount(MainActivity main) throws Exception {
        // The row is tapped on the view that open returns for the avatar; next then yields the
        // AccountSettingActivity that this tap started.
        tap(open(main, R.id.sdv_head).findViewById(R.id.ll_setting));
        return next(AccountSettingActivity.class);
    }

    /**
     * Besides navigating, this checks the current number and the password-status hint. Callers
     * pass GONE for an account that already has a password and VISIBLE for the WeChat visitor who
     * has none.
     */
    static UpdatePasswordActivity openPassword(AccountSettingActivity account, String mobile, int hint) throws Exception {
        tap(account.findViewById(R.id.ll_mobile));
        AccountSettingMobileActivity screen = next(AccountSettingMobileActivity.class);
        assertEquals(mobile, text(screen.findViewById(R.id.tv_now_mobile_number)));
        assertEquals(hint, screen.findViewById(R.id.tv_password_status).getVisibility());
        tap(screen.findViewById(R.id.ll_update_password));
        return next(UpdatePasswordActivity.class);
    }

    /**
     * Each call sets all three fields, so it fully replaces earlier input, and an empty string
     * clears a field.
     */
    static void type(Activity activity, String old, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_new_password_c)).setText(again);
    }

    @Test
    public void consultantChangesPasswordAndSignsInWithIt() throws Exception {
        AccountSettingActivity account = openAccount(signIn(2, "13800000001"));
        assertEquals("13800000001", text(account.findViewById(R.id.tv_mobile)));
        assertEquals("王静", text(account.findViewById(R.id.tv_user_name)));
        // The linked-account row is hidden for this account, which signs in as type 2.
        assertEquals(View.GONE, account.findViewById(R.id.ll_linked_account).getVisibility());
        UpdatePasswordActivity update = openPassword(account, "13800000001", View.GONE);
        assertEquals(update.getString(R.string.update_password), text(update.findViewById(R.id.tv_title)));
        View confirm = update.findViewById(R.id.tv_right);
        type(update, "123456", "abcdef7", "");
        // With the confirmation field empty, the confirm button stays disabled.
        assertFalse(confirm.isEnabled());

        // "abc12" has five characters and brings up a dialog with password_toast_1. That dialog
        // must be closed through its 确定 button before the next attempt.
        type(update, "123456", "abc12", "abc12");
        tap(confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog, update.getString(R.string.password_toast_1)));
        tap(find(dialog, "确定"));
        // Two new passwords that differ give password_toast_2 as a toast rather than a dialog.
        type(update, "123456", "abcdef7", "abcdef8");
        tap(confirm);
        toast(update.getString(R.string.password_toast_2));
        // An old password other than 123456, the one used to sign in, gives 原密码错误 and leaves the
        // screen open.
        type(update, "654321", "abcdef7", "abcdef7");
        tap(confirm);
        toast("原密码错误");
        assertFalse(update.isFinishing());

        // Only this fully valid entry closes the screen. Afterwards the old password no longer
        // signs in and the new one does.
        type(update, "123456", "abcdef7", "abcdef7");
        tap(confirm);
        Screens.waitFor(update::isFinishing);
        toast(update.getString(R.string.set_success));
        assertFalse(logsIn(2, "13800000001", "123456"));
        assertTrue(logsIn(2, "13800000001", "abcdef7"));
    }

    @Test
    public void weChatVisitorSetsAPasswordAndSignsInWithIt() throws Exception {
        // a visitor who came in through WeChat and bound a phone has no password
        fresh();
        String phone = "13900000009";
        // The visitor is created by choosing the common-user entry on the guide screen and binding
        // a WeChat openid to the phone. MainActivity is built only after that.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        tap(guide.findViewById(R.id.id_common_user));
        SignInTest.bindWeChat(guide, "oFreshMotherWeChatUser000009", phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        UpdatePasswordActivity set = openPassword(openAccount(main), phone, View.VISIBLE);
        assertEquals(set.getString(R.string.setting_password), text(set.findViewById(R.id.tv_title)));
        // The old-password row is hidden here, which is why type receives an empty old password.
        assertEquals(View.GONE, set.findViewById(R.id.ll_old_password).getVisibility());
        type(set, "", "wxpass1", "wxpass1");
        tap(set.findViewById(R.id.tv_right));
        Screens.waitFor(set::isFinishing);
        toast(set.getString(R.string.set_success));
        // The visitor signs in as type 1 with the bound phone and the password just set.
        assertTrue(logsIn(1, phone, "wxpass1"));
    }
}
