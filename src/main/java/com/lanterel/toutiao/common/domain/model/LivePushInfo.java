/*
 * A serialisable pair of room id and title with no setters. The fixed serialVersionUID keeps saved
 * instances readable while the fields stay compatible.
 */
package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * A pushed live room: its id and title.
 */
public class LivePushInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String roomid;
    private String title;

    public LivePushInfo(String roomid, String title) {
        this.roomid = roomid;
        this.title = title;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getTitle() {
        return title;
    }
}
