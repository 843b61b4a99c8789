package com.lanterel.toutiao.business.live.actions;

import com.lanterel.common.util.string.StringUtils;
import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.business.live.presenter.RoomsPresenter;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

public class RoomRequester {

    private RoomsPresenter listener;
    private boolean loading;
    private int status;
    private String message;

    /**
     * A refresh resets status to 1 and clears message. A non-refresh call while loading hands the
     * listener null rooms to append and stops.
     */
    public void requestRooms(boolean refresh) {
        if (refresh) {
            status = 1;
            message = "";

        } else if (loading) {
            if (listener != null) {
                listener.onRoomsLoaded(null, false);
            }
            return;
        }

        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
            AccountUtils.refreshLoginState();
        }

        StringUtils.buildUrl(ChannelConfig.LIVE_ROOM_URL);
    }

    /**
     * Requests authority only for a logged-in user whose authority info says it has none.
     */
    public void ensureAuthority() {
        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()
                && !LoginHelper.getInstance(AppUtils.getContext()).getAuthorityInfo(AppUtils.getContext()).isHasAuthority()) {
            LoginHelper.getInstance(AppUtils.getContext()).requestAuthority(AppUtils.getContext());
        }
    }
}
