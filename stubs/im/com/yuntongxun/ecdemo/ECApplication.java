package com.yuntongxun.ecdemo;

import android.app.Application;

/**
 * Stand-in for the IM UI module's application holder.
 */
public class ECApplication {

    private static Application instance;

    public static void setInstance(Application application) {
        instance = application;
    }

    public static Application getInstance() {
        return instance;
    }
}
