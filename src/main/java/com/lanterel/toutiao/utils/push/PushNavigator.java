/*
 * Opens the screen a tapped push message points to. Every launcher first packs its data into a
 * Bundle. When AccountHelper.isReady() is false, that bundle goes to NotificationSender.send with
 * a per-target number and nothing is started; otherwise the target activity starts at once. The
 * wakes_app_type_key string marks which kind of push the bundle came from. Activities are started
 * with FLAG_ACTIVITY_NEW_TASK because the Context passed in need not be an Activity.
 */
package com.lanterel.toutiao.utils.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.business.eastmark.view.activity.EastMarkDetailActivity;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailNotHardwareActivity;
import com.lanterel.toutiao.business.newstopic.view.activity.NewsTopicActivity;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.model.LivePushInfo;
import com.lanterel.toutiao.common.domain.model.WakeUpPushInfo;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.utils.ActivityLauncher;
import com.lanterel.toutiao.utils.AccountHelper;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.HardwareSupport;
import com.lanterel.toutiao.utils.NotificationSender;

public class PushNavigator {

    /**
     * Wake-up pushes that do not open a news page end up in MainActivity with type 4 and IntentTag
     * 11; the bundle rides along as IntentExtraBundle rather than as top-level extras.
     */
    public static void dispatchWakeUp(Context context, WakeUpPushInfo wakeUpPushInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(
                "param_wake_up_push_info", wakeUpPushInfo);
        bundle.putString("wakes_app_type_key", "tshx_awakefriends");
        // Only the deferred path sets param_upload_wake_up_log; the direct launch leaves it unset.
        if (!AccountHelper.isReady()) {
            bundle.putBoolean("param_upload_wake_up_log", true);
            NotificationSender.send(context, 11, bundle);
        } else {
            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("type", 4);
            i.putExtra("IntentTag", 11);
            i.putExtra("IntentExtraBundle", bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Like launchNewsDetailFromPush, but the bundle also carries the WakeUpPushInfo and the
     * wake-up type tag, and deferral uses number 12.
     */
    public static void launchNewsDetailWithInfo(Context context, String url, int preload,
                                                WakeUpPushInfo wakeUpPushInfo) {
        Bundle bundle = ActivityLauncher.buildPreloadUrl(context, url, "notify", "notify",
                preload);
        bundle.putSerializable(
                "param_wake_up_push_info", wakeUpPushInfo);
        bundle.putString("wakes_app_type_key", "tshx_awakefriends");

        if (!AccountHelper.isReady()) {
            bundle.putBoolean("param_upload_wake_up_log", true);
            NotificationSender.send(context, 12, bundle);
        } else {
            Intent intent;
            // HardwareSupport picks between the two detail activities; both receive the same
            // extras.
            if (HardwareSupport.getInstance(context).isHardwareEnabled()) {
                intent = new Intent(context, NewsDetailHardwareActivity.class);
            } else {
                intent = new Intent(context, NewsDetailNotHardwareActivity.class);
            }
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Does nothing while AppConfig.skipWakeUp is set. A flag of "1" with a non-empty url opens
     * that news page directly with preload 0; any other wake-up, including flag "1" without a url,
     * goes through dispatchWakeUp.
     */
    public static void launchWakeUp(Context context, WakeUpPushInfo wakeUpPushInfo) {
        if (!AppConfig.skipWakeUp) {
            if ("1".equals(wakeUpPushInfo.getFlag())
                    && !TextUtils.isEmpty(wakeUpPushInfo.getUrl())) {
                launchNewsDetailWithInfo(context, wakeUpPushInfo.getUrl(), 0, wakeUpPushInfo);
            } else {
                dispatchWakeUp(context, wakeUpPushInfo);
            }
        }
    }

    public static boolean isHuanxingPush(WakeUpPushInfo wakeUpPushInfo) {
        // A null info counts as not a wake-up push, which is how PushPayload.dispatch tells
        // wake-ups apart from other pushes.
        return wakeUpPushInfo != null && "1".equals(wakeUpPushInfo.getIshuanxing());
    }


    /**
     * 启动新闻专题页面
     */
    public static void launchNewsTopic(Context context, String url, int preload) {
        // The preload value is passed on to ActivityLauncher.buildPreloadUrl unchanged, with
        // notify as both source tags.
        Bundle localBundle = ActivityLauncher.buildPreloadUrl(context, url, "notify",
                "notify", preload);
        if (!AccountHelper.isReady()) {
            localBundle.putString("wakes_app_type_key", "tshx_news");
            NotificationSender.send(context, 2, localBundle);
        } else {
            Intent localIntent = new Intent(context, NewsTopicActivity.class);
            localIntent.putExtras(localBundle);
            // If a topic screen is already in the task, CLEAR_TOP closes everything above it
            // rather than stacking a second one.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        }
    }

    /**
     * 启动商城/活动页面
     */
    public static void launchWebActivity(Context context, int addUserInfo, String url) {
        Bundle localBundle = new Bundle();
        // With addUserInfo 1 the url is kept as given and tagged as from activity. Any other value
        // appends ?accountname= plus the signed-in user's phone, or nothing when signed out; for
        // example, page becomes page?accountname= for a signed-out user.
        if (addUserInfo == 1) {
            localBundle.putString("url", url);
            localBundle.putString("from", "activity");
        } else {
            localBundle
                    .putString("url", url + "?accountname=" + (LoginHelper.getInstance(
                            context)
                            .isLogin() ? AccountUtils.getPhone() : ""));
        }
        // Unlike the news launchers, this type tag is set on both the deferred and the direct
        // path.
        localBundle.putString("wakes_app_type_key", "tshx_events");
        if (!AccountHelper.isReady()) {
            NotificationSender.send(context, 3, localBundle);
        } else {
            Intent localIntent = new Intent(context, WebViewActivity.class);
            localIntent.putExtras(localBundle);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        }
    }

    /**
     * 启动新闻页面详情
     */
    public static void launchNewsDetailFromPush(Context context, String url, int preload) {
        Bundle localBundle = ActivityLauncher.buildPreloadUrl(context, url, "notify",
                "notify", preload);
        // Plain news push: deferral uses number 1, otherwise the hardware or non-hardware detail
        // activity opens.
        if (!AccountHelper.isReady()) {
            localBundle.putString("wakes_app_type_key", "tshx_news");
            NotificationSender.send(context, 1, localBundle);
        } else {
            Intent localIntent;
            if (HardwareSupport.getInstance(context).isHardwareEnabled()) {
                localIntent = new Intent(context, NewsDetailHardwareActivity.class);
            } else {
                localIntent = new Intent(context, NewsDetailNotHardwareActivity.class);
            }
            localIntent.putExtras(localBundle);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        }
    }

    /**
     * 打开直播
     */
    public static void launchLivePush(Context context, LivePushInfo livePushInfo) {
        // A null live info does nothing at all; the live screen opens through
        // ActivityLauncher.openLiveLoading rather than an explicit Intent.
        if (livePushInfo != null) {

            Bundle localBundle = new Bundle();
            localBundle.putSerializable("type_live", livePushInfo);
            if (!AccountHelper.isReady()) {
                localBundle.putString("wakes_app_type_key", "tshx_news");
                NotificationSender.send(context, 4, localBundle);
            } else {
                ActivityLauncher.openLiveLoading(context, livePushInfo, true);
            }
        }
    }

    /**
     * 跳转视频详情
     */
    public static void launchVideoDetail(Context context, TopNewsInfo topNewsInfo){
        // The bundle is built by buildRestartVideo from the TopNewsInfo that PushPayload.dispatch
        // assembles.
        Bundle localBundle = ActivityLauncher.buildRestartVideo(topNewsInfo, "notify",
                "notify");
        if (!AccountHelper.isReady()) {
            localBundle.putString("wakes_app_type_key", "tshx_news");
            NotificationSender.send(context, 10, localBundle);
        } else {
            Intent localIntent = new Intent(context, VideoDetailActivity.class);
            localIntent.putExtras(localBundle);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        }
    }

    /**
     * 跳转东风号详情
     */
    public static void launchEastMarkDetail(Context context, TopNewsInfo topNewsInfo){
        // The bundle is packed by buildBackstageVideo and opens EastMarkDetailActivity, deferring
        // under number 7.
        Bundle localBundle = ActivityLauncher.buildBackstageVideo(topNewsInfo, "notify",
                "notify");
        if (!AccountHelper.isReady()) {
            localBundle.putString("wakes_app_type_key", "tshx_news");
            NotificationSender.send(context, 7, localBundle);
        } else {
            Intent localIntent = new Intent(context, EastMarkDetailActivity.class);
            localIntent.putExtras(localBundle);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        }
    }
}
