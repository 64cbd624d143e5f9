/*
 * Fetches one page of CashMoneyBean records for the saved user_id and shows them in a vertical
 * list. onCreate builds the list before it sends the request. The reply reaches onNext because
 * this activity is passed as the listener, and onNext hands the list to the adapter.
 */
package com.midavex.freshmother.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.adapter.CashMoneyAdapter;
import com.midavex.freshmother.bean.CashMoneyBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CashMoneyLogActivity extends BaseActivity implements SubscriberOnNextListener<List<CashMoneyBean>> {

    @BindView(R.id.rv_cash_money)
    RecyclerView rv_cash_money;
    private CashMoneyAdapter mCashMoneyAdapter;
    /**
     * Each reply in onNext replaces this list; it does not add to it.
     */
    private List<CashMoneyBean> mCashMoneyBean = new ArrayList<>();
    /**
     * page and pageSize are sent unchanged, and nothing in this class advances page, so only the
     * first 12 rows are ever requested.
     */
    private int page = 1;
    private int pageSize = 12;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_cash_money_log;
    }

    @Override
    protected BaseActivity getActivity() {

        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: onNext calls mCashMoneyAdapter.setLists, so the adapter must exist before
        // the reply can arrive.
        initList();
        postHttp();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.cash_money_log);
    }

    private void postHttp() {
        Api.getInstance().cashMoney(
                new ProgressSubscriber<List<CashMoneyBean>>(this,getActivity(),true),
                mPreferenceUtils.getStringParam("user_id"),
                page,
                pageSize
        );
    }

    /**
     * 初始化list
     */
    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_cash_money.setLayoutManager(linearLayoutManager);
        mCashMoneyAdapter = new CashMoneyAdapter();
        rv_cash_money.setAdapter(mCashMoneyAdapter);

    }

    @Override
    public void onNext(List<CashMoneyBean> cashMoneyBean) {
        // A null reply leaves the earlier list and the adapter as they were.
        if (cashMoneyBean != null) {
            mCashMoneyBean = cashMoneyBean;
            mCashMoneyAdapter.setLists(mCashMoneyBean);
        }


    }
}
