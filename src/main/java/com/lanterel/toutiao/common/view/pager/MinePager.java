/*
 * Shows the user centre as one pager page. The MainUserView is built the first time the page is
 * set up and registered with the default EventBus, so its subscriber methods receive events while
 * the page exists. onShow and onHide pass resume and pause through to that view, and destroy
 * unregisters it before destroying it.
 */
package com.lanterel.toutiao.common.view.pager;

import android.app.Activity;

import com.lanterel.toutiao.common.view.widget.BasePager;
import com.lanterel.toutiao.usercenter.widget.MainUserView;

import org.greenrobot.eventbus.EventBus;

/**
 * The mine tab: hosts the user centre (MainUserView) and registers it for its EventBus refresh
 * events.
 */
public class MinePager extends BasePager {

    private MainUserView userView;
    private long startTime;

    public MinePager(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        // onShow calls initData every time, so this check makes sure the view is built, added and
        // registered only once.
        if (userView == null) {
            userView = new MainUserView(mActivity);
            fl_content.addView(userView);
            EventBus.getDefault().register(userView);
        }
    }

    @Override
    public void onShow() {
        // initData comes first so that userView is never null when onResume runs.
        initData();
        startTime = System.currentTimeMillis();
        userView.onResume();
    }

    /**
     * Overrides without calling super, so BasePager's stopAnimation does not run for this page.
     */
    @Override
    public void onHide() {
        if (userView != null) {
            userView.onPause();
        }
    }

    public void destroy() {
        if (userView != null) {
            // Unregistering comes before onDestroy so that no event reaches a view that is being
            // torn down.
            EventBus.getDefault().unregister(userView);
            userView.onDestroy();
        }
    }

    public void onThemeChanged() {
    }

    public String getPageId() {
        return "mine";
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
