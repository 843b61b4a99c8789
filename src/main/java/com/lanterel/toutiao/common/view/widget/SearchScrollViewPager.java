/*
 * A ViewPager whose swiping can be switched off through one flag.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The search result pager; swiping between pages works only while canScroll is true.
 */
public class SearchScrollViewPager extends ViewPager {

    /**
     * The flag is static, so setting it affects every instance at once.
     */
    public static boolean canScroll = true;

    public SearchScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, super is never called, so the pager neither steals touches from
        // its children nor turns pages by swiping.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
