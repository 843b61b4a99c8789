/*
 * Starts room loads through RoomRequester, which calls onRoomsLoaded back. A refresh load replaces
 * the shown rooms, and a cached load appends to them. Rooms failing checkValid are removed before
 * display.
 */
package com.lanterel.toutiao.business.live.presenter;

import com.lanterel.toutiao.business.live.data.model.LiveRoomInfo;
import com.lanterel.toutiao.business.live.actions.RoomRequester;
import com.lanterel.toutiao.business.live.view.RoomsView;

import java.util.ArrayList;
import java.util.List;

public class RoomsPresenter {

    private RoomsView view;
    private RoomRequester roomLoader;

    public RoomsPresenter(RoomsView view) {
        this.view = view;
        this.roomLoader = new RoomRequester(this);
    }

    public void loadRooms() {
        roomLoader.requestRooms(true);
    }

    public void loadCachedRooms() {
        roomLoader.requestRooms(false);
    }

    public void onRoomsLoaded(LiveRoomInfo liveRoomInfo, boolean shouldClear) {
        if (view != null) {
            if (liveRoomInfo != null) {
                List<LiveRoomInfo.Rooms> roomsList = liveRoomInfo.getRooms();
                if (roomsList != null && roomsList.size() > 0) {
                    List<LiveRoomInfo.Rooms> invalids = new ArrayList<LiveRoomInfo.Rooms>();
                    for (LiveRoomInfo.Rooms rooms : roomsList) {
                        if (!rooms.checkValid()) {
                            invalids.add(rooms);
                        }
                    }
                    // Removes in place from the list held by liveRoomInfo, after the loop, so the
                    // iteration is not disturbed.
                    roomsList.removeAll(invalids);
                }
            }
            // Null info still reaches the view; for example, a failed refresh calls
            // showRooms(null).
            if (shouldClear) {
                view.showRooms(liveRoomInfo);
            } else {
                view.appendRooms(liveRoomInfo);
            }
        }
    }

    public void checkAuthority() {
        roomLoader.ensureAuthority();
    }
}
