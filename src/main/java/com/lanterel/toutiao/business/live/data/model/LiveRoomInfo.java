/*
 * Holds the server's room list. Each Rooms entry is a LiveEntry that adds a roomid and a title,
 * both read-only through getters. Callers use checkValid to drop rooms that cannot be shown.
 */
package com.lanterel.toutiao.business.live.data.model;

import android.text.TextUtils;

import com.lanterel.toutiao.business.eastlive.data.LiveEntry;
import com.lanterel.toutiao.common.bean.BaseEntity;

import java.util.List;

/**
 * The live rooms the server lists.
 */
public class LiveRoomInfo extends BaseEntity {

    private List<Rooms> rooms;

    public List<Rooms> getRooms() {
        return rooms;
    }

    /** A room: its id and title; type 0 while it is live. */
    public static class Rooms extends LiveEntry {
        private String roomid;
        private String title;

        public String getRoomid() {
            return roomid;
        }

        public String getTitle() {
            return title;
        }

        /** A room can be shown only with an id and a title. */
        public boolean checkValid() {
            // TextUtils.isEmpty treats null and "" alike, so either a blank id or a blank title
            // fails the check; for example, roomid "12" with title null gives false.
            return !TextUtils.isEmpty(roomid) && !TextUtils.isEmpty(title);
        }
    }
}
