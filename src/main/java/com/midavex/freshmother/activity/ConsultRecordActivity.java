/*
 * Lists the consult records of one order, ten at a time, and opens either a record's details or
 * the add-record form. Requests send the user_id from preferences and the order_id from the
 * intent. The add form sends COUNSELLING_RECORD after saving, and the RxBus listener here clears
 * the list and reloads from page 1. A tapped record's RecordInfo goes under the key data to
 * ConsultRecordUserDetailActivity, which reads the same key.
 */
package com.midavex.freshmother.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.ConsultRecordAdapter;
import com.midavex.freshmother.bean.ConsultRecordBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.AdapterItemClickListener;
import com.midavex.freshmother.listener.EndlessRecyclerOnScrollListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 咨询记录列表
 */
public class ConsultRecordActivity
        extends BaseActivity implements SubscriberOnNextListener<List<ConsultRecordBean>> {

    @BindView(R.id.rl_consult_record)
    RecyclerView rl_consult_record;
    private ConsultRecordAdapter adapter;
    private List<ConsultRecordBean> list = new ArrayList<>();
    /**
     * Starts at 1; loadMore raises it and the RxBus listener sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * False until a full page arrives, so no extra page is requested early.
     */
    private boolean isLoadMore = false;
    /**
     * Filled by postHttp, which onCreate calls before any tap, so the add button always has the
     * value from the intent.
     */
    private String order_id;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and scroll listener are created before the first request, so onNext always
        // has an adapter to fill.
        initView();
        postHttp();
        onRxListener();
    }

    /**
     * 新增记录后刷新列表
     */
    private void onRxListener() {
        // Event COUNSELLING_RECORD is what ConsultRecordDetailActivity sends after saving. The list
        // is cleared and page reset to 1 before reloading, so records are not appended twice.
        RxBus.with(this)
                .setEvent(Events.COUNSELLING_RECORD)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        list.clear();
                        page = 1;
                        postHttp();
                    }
                })
                .create();
    }

    private void postHttp() {
        // Re-read from the same intent on every call, so each page and every reload uses the same
        // order.
        order_id = getIntent().getStringExtra("order_id");
        Api.getInstance().getRecord(new ProgressSubscriber<>
                        (this, this, false),
                mPreferenceUtils.getStringParam("user_id"),
                order_id, page, pageSize);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.consult_record);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rl_consult_record.setLayoutManager(linearLayoutManager);
        rl_consult_record.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Stops further requests once a short or empty page has ended paging.
                if (isLoadMore) {
                    loadMore();
                }
            }
        });

        adapter = new ConsultRecordAdapter();
        rl_consult_record.setAdapter(adapter);

        adapter.setClick(new AdapterItemClickListener<ConsultRecordBean>() {
            @Override
            public void onClick(ConsultRecordBean o, int i) {
                mIntent = new Intent();
                // Only the nested RecordInfo is passed, and the detail screen reads it under the
                // same key.
                mIntent.putExtra("data", o.getRecordInfo());
                starActivity(ConsultRecordUserDetailActivity.class);
            }
        });
    }

    /**
     * 用户点击事件
     */
    @OnClick(R.id.tv_add_record)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_add_record:
                //增加记录

                mIntent = new Intent();
                // ConsultRecordDetailActivity reads this order_id when it submits the new record.
                mIntent.putExtra("order_id", order_id);
                starActivity(ConsultRecordDetailActivity.class);
                break;
        }
    }


    private void loadMore() {
        // The page is raised before postHttp, so the next response is appended to what is already
        // shown.
        page++;
        postHttp();
    }

    @Override
    public void onNext(List<ConsultRecordBean> consultRecordBean) {
        // Results are appended. Paging stops on a page shorter than pageSize, or on an empty or
        // null response.
        if (consultRecordBean != null && consultRecordBean.size() > 0) {
            LogUtils.d("长度 " + consultRecordBean.size());
            list.addAll(consultRecordBean);
            if (consultRecordBean.size() < pageSize) {
                isLoadMore = false;
            } else {
                isLoadMore = true;
            }
            adapter.setLists(list);
        } else {
            isLoadMore = false;
        }
    }
}
