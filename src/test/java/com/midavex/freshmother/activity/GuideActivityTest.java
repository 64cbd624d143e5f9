/*
 * A Robolectric test checks that the app's launcher Intent opens GuideActivity under the App
 * application class, and that the guide screen offers both the parent entry and the
 * childcare-consultant entry.
 */
package com.midavex.freshmother.activity;

import android.content.Context;
import android.content.Intent;

import com.midavex.freshmother.App;
import com.midavex.freshmother.Screens;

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
    public void launcherStartsTheAppAndShowsBothRoles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);
        // The package manager resolves the launcher Intent from the manifest, so this checks the
        // declared launcher activity, not only the class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        assertTrue(Screens.texts(guide).containsAll(java.util.Arrays.asList("我是家长", "我是育儿师")));
    }
}
