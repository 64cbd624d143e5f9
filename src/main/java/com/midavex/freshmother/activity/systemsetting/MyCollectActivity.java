/*
 * Lists the user's collected articles page by page and opens the tapped one in H5WebActivity.
 * getData fetches the current page. Each non-empty reply appends that page, keeps one blank footer
 * entry at the end of datas, and sets isLoadMore from the page size; this flag gates the scroll
 * listener's call to loadMore. An RxBus REFRESH_COLLECTION event removes the matching article and
 * shows the empty layout once only the footer is left. The empty layout is also shown when a
 * fetched page is empty or the request fails.
 */
package com.midavex.freshmother.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.activity.H5WebActivity;
import com.midavex.freshmother.adapter.ArticleAdapter;
import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.AdapterItemClickListener;
import com.midavex.freshmother.listener.EndlessRecyclerOnScrollListener;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的收藏
 */

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.my_collect)
    RecyclerView my_collect;
    @BindView(R.id.my_collect_null)
    LinearLayout my_collect_null;

    ArticleAdapter articleAdapter;

    /**
     * Holds every loaded article plus one blank ArticleBean at the end (the footer row).
     */
    ArrayList<ArticleBean> datas = new ArrayList<>();
    private int page = 1, pageSize = 10;
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected BaseActivity getActivity() {
        return MyCollectActivity.this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        initView();
        // Event REFRESH_COLLECTION carries the content_id of an article whose collection state
        // changed. That article is removed from the list.
        RxBus.with(this).setEvent(Events.REFRESH_COLLECTION).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                String content_id = events.getContent();
                int index = -1;
                // The loop stops one short of the end, so the footer entry is never compared. Each
                // match has its collection flag flipped, and index ends at the last match.
                for (int i = 0; i < datas.size() - 1; i++) {
                    if (!TextUtils.isEmpty(datas.get(i).getContent_id())) {
                        if (datas.get(i).getContent_id().equals(content_id)) {
                            if (datas.get(i).is_collection()) {
                                datas.get(i).setIs_collection(false);
                            } else {
                                datas.get(i).setIs_collection(true);
                            }
                            index = i;
                        }

                    }
                }
                // 不在列表里（如同一篇再次收藏）时不删别的文章
                if (index >= 0) datas.remove(index);
                // A size of 1 means only the footer remains, and 0 means nothing was loaded. For
                // example, one article plus the footer is 2 entries; after the removal it is 1,
                // and the empty layout appears.
                if (datas.size() <= 1) {
                    my_collect_null.setVisibility(View.VISIBLE);
                }
                articleAdapter.setLists(datas);
            }
        }).create();
    }

    private void initView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        my_collect.setLayoutManager(linearLayoutManager);
        my_collect.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The page number from the scroll listener is not used. page is advanced only in
                // loadMore, and only while the last reply allowed more.
                if (isLoadMore) {
                    loadMore();
                }
            }
        });
        articleAdapter = new ArticleAdapter();
        my_collect.setAdapter(articleAdapter);

        defaultTitle();
        tvTitle.setText(R.string.my_collect);
        articleAdapter.setClick(new AdapterItemClickListener<ArticleBean>() {
            @Override
            public void onClick(ArticleBean o, int i) {
                // The whole list, footer entry included, and the tapped position are put into
                // mIntent before starActivity opens the web page.
                mIntent = new Intent();
                mIntent.putParcelableArrayListExtra("article_list", datas);
                mIntent.putExtra("article_index", i);
                starActivity(H5WebActivity.class);
            }
        });
    }

    private void loadMore() {
        // page moves forward before the fetch. A failed fetch sets isLoadMore to false, so no
        // later page is requested.
        page++;
        getData();
    }

    private void getData() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<List<ArticleBean>>() {
            @Override
            public void onNext(List<ArticleBean> articleBean) {
                if (articleBean != null && articleBean.size() > 0) {
                    // The binding's unbind sets this field to null. A reply that arrives after
                    // that is dropped.
                    if (my_collect_null == null) {
                        return;
                    }
                    my_collect_null.setVisibility(View.GONE);
                    LogUtils.d("长度 " + articleBean.size());
                    // 上一页末尾的空占位换到这一页之后，列表中间不留空行
                    if (!datas.isEmpty()) datas.remove(datas.size() - 1);
                    // With pageSize 10: page 1 returns 10 items, so datas holds 11 entries and
                    // isLoadMore is true. Page 2 returns 4, so the old footer is removed, datas
                    // holds 14 articles plus a new footer, and loading stops.
                    datas.addAll(articleBean);
                    datas.add(new ArticleBean());
                    // A page shorter than pageSize is the last one.
                    if (articleBean.size() < pageSize) {
                        isLoadMore = false;
                    } else {
                        isLoadMore = true;
                    }
                    articleAdapter.setBtn_index(-1);
                    articleAdapter.setLists(datas);
                } else {
                    my_collect_null.setVisibility(View.VISIBLE);
                    isLoadMore = false;
                }
                // setLoadFinish is only ever called with true, once no further page is expected.
                // Nothing here sets it back to false.
                if (!isLoadMore) {
                    articleAdapter.setLoadFinish(!isLoadMore);
                }
            }
        };

        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // On failure, loading more stops. The empty layout is shown only while the view
                // field is still bound.
                isLoadMore = false;
                if (my_collect_null != null) {
                    my_collect_null.setVisibility(View.VISIBLE);
                    articleAdapter.setLoadFinish(!isLoadMore);
                }
            }
        };
        // The user id, the current page number and the fixed page size of 10 are sent together.
        Api.getInstance().getMyCollect(new ProgressSubscriber<>(
                listener, errorListener, MyCollectActivity.this, false), mPreferenceUtils.getStringParam("user_id"), page, pageSize);
    }
}
