/*
 * Signs a visitor in, opens the linked-account screen from account settings and tries to link
 * WeChat. Without the WeChat package installed, the attempt reports 授权失败 and no openid is stored
 * for user "11". After install, linking succeeds, the status flips and an openid is stored. A
 * reopened screen shows the linked state, and tapping it again only reports 已关联.
 */
package com.midavex.freshmother.activity.setting;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midavex.freshmother.activity.setting.AccountSettingActivityTest.openAccount;
import static com.midavex.freshmother.fragment.SysSettingFragmentTest.install;
import static com.midavex.freshmother.fragment.UserSettingFragmentTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RelationActivityTest {

    @Test
    public void visitorLinksWeChat() throws Exception {
        MainActivity main = signIn(1, "13900000001");
        AccountSettingActivity account = openAccount(main);
        tap(account.findViewById(R.id.ll_linked_account));
        RelationActivity relation = next(RelationActivity.class);
        assertEquals("未关联", text(relation.findViewById(R.id.tv_relation_status)));

        // without the WeChat app the sign-in fails and nothing is linked
        tap(relation.findViewById(R.id.ll_relation));
        toast("授权失败");
        assertNull(stored("11", "openid"));

        // install is given the WeChat package name before the second attempt.
        install(main, "com.tencent.mm");
        tap(relation.findViewById(R.id.ll_relation));
        toast("关联成功");
        assertEquals("已关联", text(relation.findViewById(R.id.tv_relation_status)));
        assertNotNull(stored("11", "openid"));

        // The screen is closed and reopened from account settings to check that the linked status
        // is shown again.
        relation.finish();
        tap(account.findViewById(R.id.ll_linked_account));
        RelationActivity again = next(RelationActivity.class);
        assertEquals("已关联", text(again.findViewById(R.id.tv_relation_status)));
        tap(again.findViewById(R.id.ll_relation));
        toast("已关联");
    }
}
