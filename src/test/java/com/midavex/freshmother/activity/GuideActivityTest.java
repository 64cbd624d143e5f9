package com.midavex.freshmother.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.midavex.freshmother.App;
import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.fragment.choose.FragmentLogin;
import com.midavex.freshmother.fragment.choose.FragmentLoginCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Test
    public void launcherShowsRolesAndEachRowOpensItsLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        assertTrue(Screens.texts(guide).contains("我是家长"));

        guide.findViewById(R.id.id_common_user).performClick();
        Screens.idle();
        assertTrue(shown(guide) instanceof FragmentLoginCommon);

        guide.onBackPressed();
        Screens.idle();
        guide.findViewById(R.id.id_counselor).performClick();
        Screens.idle();
        Fragment login = shown(guide);
        assertTrue(login instanceof FragmentLogin);
        assertEquals(2, login.getArguments().getInt("user_type"));
    }

    private static Fragment shown(GuideActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
    }
}
