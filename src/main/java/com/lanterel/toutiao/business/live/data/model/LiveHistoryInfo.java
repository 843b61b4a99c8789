/*
 * Reuses LiveRoomInfo.Rooms for each watched room, so history rows follow the same checkValid
 * rule.
 */
package com.lanterel.toutiao.business.live.data.model;

import java.util.List;

/**
 * The rooms the user watched.
 */
public class LiveHistoryInfo {

    private List<LiveRoomInfo.Rooms> data;

    public List<LiveRoomInfo.Rooms> getData() {
        return data;
    }
}
