/*
 * State presenter with no view that sends live events and errors to its own LiveStateChecker, so
 * they refresh the login state without notifying any view. It also keeps the RequestListener
 * passed in.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.presenter.LiveStatePresenter;
import com.lanterel.toutiao.common.net.request.RequestListener;

public class LiveRoomCallback extends LiveStatePresenter {

    private LiveStateChecker stateChecker;
    private RequestListener callback;

    public LiveRoomCallback(RequestListener callback) {
        super(null);
        // This checker is separate from the one the super constructor builds, which is private to
        // LiveStatePresenter.
        this.stateChecker = new LiveStateChecker(this);
        this.callback = callback;
    }

    @Override
    public void onLiveEvent(String params) {
        stateChecker.checkState(params);
    }

    @Override
    public void onLiveError(int error_code, String error_msg) {
        stateChecker.checkStateError(error_code, error_msg);
    }
}
