/*
 * Shows the signed-in user's new order messages as a paged list that loads more as the user
 * scrolls. onCreate sends the request for page 1 and then sets up the RecyclerView, its adapter
 * and an endless-scroll listener. Each response arrives in onNext, which appends the page to the
 * accumulated list and decides whether another page may be fetched. The scroll listener calls
 * loadMore only while isLoadMore is true, and loadMore advances page before requesting again.
 */
package com.midavex.freshmother.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.NewOrderMessageAdapter;
import com.midavex.freshmother.bean.NewOrderMessageBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.EndlessRecyclerOnScrollListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NewOrderMessageActivity extends BaseActivity implements SubscriberOnNextListener<List<NewOrderMessageBean>> {
    @BindView(R.id.rl_new_message)
    RecyclerView rl_new_message;
    @BindView(R.id.my_order_null)
    LinearLayout my_order_null;

    /**
     * Holds every page received so far, and the adapter is always handed this whole list rather
     * than only the newest page.
     */
    private List<NewOrderMessageBean> list = new ArrayList<>();

    private NewOrderMessageAdapter adapter;

    /**
     * One-based page number sent with each request; only loadMore changes it and nothing resets
     * it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Gates the scroll listener, staying false until a full page arrives so nothing more is
     * requested before the first response or after the last page.
     */
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_new_order_message;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postHttp();
        initList();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.my_order);
    }

    /**
     * Sends the stored user_id with the current page and pageSize; this activity is the listener
     * given to ProgressSubscriber, so results come back through onNext.
     */
    private void postHttp() {
        Api.getInstance().getNewMessage(new ProgressSubscriber<>(this, this, false), mPreferenceUtils.getStringParam("user_id"), page, pageSize);
    }

    private void initList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rl_new_message.setLayoutManager(linearLayoutManager);
        rl_new_message.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (isLoadMore) {
                    loadMore();
                }
            }
        });
        adapter = new NewOrderMessageAdapter(this);
        rl_new_message.setAdapter(adapter);
    }

    private void loadMore() {
        // Advances before the request, so after page 1 returns a full 10 items the next call asks
        // for page 2.
        page++;
        postHttp();
    }

    @Override
    public void onNext(List<NewOrderMessageBean> newOrderMessageBean) {
        // A null or empty page stops paging and leaves the list and adapter unchanged; with no
        // orders at all the empty view shows.
        if(newOrderMessageBean == null || newOrderMessageBean.size() <= 0){
            isLoadMore = false;
            if (list.isEmpty()) my_order_null.setVisibility(View.VISIBLE);
        }else {
            LogUtils.d("长度 "+newOrderMessageBean.size());
            list.addAll(newOrderMessageBean);
            // A page shorter than pageSize is the last one.
            if (newOrderMessageBean.size() < pageSize) {
                isLoadMore = false;
            } else {
                isLoadMore = true;
            }
            // With pageSize 10, pages of 10 and then 4 items give a 14-item list, and isLoadMore
            // ends false after the short page.
            adapter.setLists(list);
        }
    }
}
