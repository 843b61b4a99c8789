/*
 * Shows room history on RoomListView after dropping rooms whose checkValid fails. It shows an
 * empty state for refresh results while the held room id is empty. Room errors and updates go to
 * RoomIdHolder, which can call onHistoryLoaded back with null.
 */
package com.lanterel.toutiao.business.live.presenter;

import com.lanterel.toutiao.business.live.data.model.LiveHistoryInfo;
import com.lanterel.toutiao.business.live.data.model.LiveRoomInfo;
import com.lanterel.toutiao.business.live.actions.RoomIdHolder;
import com.lanterel.toutiao.business.live.view.RoomListView;

import java.util.ArrayList;
import java.util.List;

public class RoomListPresenter {

    private RoomListView view;
    private RoomIdHolder roomIdHolder;

    public RoomListPresenter(RoomListView view) {
        this.view = view;
        this.roomIdHolder = new RoomIdHolder(this);
    }

    public void onRoomResult(int retcode, String retmsg, boolean isRefresh) {
        roomIdHolder.onRoomError(retcode, retmsg);
        // Runs after the holder, so any callback the holder makes happens first. With the holder's
        // initial "" id, a refresh result shows the empty view.
        if (isRefresh && isRoomIdEmpty() && view != null) {
            view.showEmpty();
        }
    }

    public void onHistoryLoaded(LiveHistoryInfo liveHistoryInfo) {
        if (view != null) {
            if (liveHistoryInfo != null) {
                List<LiveRoomInfo.Rooms> roomsList = liveHistoryInfo.getData();
                if (roomsList != null && roomsList.size() > 0) {
                    // Invalid rooms are collected first and removed afterwards, because removing
                    // during the for-each loop would throw ConcurrentModificationException.
                    // removeAll edits the list inside liveHistoryInfo itself.
                    List<LiveRoomInfo.Rooms> invalids = new ArrayList<LiveRoomInfo.Rooms>();
                    for (LiveRoomInfo.Rooms rooms : roomsList) {
                        if (!rooms.checkValid()) {
                            invalids.add(rooms);
                        }
                    }
                    roomsList.removeAll(invalids);
                }
            }
            // Null history is still passed to the view, and loading is hidden either way.
            view.showHistory(liveHistoryInfo);
            view.hideLoading();
        }
    }

    public void onRoomUpdate(String roomData, int correctCount, int errorCount, String updateTime) {
        roomIdHolder.onRoomUpdate(roomData, correctCount, errorCount, updateTime);
    }

    private boolean isRoomIdEmpty() {
        return "".equals(roomIdHolder.getRoomId());
    }
}
