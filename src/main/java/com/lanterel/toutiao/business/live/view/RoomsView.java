/*
 * Screen callbacks that either show a LiveRoomInfo afresh or append it to what is already shown.
 */
package com.lanterel.toutiao.business.live.view;

import com.lanterel.toutiao.business.live.data.model.LiveRoomInfo;

public interface RoomsView {
    void showRooms(LiveRoomInfo info);

    void appendRooms(LiveRoomInfo info);
}
