package com.midavex.freshmother.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.GuideActivity;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.activity.RuleH5Activity;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.midavex.freshmother.fragment.UserSettingFragmentTest.signIn;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysSettingFragmentTest {

    /** Signs in and opens the system settings from the home screen's settings icon. */
    public static View openSettings(MainActivity main) {
        tap(main.findViewById(R.id.iv_setting));
        return ((SysSettingFragment) UserSettingFragmentTest.shown(main)).getView();
    }

    @Test
    public void visitorUsesSystemSettingsAndLogsOut() throws Exception {
        MainActivity main = signIn(1, "13900000001");
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "pictures.tmp"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        View settings = openSettings(main);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        TextView cache = settings.findViewById(R.id.tv_cache_size);
        assertTrue(cache.getText().toString().startsWith("3."));

        // invite friends: each platform gets the app's link through the share stand-in
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        tap(settings.findViewById(R.id.invite_friend));
        DialogFragment share = (DialogFragment) ((SysSettingFragment) UserSettingFragmentTest.shown(main))
                .getChildFragmentManager().findFragmentByTag("share");
        View sheet = share.getView();
        int[] rows = {R.id.rl_share_wechat, R.id.rl_share_wechat_circle, R.id.rl_share_qq, R.id.rl_share_sina};
        String[] apps = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"};
        for (int i = 0; i < rows.length; i++) {
            tap(sheet.findViewById(rows[i]));
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(apps[i], sent.getPackage());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.share-site.example/newFamily/show_mobile.html"));
            assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        }
        tap(sheet.findViewById(R.id.rl_share_copy));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.share-site.example/newFamily/show_mobile.html", clip.getText().toString());
        assertFalse(share.isAdded());

        // terms and privacy pages
        String[][] pages = {{"使用规则", "http://h5.example/parents/common/terms"},
                {"隐私协议", "http://h5.example/parents/common/privacyPolicy"}};
        int[] pageRows = {R.id.use_rule, R.id.privacy_agreement};
        for (int i = 0; i < pages.length; i++) {
            tap(settings.findViewById(pageRows[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            RuleH5Activity page = Robolectric.buildActivity(RuleH5Activity.class, next).setup().get();
            assertTrue(Screens.texts(page).contains(pages[i][0]));
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.wv_rule)).getLastLoadedUrl());
        }

        tap(settings.findViewById(R.id.remove_cache));
        assertEquals("0M", cache.getText().toString());
        assertEquals(main.getString(R.string.clear_cache_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getCacheDir().list().length);

        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
        tap(settings.findViewById(R.id.login_out));
        assertEquals(ECDevice.ECConnectState.CONNECT_FAILED, SDKCoreHelper.getConnectState());
        assertEquals("", PreferenceUtils.getInstance(main).getStringParam("user_id"));
        assertEquals(main.getString(R.string.login_out_success), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        Intent start = shadowOf(main).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, start).setup().get();
        Screens.idle();
        assertTrue(Screens.texts(guide).contains("我是家长"));
        assertEquals(View.GONE, guide.findViewById(R.id.rl_loading).getVisibility());
    }
}
