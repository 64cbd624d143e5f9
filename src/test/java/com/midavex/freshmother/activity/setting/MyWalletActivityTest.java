/*
 * Signs consultant "1" in, opens the wallet from the profile and checks the balances. It then
 * tries a cash-out in CashMoneyDetailFragment. An amount of 500 is refused against 300 available,
 * and the fragment stays. An amount of 100 is accepted, the balances become 200 and 100, and the
 * fragment is removed. Finally it reads the first log row in CashMoneyLogActivity and confirms
 * that RuleH5Activity loads the settlement rule URL that the server serves.
 */
package com.midavex.freshmother.activity.setting;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.Screens;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.activity.RuleH5Activity;
import com.midavex.freshmother.fragment.CashMoneyDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.midavex.freshmother.activity.ConsultantHomeTest.open;
import static com.midavex.freshmother.activity.ConsultantHomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultant's wallet, opened from the profile page on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    @Test
    public void walletCashesOutAndShowsTheLogAndRules() throws Exception {
        Screens.startServer();
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(500);
        main.findViewById(R.id.tv_name).performClick();
        Screens.idle();
        MyWalletActivity wallet = open(main, R.id.ll_wallet, MyWalletActivity.class);
        // All three amounts must appear; two of them carry a space after the currency sign, so the
        // exact formatting matters.
        Screens.waitFor(() -> Screens.texts(wallet).containsAll(Arrays.asList("￥300.00", "￥ 300.00", "￥ 0.00")));

        wallet.findViewById(R.id.lv_money).performClick();
        Screens.idle();
        // The reference is kept so that, after the refused attempt, the same fragment can be shown
        // to still be in place.
        CashMoneyDetailFragment cash = (CashMoneyDetailFragment) shownIn(wallet);
        TextView getMoney = wallet.findViewById(R.id.get_money);
        Screens.waitFor(() -> Screens.texts(wallet).contains("到账支付宝 （138****0001）"));
        assertTrue(Screens.texts(wallet).contains("可提现金额 ￥300.00"));
        // The cash-out button is disabled while the amount field is empty and enabled once it has
        // text.
        assertFalse(getMoney.isEnabled());
        EditText amount = wallet.findViewById(R.id.et_money_number);
        amount.setText("500");
        assertTrue(getMoney.isEnabled());
        getMoney.performClick();
        // 500 is more than the 300 available, so the request is refused and the detail fragment is
        // not closed.
        Screens.waitFor(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cash, shownIn(wallet));

        Screens.idle();
        amount.setText("100");
        getMoney.performClick();
        // After taking 100 from 300, the screen shows 200.00 and 100.00. The fragment slot is then
        // empty, so shownIn returns null.
        Screens.waitFor(() -> Screens.texts(wallet).containsAll(Arrays.asList("￥ 200.00", "￥ 100.00")));
        Screens.idle();
        assertEquals(null, shownIn(wallet));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());

        CashMoneyLogActivity log = open(wallet, R.id.lv_cash_money, CashMoneyLogActivity.class);
        Screens.waitFor(() -> Screens.texts(log).contains("提现至支付宝（138****0001）"));
        List<String> row = Screens.texts(log);
        // The list is cut to begin at the row title, so indexes 1 to 3 are the amount, a
        // yyyy-MM-dd HH:mm time and the status.
        row = row.subList(row.indexOf("提现至支付宝（138****0001）"), row.size());
        assertEquals("100.00", row.get(1));
        assertTrue(row.get(2).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertEquals("正在提现中", row.get(3));
        // 0xff999999 is a fully opaque grey, the colour expected for this pending status.
        assertEquals(0xff999999, log.<TextView>findViewById(R.id.tv_status).getCurrentTextColor());

        RuleH5Activity rules = open(wallet, R.id.get_money_rule, RuleH5Activity.class);
        assertTrue(Screens.texts(rules).contains("提现与结算规则"));
        // The expected URL is the api_base_url resource plus the rule path. It must equal the
        // WebView's last loaded URL, and fetching it must return the page heading.
        String url = rules.getString(R.string.api_base_url) + "parents/common/settlement_rule";
        assertEquals(url, shadowOf(rules.<android.webkit.WebView>findViewById(R.id.wv_rule)).getLastLoadedUrl());
        assertTrue(Screens.fetch(url).contains("<h3>提现与结算规则</h3>"));
    }

    private static Fragment shownIn(MyWalletActivity wallet) {
        // Returns whatever fragment occupies rl_fragment, or null when none is there.
        return wallet.getSupportFragmentManager().findFragmentById(R.id.rl_fragment);
    }
}
