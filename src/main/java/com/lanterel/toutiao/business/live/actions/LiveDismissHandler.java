/*
 * Authority presenter with no view. Its onClose cancels the pending RequestTask, if one is set,
 * instead of updating a screen.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.presenter.LiveAuthorityPresenter;
import com.lanterel.toutiao.common.net.request.RequestTask;

public class LiveDismissHandler extends LiveAuthorityPresenter {

    private RequestTask helper;

    public LiveDismissHandler() {
        super(null);
    }

    /**
     * Reached from AuthorityChecker for a logged-out user, because the super constructor hands
     * this object to that checker.
     */
    @Override
    public void onClose() {
        if (helper != null) {
            helper.cancel();
        }
    }
}
