/*
 * Builds intent extras for, and starts, the app's news detail, topic, image, east-mark, video,
 * web, SMS-verify and live-loading screens. Most open methods put the same keys (topNewsInfo,
 * index, type, from) into a new Bundle, attach it to an Intent and call startActivity on the given
 * context. The NoPush and Default variants fill in "-1" for from_push_dialog and the literal
 * string "null" for index, then delegate to the full method. Where a screen has hardware and
 * non-hardware activities, HardwareSupport picks the class at call time. The build methods only
 * return such a Bundle and start nothing.
 */
package com.lanterel.toutiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.lanterel.toutiao.business.ad.view.ADVideoDetailActivity;
import com.lanterel.toutiao.business.chatlive.bean.LogParamsInfo;
import com.lanterel.toutiao.business.eastlive.data.LiveEntry;
import com.lanterel.toutiao.business.eastlive.view.activity.LiveLoadingActivity;
import com.lanterel.toutiao.business.eastmark.view.activity.EastMarkDetailActivity;
import com.lanterel.toutiao.business.eastmark.view.activity.EastMarkNotHardwareActivity;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailImageNewsActivity;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailNotHardwareActivity;
import com.lanterel.toutiao.business.newstopic.view.activity.NewsTopicActivity;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.domain.model.LivePushInfo;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.view.activity.SmsVerifyActivity;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;

public class ActivityLauncher {

    /**
     * Wraps url and preload in a fresh TopNewsInfo and delegates to buildVideo with index "null".
     * The context is passed on, but buildVideo never reads it.
     */
    public static Bundle buildPreloadUrl(Context context, String url, String type, String from, int preload){
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);
        info.setPreload(preload);

        return buildVideo(context,info,"null",type,from);
    }

    /**
     * Adds backstage_whether_running on top of the four shared keys: "100" when
     * AccountHelper.isBackstageRunning() is false and "101" when it is true. It sets no restart or
     * show_comment_dialog flag.
     */
    public static Bundle buildVideo(Context context, TopNewsInfo topNewsInfo, String index, String type, String from){
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", topNewsInfo);
        b.putString("index", index);
        b.putString("type", type);
        b.putString("from", from);
        if (!AccountHelper.isBackstageRunning()) {
            b.putString("backstage_whether_running", "100");
        }
        else {
            b.putString("backstage_whether_running", "101");
        }
        return b;
    }

    /**
     * Unlike the other builders, this one sets restart to true and show_comment_dialog to false,
     * and writes no backstage_whether_running key.
     */
    public static Bundle buildRestartVideo(TopNewsInfo topNewsInfo, String type, String from) {
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", topNewsInfo);
        b.putString("index", "null");
        b.putString("type", type);
        b.putString("from", from);
        b.putBoolean("restart", true);
        b.putBoolean("show_comment_dialog", false);
        return b;
    }

    /**
     * Gives the same result as buildVideo called with index "null". The only runtime input is
     * AccountHelper's backstage state.
     */
    public static Bundle buildBackstageVideo(TopNewsInfo topNewsInfo, String type, String from) {
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", topNewsInfo);
        b.putString("index", "null");
        b.putString("type", type);
        b.putString("from", from);
        if (!AccountHelper.isBackstageRunning()) {
            b.putString("backstage_whether_running", "100");
        }
        else {
            b.putString("backstage_whether_running", "101");
        }
        return b;
    }

	public static void openNewsDetail(Context context,TopNewsInfo info,String index,String type,String from,String fromPushDialog){
		Intent intent = null;
        int isVideo = info.getIsvideo();
        // Uses the hardware activity when hardware is enabled or the item is a video. For example,
        // isvideo 1 on a device with hardware disabled still opens NewsDetailHardwareActivity,
        // while isvideo 0 there opens the non-hardware one. info must not be null, because
        // getIsvideo is called before anything else.
        if((HardwareSupport.getInstance(context).isHardwareEnabled())||(isVideo==1)){
            intent = new Intent(context,NewsDetailHardwareActivity.class);
        }else{
            intent = new Intent(context,NewsDetailNotHardwareActivity.class);
        }
		Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", info);
        b.putString("index", index);
        b.putString("type", type);
        b.putString("from", from);
        b.putString("from_push_dialog",fromPushDialog);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	public static void openNewsDetailNoPush(Context context,TopNewsInfo info,String index,String type,String from){
		// Passes "-1" as from_push_dialog, the value every NoPush wrapper here uses.
		openNewsDetail(context,info,index,type,from,"-1");
	}

	public static void openNewsTopicNoPush(Context context,TopNewsInfo info,String index,String type,String from){
        openNewsTopic(context,info,index,type,from,"-1");
	}

    public static void openNewsTopicDefault(Context context,TopNewsInfo info,String type,String from){
        // index is the four-character string "null", not a null reference, so receivers that read
        // it get a non-null value.
        openNewsTopicNoPush(context,info,"null",type,from);
    }

    public static void openNewsTopic(Context context,TopNewsInfo info,String index,String type,String from,String fromPushDialog){
        // Always opens NewsTopicActivity, with no hardware check.
        Intent intent = new Intent(context,NewsTopicActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo",info);
        b.putString("index",index);
        b.putString("type",type);
        b.putString("from",from);
        b.putString("from_push_dialog",fromPushDialog);

        intent.putExtras(b);

        context.startActivity(intent);
    }

    /**************** imageNews ****************/
    public static void openImageNews(Context context,Bundle b){
        // Forwards the caller's bundle unchanged, so the caller must already have put in every key
        // the image activity reads.
        Intent intent = new Intent(context, NewsDetailImageNewsActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void openImageNewsDirect(Context context,TopNewsInfo info,String index,String type,String from){
        // Builds the four shared keys but no from_push_dialog.
        Intent intent = new Intent(context,NewsDetailImageNewsActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", info);
        b.putString("index", index);
        b.putString("type", type);
        b.putString("from", from);

        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void openEastMarkDetail(Context context,Bundle bundle){
        // Always uses the hardware-capable east-mark activity, whereas openEastMark checks
        // HardwareSupport first.
        Intent intent = new Intent(context,EastMarkDetailActivity.class);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openEastMark(Context context,TopNewsInfo info,String index,String type,String from,String fromPushDialog){
        Intent intent;
        // Only the hardware check decides here; unlike openNewsDetail, a video item does not force
        // the hardware activity.
        if(HardwareSupport.getInstance(context).isHardwareEnabled()){
            intent = new Intent(context,EastMarkDetailActivity.class);
        }else{
            intent = new Intent(context,EastMarkNotHardwareActivity.class);
        }
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", info);
        b.putString("index", index);
        b.putString("type", type);
        b.putString("from", from);
        b.putString("from_push_dialog",fromPushDialog);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void openEastMarkNoPush(Context context,TopNewsInfo info,String index,String type,String from){
        openEastMark(context,info,index,type,from,"-1");
    }

    public static void openEastMarkDefault(Context context,TopNewsInfo info,String type,String from){
        openEastMarkNoPush(context,info,"null",type,from);
    }

    public static void openNewsDetailHardware(Context context,TopNewsInfo info,String index,String type,String from){
        // Skips the HardwareSupport check and always uses the hardware activity.
        Intent intent = new Intent(context,NewsDetailHardwareActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", info);
        b.putString("index", index);
        b.putString("type", type);
        b.putString("from", from);
        intent.putExtras(b);
        context.startActivity(intent);
    }

	public static void openNewsDetailDefault(Context context,TopNewsInfo info,String type,String from){
		openNewsDetailNoPush(context,info,"null",type,from);
	}

	public static void openUrlNewsDetail(Context context,String type,String url,String from){
		// Only url is set; every other TopNewsInfo field keeps whatever default its constructor
		// gives, including preload.
		TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);

        openNewsDetailNoPush(context,info,"null",type,from);
	}

    public static void openUrlPreloadNewsDetail(Context context,String url,int preload,String type,String from){
        // Like openUrlNewsDetail, but also stores preload so the detail screen receives it inside
        // topNewsInfo.
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);
        info.setPreload(preload);

        openNewsDetailNoPush(context,info,"null",type,from);
    }

    public static void openNewsDetailFromBundle(Context context, Bundle bundle){
        Intent intent;
        // Makes the same hardware choice as openEastMark. No TopNewsInfo is inspected, so there is
        // no isvideo override here.
        if(HardwareSupport.getInstance(context).isHardwareEnabled()){
            intent = new Intent(context,NewsDetailHardwareActivity.class);
        }else{
            intent = new Intent(context,NewsDetailNotHardwareActivity.class);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openVideoDetailFromBundle(Context context,Bundle bundle){
        Intent intent = new Intent(context, VideoDetailActivity.class);
        // Writes restart=true into the caller's own bundle, so the bundle still carries the flag
        // after this returns.
        bundle.putBoolean("restart", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

	public static void openVideoDetail(Context context,TopNewsInfo info,boolean restart,String index,String type,String from,boolean show_comment){
		// The caller sets restart and show_comment_dialog explicitly, unlike the fixed values in
		// buildRestartVideo.
		Intent intent = new Intent(context,VideoDetailActivity.class);
		Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", info);
        b.putString("index", index);
        b.putString("type", type);
        b.putString("from", from);
        b.putBoolean("restart",restart);
        b.putBoolean("show_comment_dialog",show_comment);
		intent.putExtras(b);
		context.startActivity(intent);
	}
    public static void openVideoDetailWithAnimation(Context context, TopNewsInfo info, boolean restart, String index, String type, String from, boolean show_comment,View view){
        // context must be an Activity, because the cast at the start call throws
        // ClassCastException for any other Context.
        Intent intent = new Intent(context,VideoDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", info);
        b.putString("index", index);
        b.putString("type", type);
        b.putString("from", from);
        b.putBoolean("restart",restart);
        b.putBoolean("show_comment_dialog",show_comment);
        intent.putExtras(b);
        // The scale-up grows from the view's own bounds: the start point is relative to the view.
        ActivityOptionsCompat option = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        // The options bundle carries the scale-up animation. ActivityCompat applies it where the
        // platform supports activity options and otherwise starts the activity plainly.
        ActivityCompat.startActivity((Activity)context, intent, option.toBundle());
    }
    public static void openAdVideoDetail(Context context, TopNewsInfo info, boolean restart, String index, String type, String from, boolean show_comment, final NewsEntity adNews) {
        // Uses the same keys as openVideoDetail, plus the ad item under adNewsEntity, for the ad
        // video screen.
        Intent intent = new Intent(context, ADVideoDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("topNewsInfo", info);
        b.putString("index", index);
        b.putString("type", type);
        b.putString("from", from);
        b.putBoolean("restart", restart);
        b.putBoolean("show_comment_dialog", show_comment);
        b.putSerializable("adNewsEntity",adNews);
        intent.putExtras(b);
        context.startActivity(intent);
    }

	public static void openMallActivity(Context context,Bundle bundle){
		// Only the url of the bundled item is forwarded. If topNewsInfo is missing or null,
		// nothing is started.
		TopNewsInfo topNewsInfo = (TopNewsInfo)bundle.getSerializable("topNewsInfo");
         if (topNewsInfo != null) {
             String activityUrl=topNewsInfo.getUrl();
             Intent intent = new Intent(context, WebViewActivity.class);
             intent.putExtra("from", "activity");
             intent.putExtra("url", activityUrl);
             context.startActivity(intent);
         }
	}

	public static void openSmsVerify(Activity activity,int requestCode){
		Intent intent = new Intent(activity,SmsVerifyActivity.class);
		// Sends a fixed type extra of 10 to the verify screen.
		intent.putExtra("type", 10);
		// The result comes back to the given activity's onActivityResult with requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openLiveEntry(Context ctx, LiveEntry entry){
	    // Delegates with canPreview set to true.
	    openLiveEntryFlagged(ctx, entry, true);
    }

    public static void openLiveEntryFlagged(Context ctx, LiveEntry entry, boolean canPreview){
        checkLiveEntry(ctx, entry, canPreview);
    }

	public static void openLiveLoading(Context ctx, LivePushInfo entry, boolean startForNewtask){
        // A null entry starts nothing and reports nothing.
        if(entry != null){
            Intent i = new Intent(ctx, LiveLoadingActivity.class);
            i.putExtra("type_live", entry);
            if(startForNewtask){
                // Starting an activity from a non-Activity context, such as an application context
                // or a service, requires FLAG_ACTIVITY_NEW_TASK; the caller decides whether it is
                // needed.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(i);
        }
	}


    public static void openLiveEntryWithLog(Context ctx, LiveEntry entry, LogParamsInfo logInfo){
        checkLiveEntry(ctx, entry, false);
    }

	private static void checkLiveEntry(Context ctx, LiveEntry entry, boolean checkTime){
        if(ClickUtils.isValidClick() && entry != null && entry.getType() == 0){
        }
    }
}
