/*
 * Opens feedback from the visitor's settings. The send button stays disabled while the text is
 * empty, including after text is typed and cleared. With text, the counter shows the characters
 * left, sending closes the screen, and the server's feedback list holds the user id and message.
 */
package com.midavex.freshmother.activity.systemsetting;

import android.view.View;
import android.widget.EditText;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.midavex.freshmother.fragment.SysSettingFragmentTest.openSettings;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OpinionActivityTest {

    @Test
    public void visitorSendsFeedbackButNotAnEmptyOne() throws Exception {
        tap(openSettings(signIn(1, "13900000001")).findViewById(R.id.opinion_back));
        OpinionActivity opinion = next(OpinionActivity.class);
        EditText text = opinion.findViewById(R.id.write_opinion);
        View send = opinion.findViewById(R.id.rl_right);
        assertFalse(send.isEnabled());
        text.setText("宝宝");
        text.setText("");
        // Clearing the text disables sending again, not only the untouched empty field.
        assertFalse(send.isEnabled());

        text.setText("宝宝晚上总哭怎么办");
        // 宝宝晚上总哭怎么办 has 9 characters and 241 remain, which puts the limit at 250.
        assertEquals("241字", text(opinion.findViewById(R.id.opinion_length)));
        tap(send);
        Screens.waitFor(opinion::isFinishing);
        toast(opinion.getString(R.string.write_opinion_success));
        // server comes from the static import of UserSettingFragmentTest, and its private feedback
        // list is read by reflection.
        List<String> feedback = ReflectionHelpers.getField(server, "feedback");
        // Each entry is the user id "11", a full-width colon, then the message.
        assertEquals("[11：宝宝晚上总哭怎么办]", feedback.toString());
    }
}
