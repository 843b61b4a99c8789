/*
 * Base for the pager's pages: a page owns one FrameLayout and receives show and hide calls from
 * its owner. By default, showing and hiding start and stop the page's work. A subclass that
 * overrides onShow or onHide without calling super skips those hooks.
 */
package com.lanterel.toutiao.common.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One page of the home screen's ViewPager. Its view is the frame fl_content, which subclasses
 * fill in initData; onShow/onHide tell the page when it comes into view or leaves it.
 */
public class BasePager {

    protected Activity mActivity;
    protected FrameLayout fl_content;

    public BasePager(Activity activity) {
        mActivity = activity;
        // Built here rather than in initData, so getRootView returns a usable view even before any
        // content is added.
        fl_content = new FrameLayout(activity);
    }

    public View getRootView() {
        return fl_content;
    }

    /**
     * Builds the page's content; called on every selection of the page.
     */
    public void initData() {
    }

    public void onShow() {
        startAnimation();
    }

    public void onHide() {
        stopAnimation();
    }

    /**
     * Starts the page's work when it is shown.
     */
    public void startAnimation() {
    }

    /**
     * Stops the page's work when it is hidden.
     */
    public void stopAnimation() {
    }
}
