/*
 * Paging trigger for a vertical list. On each scroll it compares the adapter's item count with the
 * count it last saw. It asks for the next page once the last item is visible and no page is
 * pending.
 */
package com.midavex.freshmother.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载更多：向下滚动到最后一项可见时回调 onLoadMore，每页只回调一次，
 * 直到列表变长（新的一页到达）才会再次回调；列表变短（刷新）时从第 1 页重新计数。
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLinearLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLinearLayoutManager.getItemCount();
        // For example, after two pages of 10 previousTotal is 20. A refresh that leaves 10 items
        // resets it to 10 and the page to 1, so the next load asks for page 2.
        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount;
            currentPage = 1;
            loading = false;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // dy > 0 ignores upward scrolls. On an empty list findLastVisibleItemPosition gives -1,
        // which meets -1, so the count check blocks that load.
        if (!loading && dy > 0 && totalItemCount > 0
                && mLinearLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
