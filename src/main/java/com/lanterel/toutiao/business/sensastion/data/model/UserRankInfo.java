/*
 * Holds one entry of a user ranking as values set once in the constructor and never changed.
 * userName, userface and userbonus are strings; top_type and cycle_type pick the board and period;
 * sortId is the place. Nothing is checked or converted.
 */
package com.lanterel.toutiao.business.sensastion.data.model;

/**
 * A line of the user ranking: who, their bonus, which board and period, and the place.
 */
public class UserRankInfo {

    private final String userName;
    private final String userface;
    private final String userbonus;
    private final int top_type;
    private final int cycle_type;
    private final int sortId;

    public UserRankInfo(String userName, String userface, String userbonus, int top_type, int cycle_type, int sortId) {
        this.userName = userName;
        this.userface = userface;
        this.userbonus = userbonus;
        this.top_type = top_type;
        this.cycle_type = cycle_type;
        this.sortId = sortId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserface() {
        return userface;
    }

    public String getUserbonus() {
        return userbonus;
    }

    public int getTop_type() {
        return top_type;
    }

    public int getCycle_type() {
        return cycle_type;
    }

    public int getSortId() {
        return sortId;
    }
}
