/*
 * Covers the launcher's sign-in flows by tapping through GuideActivity's login fragments. These
 * include phone login for both roles, SMS registration, password reset, WeChat binding, auto
 * sign-in at launch, and leaving code screens early. launch() gives every test a new server, a
 * logged-out SDK and a new GuideActivity. The private click/type/text/shown/next helpers act on
 * that activity. Some setup and checks skip the UI and call Api through Screens.call, and
 * FakeServer.lastCode supplies the SMS codes that the server sent.
 */
package com.midavex.freshmother.fragment.choose;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.FirstDivActivity;
import com.midavex.freshmother.activity.GuideActivity;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.activity.RuleH5Activity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.QuestionBean;
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.server.FakeServer;
import com.midavex.freshmother.utils.MD5;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, register, reset password and WeChat binding, from the launcher through the login fragments. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Rebuilt before each test by launch(). The private helpers and the waits act on it unless a
     * test builds a second launcher.
     */
    private GuideActivity guide;
    private PreferenceUtils prefs;

    @Before
    public void launch() throws Exception {
        Screens.startServer();
        // Resets the SDK connection, so CONNECT_SUCCESS checks reflect only this test's sign-in.
        SDKCoreHelper.logout(false);
        prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // No credentials are saved at this point, so the launcher stays on its role rows.
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    @Test
    public void consultantSignsInAndReachesHome() throws Exception {
        // The consultant row opens the phone login as user type 2. A successful login finishes the
        // launcher after starting MainActivity.
        click(R.id.id_counselor);
        type(R.id.write_phone, "13800000001");
        type(R.id.write_pwd, "123456");
        click(R.id.login_app);
        Screens.waitFor(() -> guide.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("1", prefs.getStringParam("user_id"));
        assertEquals(2, prefs.getIntParam("user_type"));
        assertEquals("王静", prefs.getStringParam("user_name"));
        assertEquals("13800000001", prefs.getStringParam("user_phone"));
        // only the password's MD5 is kept, for the launcher's sign-in
        assertEquals(MD5.Md5("123456"), prefs.getStringParam("user_password"));
        // The SDK is connected, with the phone number as its user id.
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
        assertEquals("13800000001", ECPreferences.getString(ECPreferenceSettings.SETTING_USERID));
    }

    @Test
    public void loginRefusesBadInputAndRoutesVisitorsBySetup() throws Exception {
        click(R.id.id_counselor);
        // Ten digits fail the phone check locally, so the toast is already there after the click,
        // without a server round trip.
        type(R.id.write_phone, "1380000000");
        type(R.id.write_pwd, "123456");
        click(R.id.login_app);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.write_phone, "13800000001");
        type(R.id.write_pwd, "654321");
        click(R.id.login_app);
        // The wrong password is rejected by the server, so the toast is polled and the launcher
        // stays open.
        Screens.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guide.isFinishing());

        // visitor (the 密码登录 link of the common-user screen) who has not done the setup
        String id = register("13911112222", "abc123");
        // Back pops the consultant login and returns to the role rows.
        guide.onBackPressed();
        Screens.idle();
        click(R.id.id_common_user);
        // On the visitor screen, tv_right opens the password login fragment with user_type 1 in
        // its arguments.
        click(R.id.tv_right);
        assertEquals(1, shown().getArguments().getInt("user_type"));
        type(R.id.write_phone, "13911112222");
        type(R.id.write_pwd, "abc123");
        click(R.id.login_app);
        Screens.waitFor(() -> guide.isFinishing());
        assertEquals(FirstDivActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(id, prefs.getStringParam("user_id"));
        assertEquals(1, prefs.getIntParam("user_type"));
    }

    @Test
    public void visitorRegistersWithSmsCode() throws Exception {
        click(R.id.id_common_user);
        type(R.id.write_phone, "13900000001");
        click(R.id.next);
        // A registered phone gets a toast and stays on FragmentLoginCommon.
        Screens.waitFor(() -> "该账户已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof FragmentLoginCommon);

        type(R.id.write_phone, "13955556666");
        click(R.id.next);
        // A new phone moves to FragmentGetPwd. Its get_again button shows "已发送" and stays disabled
        // while counting down.
        Screens.waitFor(() -> shown() instanceof FragmentGetPwd);
        Screens.waitFor(() -> text(R.id.get_again).startsWith("已发送"));
        assertFalse(guide.findViewById(R.id.get_again).isEnabled());
        assertTrue(Screens.texts(guide).contains("验证码已发送至 13955556666"));
        // Keeps the first code so that, after a resend, the test can show the code has changed and
        // the old one is rejected.
        String first = FakeServer.lastCode("13955556666");
        // the countdown's last second instead of 60
        Field time = FragmentGetPwd.class.getDeclaredField("time");
        time.setAccessible(true);
        // Setting the private countdown field to 1 makes the next tick end it, so the button turns
        // back to "重新获取" without waiting out the full count.
        time.setInt(shown(), 1);
        Screens.waitFor(() -> "重新获取".equals(text(R.id.get_again)));
        assertTrue(guide.findViewById(R.id.get_again).isEnabled());
        click(R.id.get_again);
        // Resending makes the server issue a new code for the same phone.
        Screens.waitFor(() -> !first.equals(FakeServer.lastCode("13955556666")));
        Screens.waitFor(() -> text(R.id.get_again).startsWith("已发送"));
        String code = FakeServer.lastCode("13955556666");

        Spanned factor = (Spanned) ((TextView) guide.findViewById(R.id.register_factor)).getText();
        // The terms line holds clickable spans in text order: links[0] covers "使用条款" and links[1]
        // covers "隐私政策".
        ClickableSpan[] links = factor.getSpans(0, factor.length(), ClickableSpan.class);
        assertEquals("使用条款", factor.subSequence(factor.getSpanStart(links[0]), factor.getSpanEnd(links[0])).toString());
        links[0].onClick(guide.findViewById(R.id.register_factor));
        // Each span starts RuleH5Activity with the page address in the "h5_url" extra, under
        // api_base_url + "parents/common/".
        Intent terms = next();
        assertEquals(RuleH5Activity.class.getName(), terms.getComponent().getClassName());
        String server = guide.getString(R.string.api_base_url);
        assertEquals(server + "parents/common/terms", terms.getStringExtra("h5_url"));
        assertTrue(Screens.fetch(terms.getStringExtra("h5_url")).contains("<h3>使用条款</h3>"));
        assertEquals("隐私政策", factor.subSequence(factor.getSpanStart(links[1]), factor.getSpanEnd(links[1])).toString());
        links[1].onClick(guide.findViewById(R.id.register_factor));
        String privacy = next().getStringExtra("h5_url");
        assertEquals(server + "parents/common/privacyPolicy", privacy);
        assertTrue(Screens.fetch(privacy).contains("<h3>隐私政策</h3>"));

        type(R.id.write_your_code, first);
        // "12345" has five characters, below the 6–18 range. The dialog appears without the code
        // being checked, so the old code does not matter yet.
        type(R.id.write_new_pwd, "12345");
        click(R.id.get_code_finish);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("密码长度应为6-18位", message.getText().toString());
        // The dialog is dismissed so that it does not cover the next step.
        ShadowDialog.getLatestDialog().dismiss();
        type(R.id.write_new_pwd, "abc123");
        click(R.id.get_code_finish);
        // With a valid password, the replaced first code is rejected. showedToast checks every
        // toast shown, not just the latest.
        Screens.waitFor(() -> ShadowToast.showedToast("验证码输入错误"));

        type(R.id.write_your_code, code);
        click(R.id.get_code_finish);
        // The correct code registers the visitor and finishes the launcher toward
        // FirstDivActivity, storing the phone, the password MD5 and type 1.
        Screens.waitFor(() -> guide.isFinishing());
        assertEquals(FirstDivActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("13955556666", prefs.getStringParam("user_phone"));
        assertEquals(MD5.Md5("abc123"), prefs.getStringParam("user_password"));
        assertEquals(1, prefs.getIntParam("user_type"));
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
        // Logging in again through Api with the new password returns the same user id that the UI
        // stored.
        assertEquals(prefs.getStringParam("user_id"), login(1, "13955556666", "abc123").getUser_id());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        click(R.id.id_counselor);
        // The forgot-password row is opened from the consultant login.
        click(R.id.forget_pwd);
        type(R.id.register_phone, "13877778888");
        click(R.id.get_code);
        // An unregistered phone gets a toast, and no code screen opens.
        Screens.waitFor(() -> "您尚未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.register_phone, "13800000002");
        click(R.id.get_code);
        Screens.waitFor(() -> shown() instanceof FragmentGetPwd);
        Screens.waitFor(() -> text(R.id.get_again).startsWith("已发送"));
        // The latest code for the registered consultant phone, together with a new password,
        // completes the reset.
        type(R.id.write_your_code, FakeServer.lastCode("13800000002"));
        type(R.id.write_new_pwd, "newpass1");
        click(R.id.get_code_finish);
        // After the reset, the app returns to FragmentLogin with a toast and keeps user_type 2 in
        // its arguments.
        Screens.waitFor(() -> shown() instanceof FragmentLogin);
        assertTrue(ShadowToast.showedToast("密码重设成功"));
        assertEquals(2, shown().getArguments().getInt("user_type"));

        type(R.id.write_phone, "13800000002");
        type(R.id.write_pwd, "newpass1");
        click(R.id.login_app);
        Screens.waitFor(() -> guide.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The new password works, and this phone is user "2".
        assertEquals("2", prefs.getStringParam("user_id"));
    }

    @Test
    public void weChatSignInBindsPhoneThenSignsStraightIn() throws Exception {
        // without the WeChat app the Umeng SDK refuses
        click(R.id.id_common_user);
        click(R.id.weixin_login);
        // No package has been installed yet, so authorization fails with a toast.
        Screens.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        // new WeChat users whose head-image addresses have three lengths (each Base64 ending)
        String server = guide.getString(R.string.api_base_url);
        // The openids are 28, 29 and 30 characters long, one for each remainder of length divided
        // by 3.
        String[] openids = {"oFreshMotherWeChatUser000001", "oFreshMotherWeChatUser0000002", "oFreshMotherWeChatUser00000003"};
        for (String openid : openids) {
            tapWeChat(guide, openid);
            Screens.waitFor(() -> shown() instanceof WeixinFragment);
            assertEquals(openid, prefs.getStringParam("open_id"));
            // The nickname is "微信用户" followed by the last four characters of the openid, for
            // example "0001" for the first entry.
            assertEquals("微信用户" + openid.substring(openid.length() - 4), prefs.getStringParam("nick_name"));
            // The avatar address is built from api_base_url and the openid, for example
            // api_base_url + "files/wx_oFreshMotherWeChatUser000001.png".
            assertEquals(server + "files/wx_" + openid + ".png", prefs.getStringParam("user_avatar"));
            assertEquals(1, prefs.getIntParam("user_type"));
            // Back leaves WeixinFragment, so the next pass starts from the visitor screen.
            guide.onBackPressed();
            Screens.idle();
        }
        // After the loop, user_id belongs to openids[2], the last one signed in. That same user is
        // bound below.
        String id = prefs.getStringParam("user_id");

        tapWeChat(guide, openids[2]);
        Screens.waitFor(() -> shown() instanceof WeixinFragment);
        // Seven digits fail the phone check locally before any code request.
        type(R.id.binding_phone, "1390000");
        click(R.id.get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        guide.onBackPressed();
        Screens.idle();
        // Binding the phone through SMS signs the user in. Without setup the next screen is
        // FirstDivActivity, and the user id stays the same.
        bindWeChat(guide, openids[2], "13966667777");
        assertEquals(FirstDivActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(id, prefs.getStringParam("user_id"));
        assertEquals("13966667777", prefs.getStringParam("user_phone"));
        assertEquals("13966667777", ECPreferences.getString(ECPreferenceSettings.SETTING_USERID));

        // once set up, the same WeChat user goes straight home
        Map<String, String> setup = new HashMap<>();
        setup.put("user_id", id);
        // Saving the personality through Api marks setup as done, so a new launcher's WeChat
        // sign-in for the same openid goes to MainActivity.
        Screens.<List<QuestionBean>>call(s -> Api.getInstance().savePersonality(s, setup));
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // click() only targets the first launcher, so this one is clicked and idled directly.
        again.findViewById(R.id.id_common_user).performClick();
        Screens.idle();
        tapWeChat(again, openids[2]);
        Screens.waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, prefs.getStringParam("user_id"));
        assertEquals("13966667777", prefs.getStringParam("user_phone"));
    }

    @Test
    public void codeScreensLeftBeforeTheCodeArrivesStartNoCountdown() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Collects uncaught exceptions from every thread during the test. The finally block puts
        // the handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            click(R.id.id_common_user);
            tapWeChat(guide, "oFreshMotherWeChatUser000001");
            Screens.waitFor(() -> shown() instanceof WeixinFragment);
            type(R.id.binding_phone, "13966667777");
            // Requests a code and leaves WeixinFragment right away, without idling, so the answer
            // can arrive after the screen is gone.
            guide.findViewById(R.id.get_code).performClick();
            guide.onBackPressed();
            Screens.idle();
            // the reset screen's 重新获取, once its countdown is over
            click(R.id.id_counselor);
            click(R.id.forget_pwd);
            type(R.id.register_phone, "13800000002");
            click(R.id.get_code);
            Screens.waitFor(() -> text(R.id.get_again).startsWith("已发送"));
            Field time = FragmentGetPwd.class.getDeclaredField("time");
            time.setAccessible(true);
            time.setInt(shown(), 1);
            Screens.waitFor(() -> "重新获取".equals(text(R.id.get_again)));
            // Does the same on the reset screen's resend button, once the shortened countdown has
            // ended.
            guide.findViewById(R.id.get_again).performClick();
            guide.onBackPressed();
            Thread.sleep(300);
            // Waits until no FragmentGetPwd is left in the launcher.
            Screens.waitFor(() -> guide.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FragmentGetPwd));
            // a countdown started after all would tick within the second
            Thread.sleep(1100);
            // No thread threw while the answers arrived after their screens had gone.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            // Restores the default, so later tests are not collected into this list.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** 微信登录 on the parents' screen, as the WeChat user signed in on this device (the sign-in stand-in's openid). */
    static void tapWeChat(GuideActivity guide, String openid) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package gets past the check that fails with "授权失败" in the WeChat test.
        shadowOf(guide.getPackageManager()).installPackage(weChat);
        // Saves the openid under "openid_WEIXIN" in the "umeng_socialize" preferences. The WeChat
        // test then finds that value in "open_id".
        guide.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE).edit().putString("openid_WEIXIN", openid).commit();
        guide.findViewById(R.id.weixin_login).performClick();
        Screens.idle();
    }

    /** From the parents' screen: 微信登录 as a new WeChat user, then the phone bound with its SMS code. */
    public static void bindWeChat(GuideActivity guide, String openid, String phone) throws Exception {
        tapWeChat(guide, openid);
        // The bind screen is ready once binding_phone exists.
        Screens.waitFor(() -> guide.findViewById(R.id.binding_phone) != null);
        ((EditText) guide.findViewById(R.id.binding_phone)).setText(phone);
        guide.findViewById(R.id.get_code).performClick();
        // This screen's code button shows "已经发送" after sending, which differs from the "已发送" on
        // FragmentGetPwd.
        Screens.waitFor(() -> ((TextView) guide.findViewById(R.id.get_code)).getText().toString().startsWith("已经发送"));
        ((EditText) guide.findViewById(R.id.binding_code)).setText(FakeServer.lastCode(phone));
        guide.findViewById(R.id.finish).performClick();
        // The launcher finishes once the bind signs the user in.
        Screens.waitFor(guide::isFinishing);
    }

    @Test
    public void storedSignInSignsInAgainAtLaunch() throws Exception {
        prefs.saveParam("user_type", 1);
        prefs.saveParam("user_phone", "13900000001");
        // The same keys and MD5 hash that logsIn saves, for visitor user "11".
        prefs.saveParam("user_password", MD5.Md5("123456"));
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The loading panel shows while the stored sign-in runs, before the launcher finishes
        // toward MainActivity.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_loading).getVisibility());
        Screens.waitFor(() -> again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("11", prefs.getStringParam("user_id"));

        // a password changed elsewhere: the launcher stays on the role rows
        prefs.saveParam("user_password", MD5.Md5("000000"));
        GuideActivity stale = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // With a wrong stored hash the sign-in fails. The panel hides and the launcher does not
        // finish.
        Screens.waitFor(() -> stale.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertFalse(stale.isFinishing());
    }

    private String register(String phone, String pwd) throws Exception {
        // Sends a code for user type "1" and registers with the latest code the server issued. The
        // explicit type argument is needed because the SMS result is discarded.
        Screens.<CommonBean>call(s -> Api.getInstance().sendSms(s, phone, "1"));
        UserBean user = Screens.call(s -> Api.getInstance().register(s, phone, FakeServer.lastCode(phone), pwd));
        return user.getUser_id();
    }

    private UserBean login(int userType, String phone, String pwd) throws Exception {
        // Password login through Api with the same arguments the UI would send.
        return Screens.call(s -> Api.getInstance().phoneLogin(s, userType, phone, pwd));
    }


    private Fragment shown() {
        // The fragment in the launcher's rl_fragment container, or null when none is shown.
        return guide.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
    }

    private Intent next() {
        // Consumes the launcher's next started intent, or null if it has started nothing more.
        return shadowOf(guide).getNextStartedActivity();
    }

    /**
     * The view must be a TextView; any other view throws ClassCastException.
     */
    private String text(int id) {
        return ((TextView) guide.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text without idling. Only a following click() runs the looper.
     */
    private void type(int id, String text) {
        ((EditText) guide.findViewById(id)).setText(text);
    }

    private void click(int id) {
        guide.findViewById(id).performClick();
        // Idles the main looper, so synchronous results such as local toasts or fragment changes
        // are visible afterwards.
        Screens.idle();
    }
}
