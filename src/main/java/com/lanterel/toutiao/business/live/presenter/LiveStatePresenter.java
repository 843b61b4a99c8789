/*
 * Sends live events and errors to LiveStateChecker, which refreshes the login state for a
 * logged-in user, then tells the view the state was checked. The view may be null, as it is for
 * subclasses built without one.
 */
package com.lanterel.toutiao.business.live.presenter;

import com.lanterel.toutiao.business.live.actions.LiveStateChecker;
import com.lanterel.toutiao.business.live.view.LiveStateView;

public class LiveStatePresenter {

    private LiveStateView view;
    private LiveStateChecker stateChecker;

    public LiveStatePresenter(LiveStateView view) {
        this.view = view;
        this.stateChecker = new LiveStateChecker(this);
    }

    public void onLiveEvent(String params) {
        stateChecker.checkState(params);
        if (view != null) {
            view.onStateChecked();
        }
    }

    public void onLiveError(int error_code, String error_msg) {
        stateChecker.checkStateError(error_code, error_msg);
        if (view != null) {
            view.onStateChecked();
        }
    }
}
