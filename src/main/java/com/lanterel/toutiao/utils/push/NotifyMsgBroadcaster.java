/*
 * Shares one Observable through which push-related message entities, or bare codes wrapped in one,
 * reach registered observers on whatever thread AppUtils.post runs its tasks.
 */
package com.lanterel.toutiao.utils.push;

import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.Observable;

public class NotifyMsgBroadcaster extends Observable {

    public static boolean pendingNewsNotify = false;
    private static NotifyMsgBroadcaster instance;

    public static NotifyMsgBroadcaster getInstance() {
        return instance == null ? (instance = new NotifyMsgBroadcaster()) : instance;
    }

    private NotifyMsgBroadcaster() {

    }

    public void notifyCode(int code) {
        NotifyMsgEntity entity = new NotifyMsgEntity();
        entity.setCode(code);
        postMessage(entity);
    }

    public void postMessage(final NotifyMsgEntity entity) {
        AppUtils.post(new Runnable() {

            @Override
            public void run() {
                // Observable only notifies when its changed flag is set, so this call must come
                // before notifyObservers.
                setChanged();
                notifyObservers(entity);
            }
        });

    }
}
