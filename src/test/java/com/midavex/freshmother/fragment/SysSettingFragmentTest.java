/*
 * Drives the system settings screen end to end with Robolectric, using the sign-in and UI helpers
 * from UserSettingFragmentTest. A signed-in visitor opens settings from the home screen. The test
 * then goes through the version and cache labels, the invite-friends share sheet, the terms and
 * privacy pages, clearing the cache, and logging out. The order matters: clearing the cache must
 * follow the share step, and logout comes last because it finishes MainActivity and starts
 * GuideActivity.
 */
package com.midavex.freshmother.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static com.midavex.freshmother.fragment.UserSettingFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysSettingFragmentTest {
    /**
     * The share address the invite sheet must put in every share text and on the clipboard. The
     * share text only has to contain it, but the clipboard must hold it exactly.
     */
    static final String LINK = "https://www.share-site.example/newFamily/show_mobile.html";

    /** Opens the system settings from the home screen's settings icon. */
    public static View openSettings(MainActivity main) throws InterruptedException {
        // Reuses open(), so the 510 ms wait before the tap applies here too.
        return open(main, R.id.iv_setting);
    }

    public static void install(Context context, String app) {
        // Registers a package with the shadow PackageManager, so the app's check for an installed
        // app finds it. Only the package name is filled in.
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void visitorUsesSystemSettingsAndLogsOut() throws Exception {
        // Type 1 with this phone is the visitor that the other tests know as user "11".
        MainActivity main = signIn(1, "13900000001");
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "pictures.tmp"))) {
            // Writes 3 MiB of zeros (3 * 1024 * 1024 = 3145728 bytes) into the cache directory, so
            // the size label is expected to begin with "3.".
            out.write(new byte[3 * 1024 * 1024]);
        }
        View settings = openSettings(main);
        assertEquals("1.0", text(settings.findViewById(R.id.version)));
        View cache = settings.findViewById(R.id.tv_cache_size);
        assertTrue(text(cache).startsWith("3."));

        // invite friends: without the app a share names it; with each platform's app it gets the link
        tap(settings.findViewById(R.id.invite_friend));
        // The share sheet is a DialogFragment added to the child fragment manager of the shown
        // SysSettingFragment under the tag "share".
        DialogFragment share = (DialogFragment) ((SysSettingFragment) shown(main)).getChildFragmentManager().findFragmentByTag("share");
        tap(share.getView().findViewById(R.id.rl_share_wechat));
        // No package is installed yet, so the first row answers with a toast instead of starting
        // an activity.
        toast("未安装微信应用");
        // The index matches rows below: both of the first two rows, the chat and the moments
        // share, target the same package.
        String[] apps = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"};
        for (String app : apps) install(main, app);
        int[] rows = {R.id.rl_share_wechat, R.id.rl_share_wechat_circle, R.id.rl_share_qq, R.id.rl_share_sina};
        // For each row, the next started intent must name apps[i] as its package and carry LINK in
        // EXTRA_TEXT, followed by the success toast. getNextStartedActivity consumes the intent,
        // so each tap is checked against its own.
        for (int i = 0; i < rows.length; i++) {
            tap(share.getView().findViewById(rows[i]));
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(apps[i], sent.getPackage());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
            toast("分享成功啦");
        }
        tap(share.getView().findViewById(R.id.rl_share_copy));
        // The copy row puts exactly LINK on the clipboard and also dismisses the sheet, which the
        // next line checks.
        assertEquals(LINK, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertFalse(share.isAdded());

        // terms and privacy pages
        int[] pageRows = {R.id.use_rule, R.id.privacy_agreement};
        // Each entry holds the expected page title, the path segment after "parents/common/" and
        // the heading the served page contains.
        String[][] pages = {{"使用规则", "terms", "使用条款"}, {"隐私协议", "privacyPolicy", "隐私政策"}};
        for (int i = 0; i < 2; i++) {
            tap(settings.findViewById(pageRows[i]));
            RuleH5Activity page = next(RuleH5Activity.class);
            assertEquals(pages[i][0], text(page.findViewById(R.id.tv_title)));
            // For i = 0 this gives api_base_url + "parents/common/terms", which must be the last
            // URL the page's WebView loaded.
            String url = main.getString(R.string.api_base_url) + "parents/common/" + pages[i][1];
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_rule)).getLastLoadedUrl());
            assertTrue(Screens.fetch(url).contains("<h3>" + pages[i][2] + "</h3>"));
        }

        tap(settings.findViewById(R.id.remove_cache));
        // Clearing the cache resets the label to "0M" and leaves the cache directory with no
        // entries, including pictures.tmp.
        assertEquals("0M", text(cache));
        toast(main.getString(R.string.clear_cache_succeed));
        assertEquals(0, main.getCacheDir().list().length);

        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
        tap(settings.findViewById(R.id.login_out));
        // Logging out moves the SDK from CONNECT_SUCCESS to CONNECT_FAILED and stores user_id as
        // an empty string.
        assertEquals(ECDevice.ECConnectState.CONNECT_FAILED, SDKCoreHelper.getConnectState());
        assertEquals("", PreferenceUtils.getInstance(main).getStringParam("user_id"));
        toast(main.getString(R.string.login_out_success));
        assertTrue(main.isFinishing());
        // Logout finishes the home screen and starts the launcher. With the loading panel gone,
        // the launcher stays on its role rows, including "我是家长".
        GuideActivity guide = next(GuideActivity.class);
        assertTrue(Screens.texts(guide).contains("我是家长"));
        assertEquals(View.GONE, guide.findViewById(R.id.rl_loading).getVisibility());
    }
}
