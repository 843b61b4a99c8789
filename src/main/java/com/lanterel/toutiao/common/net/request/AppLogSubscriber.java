/*
 * Subscribes to app log uploads. When an upload tagged "install" completes, it records in shared
 * preferences that the install log no longer needs uploading, along with the current version.
 * Errors change nothing, so the stored flag keeps its prior value.
 */
package com.lanterel.toutiao.common.net.request;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.utils.AppUtils;

public class AppLogSubscriber<T> extends BaseSubscriber<T> {

    private String tag = "other";

    public AppLogSubscriber() {

    }

    public AppLogSubscriber(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean doInBackground(T t) {
        return true;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
        if ("install".equals(tag)) {
            SharedPrefs.put(AppUtils.getContext(), "need_upload_install_app_log", false);
            SharedPrefs.put(AppUtils.getContext(), "app_ver", ChannelConfig.version);
        }
    }
}
