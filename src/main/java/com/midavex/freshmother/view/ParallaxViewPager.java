/*
 * Gives a ViewPager a parallax swipe by shifting each page's first child sideways by half the page
 * width per unit of page offset, opposite to the page's own motion.
 */
package com.midavex.freshmother.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页 ViewPager：翻页时页面内容以一半的速度移动（视差效果），页面边界不变
 */
public class ParallaxViewPager extends ViewPager {
    public ParallaxViewPager(Context context) {
        this(context, null);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (page instanceof ViewGroup && ((ViewGroup) page).getChildCount() > 0) {
                    // Offsets beyond -1..1 are clamped, so distant pages keep the half-width
                    // shift; at position 0.5 on a 1000 px page the child moves -250 px.
                    float p = Math.max(-1f, Math.min(1f, position));
                    ((ViewGroup) page).getChildAt(0).setTranslationX(-p * page.getWidth() / 2f);
                }
            }
        });
    }
}
