package com.lanterel.toutiao.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

/**
 * Opens what a push points at.
 */
public class NotificationSender {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Fills the pushed item with what the fetched details have and it lacks.
     */
    public static void mergeNewsInfo(TopNewsInfo target, TopNewsInfo fetched) {
        if (fetched != null && TextUtils.isEmpty(target.getUrl())) {
            target.setUrl(fetched.getUrl());
        }
    }
}
