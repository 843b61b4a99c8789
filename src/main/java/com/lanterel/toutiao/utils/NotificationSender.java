/*
 * Turns a push into an activity start, either relaunching the app with a tag and bundle or viewing
 * a URL, and fills a pushed news item from fetched details.
 */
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

    /**
     * Starts the app from its launcher with the push's target: MainActivity reads "IntentTag"
     * (1 news, 2 topic, 3 web, 4 live, 7 media account, 10 video, 11 wake-up, 12 wake-up news)
     * and "IntentExtraBundle".
     */
    public static void send(Context context, int intentTag, android.os.Bundle bundle) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent for this package nothing is started.
        if (intent == null) {
            return;
        }
        intent.putExtra("IntentTag", intentTag);
        intent.putExtra("IntentExtraBundle", bundle);
        // NEW_TASK lets a non-activity context, such as the application one, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Fills the pushed item with what the fetched details have and it lacks.
     */
    public static void mergeNewsInfo(TopNewsInfo target, TopNewsInfo fetched) {
        // A null fetched item leaves target unchanged; url is copied only when target has none.
        if (fetched != null && TextUtils.isEmpty(target.getUrl())) {
            target.setUrl(fetched.getUrl());
        }
        if (fetched != null && TextUtils.isEmpty(target.getTopic())) {
            // Topic and source are copied together, so target's source is replaced whenever its
            // topic was empty.
            target.setTopic(fetched.getTopic());
            target.setSource(fetched.getSource());
        }
    }
}
