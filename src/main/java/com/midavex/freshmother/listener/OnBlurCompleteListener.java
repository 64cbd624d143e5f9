/*
 * Single callback that hands the blurred BitmapDrawable to the implementer.
 */
package com.midavex.freshmother.listener;

import android.graphics.drawable.BitmapDrawable;

/**
 * 高斯模糊监听接口，返回高斯模糊后的图片
 *
 */
public interface OnBlurCompleteListener {

    void onBlurComplete(BitmapDrawable bitmapDrawable);

}
