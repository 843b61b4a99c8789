/*
 * Turns the system connectivity broadcast into code -3 on NotifyMsgBroadcaster's shared instance.
 */
package com.lanterel.toutiao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

/**
 * Tells the app about network changes (code -3).
 */
public class NetChangeOrUnlockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action is ignored, so code -3 is sent only for connectivity changes.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NotifyMsgBroadcaster.getInstance().notifyCode(-3);
        }
    }
}
