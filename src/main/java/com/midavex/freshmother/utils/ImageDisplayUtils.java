/*
 * Lazily created singleton that loads a URL string into a SimpleDraweeView by parsing it into a
 * Uri. An empty or null URL, or a null view, is logged and skipped, so the view keeps whatever it
 * showed before.
 */
package com.midavex.freshmother.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 显示图片
 *
 */
public class ImageDisplayUtils {


    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches this class, without
     * explicit locking.
     */
    private static class SingletonHolderImg {
        private static final ImageDisplayUtils INSTANCE = new ImageDisplayUtils();
    }

    public static ImageDisplayUtils getInstance() {

        return SingletonHolderImg.INSTANCE;
    }

    public void display(String url, SimpleDraweeView draweeView) {

        if (!TextUtils.isEmpty(url) && draweeView != null) {
            Uri uri = Uri.parse(url);
            draweeView.setImageURI(uri);
        } else {
            LogUtils.d("加载图片报空 URL " + url);
        }
    }
}
