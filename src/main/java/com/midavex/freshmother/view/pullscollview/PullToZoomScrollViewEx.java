/*
 * Builds the scroll content as a vertical stack inside a ScrollView: a header frame on top, with
 * the zoom view drawn under the header view, and the content view below it. The resting header
 * height comes from setHeaderLayoutParams or, failing that, from the first layout. A pull sets the
 * frame's height to the resting height plus the pull, and a release animates it back over 200 ms.
 * Scrolling moves the zoom view at half speed and reports the scroll offset to the
 * OnScrollListener.
 */
package com.midavex.freshmother.view.pullscollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.midavex.freshmother.listener.OnScrollListener;

/**
 * ScrollView 版下拉放大：滚动内容为 头部（缩放视图在头部视图之下）+ 内容视图；
 * 下拉时头部变高，松手后回弹；滚动时通过 OnScrollListener 报告 scrollY。
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {
    private LinearLayout mRootContainer;
    private FrameLayout mHeaderContainer;
    private View mContentView;
    /**
     * Resting header height in pixels. It stays 0 or below until known; once positive it is never
     * re-read from layout, so stretching does not change it.
     */
    private int mHeaderHeight;
    private OnScrollListener onScrollListener;
    /**
     * Kept so that a new pull can cancel a spring-back that is still running.
     */
    private ValueAnimator mAnimator;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRootView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Translating by half the offset moves the image at half the scroll speed:
                // scrolled 200 px, it shifts down 100 px.
                if (isParallax() && mZoomView != null) mZoomView.setTranslationY(t / 2f);
                if (onScrollListener != null) onScrollListener.onScroll(t);
            }
        };
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        // The header frame is added first, so a content view added later sits below it.
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(mRootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    public void setHeaderView(View headerView) {
        // The old header view is removed before the new one goes in, leaving one header view in
        // the frame.
        if (mHeaderView != null) mHeaderContainer.removeView(mHeaderView);
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) mHeaderContainer.removeView(mZoomView);
        mZoomView = zoomView;
        // Index 0 puts the zoom view first in the frame's drawing order, underneath the header
        // view.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) mRootContainer.removeView(mContentView);
        mContentView = contentView;
        // The content wraps its height, so the ScrollView can scroll past the screen.
        mRootContainer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mHeaderContainer.setLayoutParams(layoutParams);
        // MATCH_PARENT (-1), WRAP_CONTENT (-2) or 0 leave this at 0 or below, and onLayout then
        // takes the measured height instead.
        mHeaderHeight = layoutParams.height;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void scrollToY(int y) {
        mRootView.scrollTo(0, y);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Captured only while still unknown, so later layouts of a stretched header never
        // overwrite the resting height.
        if (mHeaderHeight <= 0) mHeaderHeight = mHeaderContainer.getHeight();
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull can start only while the ScrollView sits at scroll offset 0.
        return mRootView.getScrollY() == 0;
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        // Stops a spring-back mid-flight, so the animator and the finger never both set the
        // height.
        if (mAnimator != null) mAnimator.cancel();
        // A resting height of 300 px and a pull of 51 give a header of 351 px.
        setHeaderHeight(mHeaderHeight + newScrollValue);
    }

    @Override
    protected void smoothScrollToTop() {
        // Starts from the current stretched height, so a release after a 51 px pull animates from
        // 351 down to 300.
        mAnimator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((int) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        // Setting the params back is what lays the frame out again at the new height. The params
        // are never null here, because createRootView added the frame with them.
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public boolean isParallax() {
        return true;
    }

    @Override
    public void handleStyledAttributes(TypedArray localTypedArray) {
        // 没有自定义属性，头部与内容都由代码设置
    }
}
