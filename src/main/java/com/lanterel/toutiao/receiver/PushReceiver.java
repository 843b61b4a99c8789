/*
 * Handles JPush broadcasts. It first parses the extras string into a PushPayload, then branches on
 * the action. For a received notification with a non-empty url, it copies the payload into a
 * PushNewsLocalBean and stores it through PushNewsDao. For an opened notification, the payload
 * dispatches itself. Payloads of any other action are parsed and then dropped.
 */
package com.lanterel.toutiao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanterel.toutiao.common.cache.dao.helper.PushNewsDao;
import com.lanterel.toutiao.common.domain.model.PushNewsLocalBean;
import com.lanterel.toutiao.utils.push.PushPayload;

import cn.jpush.android.api.JPushInterface;

/**
 * The push notifications: a received one is kept in the push history, an opened one opens its
 * page.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushPayload payload = new PushPayload();
        payload.parse(context, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // A received notification without a url is never stored.
            if (!TextUtils.isEmpty(payload.url)) {
                PushNewsLocalBean bean = new PushNewsLocalBean();
                bean.setV_link(orEmpty(payload.videoLink));
                bean.setV_topic(orEmpty(payload.topic));
                bean.setV_source(orEmpty(payload.source));
                bean.setD_uid(orEmpty(payload.dfhUid));
                // Numeric fields are stored as their decimal text.
                bean.setPush_type(String.valueOf(payload.pushType));
                bean.setPreload(String.valueOf(payload.preload));
                bean.setUrl(payload.url);
                bean.setContent(orEmpty(payload.content));
                PushNewsDao.insert(context, bean);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            payload.dispatch();
        }
    }

    /**
     * Keeps nulls out of the stored bean. The url needs no such guard because the check above
     * already proved it non-empty.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
