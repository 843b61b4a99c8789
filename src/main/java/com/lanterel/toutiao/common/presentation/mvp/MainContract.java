/*
 * The contract between the home screen and its presenter. The view exposes its Activity and
 * accepts an UpdateManager as its update callback. The presenter receives lifecycle calls, tab
 * switches and a request to check for an app update.
 */
package com.lanterel.toutiao.common.presentation.mvp;

import android.app.Activity;

import com.lanterel.toutiao.business.ota.update.UpdateManager;
import com.lanterel.toutiao.common.view.BaseView;
import com.lanterel.toutiao.utils.update.download.DownloadRequest;

/**
 * The home screen and its presenter.
 */
public interface MainContract {

    interface MainView extends BaseView {
        Activity getActivity();

        void setUpdateCallback(UpdateManager callback);
    }

    interface Presenter {
        void start();

        void resume();

        void pause();

        void destroy();

        void onTabSwitched();

        void checkUpdate(DownloadRequest request);
    }
}
