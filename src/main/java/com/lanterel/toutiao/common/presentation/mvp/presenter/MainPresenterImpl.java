/*
 * The home screen's presenter; resume, pause and onTabSwitched do nothing. start registers the
 * presenter with its view. checkUpdate creates an UpdatePresenter for the view's activity, hands
 * its UpdateManager to the view as the callback, and then starts it. destroy drops the view, so
 * start and checkUpdate must not be called after it.
 */
package com.lanterel.toutiao.common.presentation.mvp.presenter;

import com.lanterel.toutiao.business.ota.update.UpdatePresenter;
import com.lanterel.toutiao.common.presentation.mvp.MainContract;
import com.lanterel.toutiao.utils.update.download.DownloadRequest;

/**
 * The home screen's presenter: binds itself to the view and runs the app-update check.
 */
public class MainPresenterImpl implements MainContract.Presenter {

    private MainContract.MainView view;

    public MainPresenterImpl(MainContract.MainView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setPresenter(this);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onTabSwitched() {
    }

    /**
     * Asks the server whether a newer version exists (automatic check, source 0); the update
     * presenter shows the upgrade dialogs and downloads.
     */
    @Override
    public void checkUpdate(DownloadRequest request) {
        UpdatePresenter updatePresenter = new UpdatePresenter(view.getActivity(), 0);
        view.setUpdateCallback(updatePresenter.getUpdateManager());
        updatePresenter.start();
    }
}
