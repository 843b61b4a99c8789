/*
 * History screen callbacks: show the empty state, show a LiveHistoryInfo, or stop loading.
 */
package com.lanterel.toutiao.business.live.view;

import com.lanterel.toutiao.business.live.data.model.LiveHistoryInfo;

public interface RoomListView {
    void showEmpty();

    void showHistory(LiveHistoryInfo info);

    void hideLoading();
}
