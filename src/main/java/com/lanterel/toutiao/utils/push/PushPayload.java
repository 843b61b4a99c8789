/*
 * Turns a push message's JSON text into fields and then opens the screen it asks for. parse must
 * run first: it stores the Context and fills the fields, and dispatch reads only those fields to
 * choose a PushNavigator launcher. Wake-up pushes win over everything else. All other pushes need
 * a url and are routed by video link, then the d_uid value, then push_type.
 */
package com.lanterel.toutiao.utils.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.model.LivePushInfo;
import com.lanterel.toutiao.common.domain.model.NewsPushInfo;
import com.lanterel.toutiao.common.domain.model.WakeUpPushInfo;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.common.utils.StringUtils;

import org.json.JSONObject;

public class PushPayload {
    public int pushType;
    public int preload;
    public int needAddUserInfo;
    public String title;
    public String content;
    public String url;
    public String ishuanxing;
    public String pushAccid;
    public String pushTs;
    public String flag;
    public String topic; //新闻专题
    public String videoLink; //新闻视频链接
    public String date;  //新闻播放时间
    public String source; //新闻来源
    public String dfhUid;
    public String dfhHeadpic;
    public String dfhNickname;
    public WakeUpPushInfo wakeUpPushInfo;
    public NewsPushInfo newsPushInfo;
    public LivePushInfo livePushInfo;
    /**
     * Set by parse and used by dispatch, so calling dispatch before parse passes a null Context
     * on.
     */
    private Context context;

    public void parse(Context context, String json) {
        this.context = context;
        // An empty string leaves every field at its default, so a later dispatch does nothing.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jobj = new JSONObject(json);
                if (jobj.has("url")) {
                    url = jobj.getString("url");
                }
                // A missing or empty title falls back to the app name.
                if (jobj.has("title")) {
                    title = jobj
                            .getString("title");
                    if (TextUtils.isEmpty(title)) {
                        title = context.getString(R.string.app_name);
                    }
                } else {
                    title = context.getString(R.string.app_name);
                }
                if (jobj.has("push_type")) {
                    pushType = jobj.getInt("push_type");
                }
                if (jobj.has("preload")) {
                    preload = jobj.getInt("preload");
                }
                if (jobj.has("content")) {
                    content = jobj
                            .getString("content");
                }
                if (jobj.has("need_add_userinfo")) {
                    needAddUserInfo = jobj.getInt("need_add_userinfo");
                }

                if (jobj.has("pushaccid")) {
                    pushAccid = jobj.getString("pushaccid");
                }
                if (jobj.has("ishuanxing")) { // 1是
                    ishuanxing = jobj.getString("ishuanxing");
                }
                if (jobj.has("pushts")) {
                    pushTs = jobj.getString("pushts");
                }
                if (jobj.has("flag")) { // 如果内容是新闻，并且被点了前端需要直接拉起新闻内容页
                    flag = jobj.getString("flag");
                }
                // This check comes after ishuanxing, pushts and flag are read because
                // WakeUpPushInfo copies them; only "1" creates it, and it stays null otherwise.
                if ("1".equals(ishuanxing)) {
                    wakeUpPushInfo = new WakeUpPushInfo(title, pushAccid, ishuanxing, pushTs, url, flag);
                }
                //新闻专题扩展字段
                topic = jobj.optString("v_topic");
                // optString yields an empty string for absent keys, which the emptiness checks in
                // dispatch treat as not set.
                videoLink = jobj.optString("v_link");
                date = jobj.optString("v_date");
                source = jobj.optString("v_source");
                dfhUid = jobj.optString("d_uid");
                dfhHeadpic = jobj.optString("d_img");
                dfhNickname = jobj.optString("d_nick");
                //直播信息
                if (pushType == 3) {
                    // For push_type 3, Gson maps the whole message again onto LivePushInfo and
                    // NewsPushInfo, filling whatever fields those classes declare.
                    Gson gson = new Gson();
                    livePushInfo = gson.fromJson(json, LivePushInfo.class);
                    newsPushInfo = gson.fromJson(json, NewsPushInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dispatch() {
        // Checked first, so a wake-up push opens its target even when it has no url.
        if (PushNavigator.isHuanxingPush(wakeUpPushInfo)) {
            PushNavigator.launchWakeUp(context, wakeUpPushInfo);
        } else if (!TextUtils.isEmpty(url)) {
            // The url is stored under ApiConstants.pushUrlKey before any screen opens.
            SharedPrefs.putString(AppUtils
                    .getContext(), ApiConstants.pushUrlKey, url);
            // A video link takes priority over push_type: with v_link and d_uid set, the video
            // detail opens with preload 2 and east 1, and without d_uid east is 0.
            if (!StringUtils.isEmpty(videoLink)) {
                TopNewsInfo topNewsInfo = new TopNewsInfo();
                topNewsInfo.setUrl(url);
                topNewsInfo.setPreload(2);
                topNewsInfo.setTopic(topic);
                topNewsInfo.setVideo_link(videoLink);
                topNewsInfo.setDate(date);
                topNewsInfo.setSource(source);
                topNewsInfo.setDfh_uid(dfhUid);
                topNewsInfo.setDfh_headpic(dfhHeadpic);
                topNewsInfo.setDfh_nickname(dfhNickname);
                if (StringUtils.isEmpty(topNewsInfo.getDfh_uid())) {
                    topNewsInfo.setEast(0);
                } else {
                    topNewsInfo.setEast(1);
                }
                PushNavigator.launchVideoDetail(context, topNewsInfo);
            } else if (!StringUtils.isEmpty(dfhUid) && pushType == 0) {
                TopNewsInfo topNewsInfo = new TopNewsInfo();
                topNewsInfo.setUrl(url);
                topNewsInfo.setPreload(preload);
                PushNavigator.launchEastMarkDetail(context, topNewsInfo);

            } else if (pushType == 1) {
                PushNavigator.launchNewsTopic(context, url, preload);
            } else if (pushType == 2) {
                PushNavigator.launchWebActivity(context, needAddUserInfo, url);
            } else if (pushType == 3) {
                // livePushInfo is filled by parse only for type 3, and launchLivePush does nothing
                // for a null.
                PushNavigator.launchLivePush(context, livePushInfo);
            } else {
                // Any other push_type, including 0 without d_uid, opens a plain news detail.
                PushNavigator.launchNewsDetailFromPush(context, url, preload);
            }
        }
    }
}
