/*
 * Tracks state for LiveCounterPresenter. Room events refresh the login state when the user is
 * logged in. The count stays 1 because nothing here changes it, and the presenter reads that as
 * valid.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.presenter.LiveCounterPresenter;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

public class RoomStateTracker {

    private LiveCounterPresenter owner;
    private int count = 1;

    public RoomStateTracker(LiveCounterPresenter owner) {
        this.owner = owner;
    }

    public void onTextInput(String text) {
    }

    public void onRoomEvent(int ret, String msg, int oper_type) {
        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
            AccountUtils.refreshLoginState();
        }
    }

    public int getCount() { return count; }
}
