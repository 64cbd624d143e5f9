/*
 * Shows the signed-in user's wallet: income, balance and withdrawable cash, fetched through
 * Api.myWallet with the user id stored under user_id. onCreate loads once with a loading dialog
 * and subscribes to RxBus, so every CASH_MONEY_SUCCESS event reloads the figures without a dialog.
 * Clicks on three rows, wired by MyWalletActivity_ViewBinding, open a balance detail fragment, the
 * cash log activity, or a rule web page. For the web page, a URL and a title are put on the
 * inherited mIntent before starActivity.
 */
package com.midavex.freshmother.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.activity.RuleH5Activity;
import com.midavex.freshmother.bean.MyWalletBean;
import com.midavex.freshmother.fragment.CashMoneyDetailFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;

import rx.functions.Action1;

/**
 * 描述：我的钱包
 */
public class MyWalletActivity extends BaseActivity {


    @Override
    protected int getLayoutView() {
        return R.layout.activity_wallet;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load shows the loading dialog; reloads from event CASH_MONEY_SUCCESS call
        // postHttp(false) and show none.
        postHttp(true);
        onRxListener();
    }

    /**
     * 收到事件 CASH_MONEY_SUCCESS 时刷新钱包数据
     */
    private void onRxListener() {
        // Any event posted with code CASH_MONEY_SUCCESS reloads the wallet figures.
        RxBus.with(this)
                .setEvent(Events.CASH_MONEY_SUCCESS)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        postHttp(false);
                    }
                })
                .create();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.my_wallet);
    }

    /**
     * Filled by MyWalletActivity_ViewBinding and rewritten each time wallet data arrives.
     */
    @BindView(R.id.income_money)
    TextView income_money;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.cash_money)
    TextView cash_money;

    /**
     * 我的钱包
     *
     * @param isShowLoading 是否显示网络加载框
     */
    private void postHttp(boolean isShowLoading) {
        // Each reply overwrites the three labels. Income gets no space after the yen sign while
        // the other two do, so an income of 12.5 and a balance of 3 show as ￥12.5 and ￥ 3.
        SubscriberOnNextListener<MyWalletBean> onNextListener = new SubscriberOnNextListener<MyWalletBean>() {
            @Override
            public void onNext(MyWalletBean myWalletBean) {
                income_money.setText("￥" + myWalletBean.getIncome_money());
                money.setText("￥ " + myWalletBean.getMoney());
                cash_money.setText("￥ " + myWalletBean.getCash_money());
            }
        };
        Api.getInstance().myWallet(new ProgressSubscriber<MyWalletBean>(onNextListener, this, isShowLoading),
                mPreferenceUtils.getStringParam("user_id"));
    }

    @OnClick({R.id.lv_money, R.id.lv_cash_money, R.id.get_money_rule})
    public void myWallet(View view) {
        // A clicked view whose id has no case here does nothing.
        switch (view.getId()) {
            case R.id.lv_money:     //可用余额
                showFragment(new CashMoneyDetailFragment());
                break;
            case R.id.lv_cash_money://可提现金额
                starActivity(CashMoneyLogActivity.class);
                break;
            case R.id.get_money_rule:   //提现与结算规则
                // A fresh Intent per click means only the URL and title extras set here are on it.
                mIntent = new Intent();
                // The page URL is the api_base_url string resource followed by the settlement rule
                // path.
                mIntent.putExtra("h5_url", getString(R.string.api_base_url) + "parents/common/settlement_rule");
                mIntent.putExtra("title", "提现与结算规则");
                starActivity(RuleH5Activity.class);
                break;

        }
    }

}
