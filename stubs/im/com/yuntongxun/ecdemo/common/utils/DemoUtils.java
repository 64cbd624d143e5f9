package com.yuntongxun.ecdemo.common.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the IM UI module's helpers: image options for chat avatars.
 */
public class DemoUtils {

    private static DisplayImageOptions chatOptions;

    public static DisplayImageOptions getChatDisplayImageOptions() {
        if (chatOptions == null) {
            chatOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return chatOptions;
    }
}
