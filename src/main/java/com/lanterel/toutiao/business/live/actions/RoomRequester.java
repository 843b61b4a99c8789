/*
 * Loads the live room list with RxJava and hands each result to RoomsPresenter.onRoomsLoaded. The
 * loading flag links the calls: it is set before each request and cleared when a result or error
 * arrives. A non-refresh call made in the meantime is answered at once with no data. The request
 * runs on the io scheduler, and results are delivered on the Android main thread. ensureAuthority
 * separately requests authority for a logged-in user who lacks it.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.data.model.LiveRoomInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.business.live.presenter.RoomsPresenter;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoomRequester {

    private RoomsPresenter listener;
    private boolean loading;
    private int status;
    private String message;

    public RoomRequester(RoomsPresenter listener) {
        this.listener = listener;
    }

    /**
     * A refresh request always goes ahead, even while another is loading, so two responses can
     * reach the presenter. Example: requestRooms(false) while loading gives onRoomsLoaded(null,
     * false), which the presenter handles as an append of nothing.
     */
    public void requestRooms(final boolean refresh) {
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

        loading = true;
        ApiClient.createApiService(RequestApi.class).getLiveRooms(ChannelConfig.LIVE_ROOM_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveRoomInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // String.valueOf turns a null message into the text "null".
                        message = String.valueOf(e.getMessage());
                        // The refresh value captured at call time decides whether the presenter
                        // replaces or appends the rooms.
                        listener.onRoomsLoaded(null, refresh);
                    }

                    @Override
                    public void onNext(LiveRoomInfo info) {
                        loading = false;
                        // Only code "200" counts as success. Any other code passes null to the
                        // presenter and keeps the server's message.
                        boolean ok = "200".equals(info.code);
                        message = ok ? "" : info.message;
                        listener.onRoomsLoaded(ok ? info : null, refresh);
                    }
                });
    }

    public void ensureAuthority() {
        // Authority is requested only for a logged-in user whose authority info reports no
        // authority; logged-out users are skipped.
        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()
                && !LoginHelper.getInstance(AppUtils.getContext()).getAuthorityInfo(AppUtils.getContext()).isHasAuthority()) {
            LoginHelper.getInstance(AppUtils.getContext()).requestAuthority(AppUtils.getContext());
        }
    }
}
