package com.lanterel.toutiao.common.domain.model;

import android.util.Log;

/**
 * Reports that a "wake up a friend" push was opened. The report's request comes with the network
 * layer; until then it is only logged.
 */
public class WakeUpFriendsModel {

    public void uploadMyWaken(String pushaccid, String pushts, String url) {
        Log.d("WakeUpFriends", pushaccid + " " + pushts + " " + url);
    }
}
