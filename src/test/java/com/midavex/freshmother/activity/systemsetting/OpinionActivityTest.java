package com.midavex.freshmother.activity.systemsetting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.fragment.UserSettingFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.midavex.freshmother.fragment.SysSettingFragmentTest.openSettings;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.signIn;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpinionActivityTest {

    @Test
    public void visitorSendsFeedbackButNotAnEmptyOne() throws Exception {
        MainActivity main = signIn(1, "13900000001");
        tap(openSettings(main).findViewById(R.id.opinion_back));
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        List<String> feedback = ReflectionHelpers.getField(UserSettingFragmentTest.server, "feedback");
        EditText text = opinion.findViewById(R.id.write_opinion);
        View send = opinion.findViewById(R.id.rl_right);
        assertFalse(send.isEnabled());
        text.setText("宝宝");
        text.setText("");
        assertFalse(send.isEnabled());

        text.setText("宝宝晚上总哭怎么办");
        assertEquals("241字", ((TextView) opinion.findViewById(R.id.opinion_length)).getText().toString());
        tap(send);
        Screens.waitFor(opinion::isFinishing);
        assertEquals(opinion.getString(R.string.write_opinion_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[11：宝宝晚上总哭怎么办]", feedback.toString());
    }
}
