/*
 * One lazily made instance; each tap is recorded through EventTracker as event mine_tab with a
 * null value.
 */
package com.lanterel.toutiao.utils.push;

/**
 * Counts taps on the mine tab.
 */
public class MineTabTracker {

    private static MineTabTracker instance;

    public static synchronized MineTabTracker getInstance() {
        if (instance == null) {
            instance = new MineTabTracker();
        }
        return instance;
    }

    public void onMineClick() {
        EventTracker.onEvent("mine_tab", null);
    }
}
