/*
 * Refreshes the login state through AccountUtils whenever a live event or live error arrives while
 * the user is logged in. The event data and error details do not change what it does.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.presenter.LiveStatePresenter;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

public class LiveStateChecker {

    private LiveStatePresenter presenter;

    public LiveStateChecker(LiveStatePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A logged-out user leads to no action at all.
     */
    public void checkState(String params) {
        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
            AccountUtils.refreshLoginState();
        }
    }

    public void checkStateError(int error_code, String error_msg) {
        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
            AccountUtils.refreshLoginState();
        }
    }
}
