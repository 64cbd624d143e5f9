package com.midavex.freshmother.listener;

/**
 * 滚动的监听
 *
 */
public interface OnScrollListener {

    /**
     * Receives the scroll position reported by the view that owns this listener.
     */
    void onScroll(int scrollY);
}
