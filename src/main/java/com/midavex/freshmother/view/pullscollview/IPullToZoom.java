package com.midavex.freshmother.view.pullscollview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Contract for a pull-to-zoom container: a scrollable root view, a header view, and a zoom view
 * that stretches when the user pulls past the top.
 */
public interface IPullToZoom<T extends View> {

    /**
     * 获取内容视图
     *
     * @return 子视图
     */
    public T getPullRootView();

    /**
     * 获取头部视图
     *
     * @return 子视图
     */
    public View getHeaderView();

    /**
     * 获取缩放的视图
     *
     * @return 子视图
     */
    public View getZoomView();

    /**
     * 是否缩放的视图滚动缩放效果跟随PullRootView滚动而滚动
     *
     * @return true or false
     */
    public boolean isParallax();

    /**
     * 是否隐藏头部视图
     *
     * @return true or false
     */
    public boolean isHideHeader();
    /**
     * 处理自定义的属性
     *
     * @param localTypedArray 属性类型
     */
    public void handleStyledAttributes(TypedArray localTypedArray);

    /**
     * 是否允许拉伸头部视图
     *
     * @return true or false
     */
    public boolean isPullToZoomEnabled();

    /**
     * 判断是否正在拉伸头部视图
     *
     * @return true or false
     */
    public boolean isZooming();

}
