/*
 * Signs consultant "1" in, opens PersonalSettingActivity from the profile and edits its four text
 * rows. Each row opens in OpinionActivity and is driven by parallel arrays. For each row it checks
 * the seeded text and the remaining-character counter, saves, and reopens to confirm the change
 * was kept. The skills list in SkillfulActivity is then checked for its limits of at most three
 * and at least one choice. checked reads the selection from each row's check icon resource.
 */
package com.midavex.freshmother.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.activity.systemsetting.OpinionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.midavex.freshmother.activity.ConsultantHomeTest.open;
import static com.midavex.freshmother.activity.ConsultantHomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultant's profile change requests, opened from the profile page on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {
    @Test
    public void textFieldsAndSkillsAreChanged() throws Exception {
        Screens.startServer();
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(500);
        main.findViewById(R.id.tv_name).performClick();
        Screens.idle();
        PersonalSettingActivity settings = open(main, R.id.ll_info_update, PersonalSettingActivity.class);
        assertTrue(Screens.texts(settings).contains("咨询师资料"));

        // The five arrays are read by the same index, so each must keep four entries in this
        // order.
        int[] rows = {R.id.ll_personal_title, R.id.ll_introduce_oneself, R.id.ll_educational_bg, R.id.ll_greetings};
        String[] titles = {"个人头衔", "自我介绍", "教育背景", "开场问候语"};
        // max[0] is never read, because the title row's counter is not checked.
        int[] max = {0, 100, 50, 100};
        String[] seeded = {"高级育婴师,国家二级心理咨询师", "十年母婴护理经验，擅长新生儿喂养与睡眠。", "护理学本科", "您好，我是王老师，有问题随时问我。"};
        String[] changed = {"高级育婴师", "擅长夜醒与辅食问题。", "护理学硕士", "您好，有问题随时问。"};
        for (int i = 0; i < rows.length; i++) {
            OpinionActivity edit = open(settings, rows[i], OpinionActivity.class);
            assertTrue(Screens.texts(edit).contains(titles[i]));
            // Only the title row uses et_personal_title; the other three rows edit write_opinion.
            TextView field = edit.findViewById(i == 0 ? R.id.et_personal_title : R.id.write_opinion);
            // The value is copied into a local because the lambda needs an effectively final
            // variable.
            String seed = seeded[i];
            Screens.waitFor(() -> field.getText().toString().equals(seed));
            TextView counter = edit.findViewById(R.id.opinion_length);
            // The counter shows the limit minus the length, followed by 字. For example, 护理学本科 has
            // 5 characters, so the counter shows 50 − 5 = 45字.
            if (i > 0) assertEquals((max[i] - seed.length()) + "字", counter.getText().toString());
            field.setText(changed[i]);
            if (i > 0) assertEquals((max[i] - changed[i].length()) + "字", counter.getText().toString());
            edit.findViewById(R.id.rl_right).performClick();
            Screens.waitFor(edit::isFinishing);
            assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
            // Reopening the row from the settings screen shows the changed value, not the seed.
            OpinionActivity again = open(settings, rows[i], OpinionActivity.class);
            TextView stored = again.findViewById(i == 0 ? R.id.et_personal_title : R.id.write_opinion);
            String value = changed[i];
            Screens.waitFor(() -> stored.getText().toString().equals(value));
        }

        SkillfulActivity skills = open(settings, R.id.ll_good_field, SkillfulActivity.class);
        assertTrue(Screens.texts(skills).contains("擅长领域"));
        RecyclerView list = skills.findViewById(R.id.rv_skillful);
        // Six skills are listed, and rows 0 (母乳喂养) and 1 (睡眠调整) start checked.
        Screens.waitFor(() -> list.getChildCount() == 6);
        assertEquals("[母乳喂养, 睡眠调整]", checked(list).toString());
        // Row 2 (辅食添加) makes three choices. Row 3 would make four, so it is refused with 至多选择三个.
        tap(list, 2);
        tap(list, 3);
        assertEquals("至多选择三个", ShadowToast.getTextOfLatestToast());
        // Unchecking row 0 leaves rows 1 and 2.
        tap(list, 0);
        assertEquals("[睡眠调整, 辅食添加]", checked(list).toString());
        skills.findViewById(R.id.rl_right).performClick();
        Screens.waitFor(skills::isFinishing);
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());

        SkillfulActivity again = open(settings, R.id.ll_good_field, SkillfulActivity.class);
        RecyclerView stored = again.findViewById(R.id.rv_skillful);
        Screens.waitFor(() -> stored.getChildCount() == 6);
        assertEquals("[睡眠调整, 辅食添加]", checked(stored).toString());
        // Unchecking row 1 leaves only row 2. Unchecking that too would leave none, so it is
        // refused with 至少选择一个.
        tap(stored, 1);
        tap(stored, 2);
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        assertEquals("[辅食添加]", checked(stored).toString());
    }

    private static void tap(RecyclerView list, int row) {
        // The index is a child index, which covers all six rows here because the test first waits
        // for six children.
        list.getChildAt(row).performClick();
        Screens.idle();
    }

    /**
     * A row counts as selected when its check drawable was created from R.mipmap.check_pass. Names
     * come out in child order.
     */
    private static List<String> checked(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView check = list.getChildAt(i).findViewById(R.id.iv_check);
            if (shadowOf(check.getDrawable()).getCreatedFromResId() == R.mipmap.check_pass) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_skillful)).getText().toString());
            }
        }
        return names;
    }
}
