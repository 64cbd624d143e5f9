/*
 * Lays out a vertical container holding one content view, which the subclass builds, and turns a
 * downward drag that begins while that content is at its top into header stretching.
 * onInterceptTouchEvent watches each gesture and claims it once the finger has moved down past the
 * touch slop. onTouchEvent then turns each move into a pull distance, hands it to pullHeaderToZoom
 * and reports it to the listener. On release it calls smoothScrollToTop and onPullZoomEnd. The two
 * handlers share the drag and zoom flags, so a release restores the header only if a move actually
 * stretched it.
 */
package com.midavex.freshmother.view.pullscollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉放大头部的容器：内容视图滚到顶部后继续下拉，由子类拉伸头部（onPullZooming 报告下拉距离），
 * 松手后恢复并回调 onPullZoomEnd。
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout implements IPullToZoom<T> {
    /**
     * Divides finger travel so the header grows at half the drag: 100 px down gives a pull of 50.
     */
    private static final float FRICTION = 2.0f;

    protected T mRootView;
    protected View mHeaderView;
    protected View mZoomView;

    private OnPullZoomListener onPullZoomListener;
    private final int mTouchSlop;
    private boolean isBeingDragged;
    private boolean isZooming;
    private float mLastMotionX, mLastMotionY, mInitialMotionY;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // createRootView runs inside this constructor, before subclass field initializers run. Any
        // field a subclass assigns there must have no initializer of its own, or that initializer
        // would reset it afterwards.
        mRootView = createRootView(context, attrs);
        addView(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRootView(Context context, AttributeSet attrs);

    /** 内容视图是否已在顶部，可以开始下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 按下拉距离拉伸头部 */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    /** 松手后头部恢复原高度 */
    protected abstract void smoothScrollToTop();

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    @Override
    public T getPullRootView() {
        return mRootView;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return mZoomView != null;
    }

    @Override
    public boolean isHideHeader() {
        return mHeaderView == null && mZoomView == null;
    }

    @Override
    public boolean isZooming() {
        return isZooming;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without a zoom view nothing is intercepted, and touches reach the content as usual.
        if (!isPullToZoomEnabled() || isHideHeader()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The last-motion fields are set only on DOWN, so dx and dy are measured from the
                // press point, not from the previous move.
                float dy = event.getY() - mLastMotionY;
                float dx = event.getX() - mLastMotionX;
                // Claims the gesture only while the content is at its top and the finger has gone
                // down more than the slop and more than sideways. An upward or sideways swipe
                // stays with the content.
                if (!isBeingDragged && isReadyForPullStart() && dy > mTouchSlop && dy > Math.abs(dx)) {
                    // Measuring the pull from this point rather than from the press makes the
                    // stretch begin at 0 instead of jumping by the slop.
                    mInitialMotionY = event.getY();
                    isBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isBeingDragged) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Travel above the start point clamps to 0 before friction applies. With a start
                // at y 300 and the finger at 401, the pull is round(101 / 2) = 51.
                int newScrollValue = Math.round(Math.max(event.getY() - mInitialMotionY, 0) / FRICTION);
                pullHeaderToZoom(newScrollValue);
                isZooming = true;
                if (onPullZoomListener != null) onPullZoomListener.onPullZooming(newScrollValue);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                // A gesture that was claimed but never moved leaves isZooming false, so neither
                // the restore nor the end callback runs.
                if (isZooming) {
                    smoothScrollToTop();
                    isZooming = false;
                    if (onPullZoomListener != null) onPullZoomListener.onPullZoomEnd();
                }
                return true;
        }
        // Any other action during a drag is consumed here, so it does not reach the content.
        return true;
    }

    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();
    }
}
