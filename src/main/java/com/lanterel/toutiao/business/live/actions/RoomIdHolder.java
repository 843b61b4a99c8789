/*
 * Holds the room id for RoomListPresenter, starting as an empty string, and reports back to it on
 * room errors.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.presenter.RoomListPresenter;

public class RoomIdHolder {

    private RoomListPresenter owner;
    private String roomId = "";

    public RoomIdHolder(RoomListPresenter owner) {
        this.owner = owner;
    }

    public void onRoomError(int retcode, String retmsg) {
        // Calls back with null history only while roomId is null; with the initial "" it does
        // nothing.
        if (roomId == null && owner != null) {
            owner.onHistoryLoaded(null);
        }
    }

    public void onRoomUpdate(String roomdata, int correctcount, int errorcount, String updatetime) {
    }

    public String getRoomId() { return roomId; }
}
