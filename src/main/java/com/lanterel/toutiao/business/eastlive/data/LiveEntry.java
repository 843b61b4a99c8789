/*
 * Holds one live room entry and exposes only its type.
 */
package com.lanterel.toutiao.business.eastlive.data;

/**
 * A live room as the lists show it; type 0 is a room that is live.
 */
public class LiveEntry {

    private int type;

    public int getType() {
        return type;
    }
}
