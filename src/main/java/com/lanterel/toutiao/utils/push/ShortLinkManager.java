/*
 * Supplies the invite link a share action should use, drawn from two sources. fetchInviteLink asks
 * the app's server for a set of links per channel and keeps the answer in memory. requestShortLink
 * asks an outside shortening site for a short form of a url on a background thread and stores it
 * in SharedPrefs. getInviteLinkType then picks between the stored short link and the fetched list,
 * by push source and selected tab. The fetching and sending flags make a new call return early
 * while one of its kind is running.
 */
package com.lanterel.toutiao.utils.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.lanterel.common.base.SimpleSubscriber;
import com.lanterel.common.utils.EncodeUtils;
import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.common.bean.InviteLinkInfo;
import com.lanterel.toutiao.common.bean.InviteLinkType;
import com.lanterel.toutiao.common.bean.SinShortLink;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.config.AppConstants;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.utils.DataParamUtils;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * 短链生成工具
 *
 */

public class ShortLinkManager {
    private static ShortLinkManager instance = null;
    /**
     * Always the application context, so the singleton does not hold on to an Activity.
     */
    private Context context;
    private boolean fetching;
    private boolean sending;
    private boolean initialized;
    /**
     * Set only after a successful fetch; 0 means none has succeeded yet.
     */
    private long lastFetchTime;
    private InviteLinkInfo inviteInfo;
    /**
     * Counts failed fetches and is reset only by a success.
     */
    private int retryCount;

    private ShortLinkManager(Context context) {
        this.context = context;
        fetching = false;
        sending = false;
        initialized = false;
    }

    /**
     * Double-checked creation; the Context given on the first call is the one kept, and later ones
     * are ignored.
     */
    public static ShortLinkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShortLinkManager.class) {
                if (instance == null) {
                    instance = new ShortLinkManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public void fetchInviteLink() {
        // Returns quietly when DataParamUtils forbids requests, when there is no q value, while a
        // fetch runs, or within 5 seconds of the last successful one.
        if (!DataParamUtils.canRequest()) {
            return;
        }

        final String q = DataParamUtils.getQParam();
        if (TextUtils.isEmpty(q)) {
            return;
        }
        if (fetching) {
            return;
        }
        if (lastFetchTime != 0 && System.currentTimeMillis() - lastFetchTime < 5000) {
            return;
        }
        fetching = true;

        // The uid is encoded by EncodeUtils and then Base64 without line breaks.
        String uid = EncodeUtils.encode(DataParamUtils.getUid());
        uid = Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP);
        String sn = AppConstants.sn;
        String v = DataParamUtils.getVersion();
        String[] channels = ChannelConfig.channels;
        StringBuilder builder = new StringBuilder();
        // Builds one query per channel, so two channels give u=..&f=c1&sn=..&q=..&v=.. and a
        // second block with f=c2, joined by a comma. The whole string is then Base64 and URL
        // encoded into one parameter.
        for (String f : channels) {
            builder.append("u=").append(uid).append("&")
                    .append("f=").append(f).append("&")
                    .append("sn=").append(sn).append("&")
                    .append("q=").append(q).append("&")
                    .append("v=").append(v).append(",");
        }
        String links = builder.toString();
        // Drops the comma after the last channel; with no channels the string is empty.
        if (links.endsWith(",")) {
            int i = links.length() - 1;
            links = links.substring(0, i);
        }
        links = Base64.encodeToString(links.getBytes(), Base64.NO_WRAP);
        try {
            links = URLEncoder.encode(links, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestApi apiService = ApiClient.createApiService(RequestApi.class);
        // Both the call and its callbacks run on the io scheduler, so the fields below are written
        // off the main thread.
        apiService.getInviteLink(ApiConstants.inviteLinkUrl, links).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                InviteLinkInfo data = (InviteLinkInfo) o;
                handleInviteLink(data);
            }

            @Override
            public void onError(Throwable e) {
                // Cleared before retrying so the nested call is not stopped by its own flag.
                // Retries happen while retryCount is 0, 1 or 2, at most three in a row; after
                // that, errors stop retrying until a success resets the count.
                fetching = false;
                if (retryCount < 3) {
                    fetchInviteLink();
                }
                retryCount++;
            }

            void handleInviteLink(InviteLinkInfo data) {
                retryCount = 0;
                fetching = false;
                if (data != null) {
                    // A null answer keeps the previous links but still counts as a success for the
                    // 5-second throttle.
                    inviteInfo = data;
                }
                lastFetchTime = System.currentTimeMillis();
            }
        });
    }


    /**
     * 基于新浪短链服务生成短链
     */
    public void requestShortLink(final String url) {
        // An empty url, or a request already in flight, returns at once; sending is cleared by the
        // worker thread after loadShortLink returns.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (sending) {
            return;
        }
        sending = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadShortLink(url);
                sending = false;
            }
        });
        thread.start();

    }

    private void loadShortLink(String url) {
        OkHttpClient client = new OkHttpClient();
        // This first request only loads the site's page to obtain a session cookie, which
        // shortenUrl sends back with the api call.
        Request prepare = new Request.Builder()
                .url("http://dwz.wailian.work/")
                .addHeader("referer", "http://dwz.wailian.work/")
                .addHeader("Accept", "application/json, text/javascript, */*; q=0.01")
                .addHeader("Accept-Encoding", "gzip, deflate")
                .build();
        try {
            String cookie = "";
            Response cookiePage = client.newCall(prepare).execute();
            for (String head : cookiePage.headers().values("Set-Cookie")) {
                // Keeps the name=value part before the first ';' of a PHPSESSID header; if none is
                // sent the cookie stays empty.
                if (head.startsWith("PHPSESSID")) {
                    String[] split = head.split(";");
                    cookie = split[0];
                }
            }
            // The page response is closed before the second call is made.
            cookiePage.close();
            shortenUrl(client, cookie, url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void shortenUrl(OkHttpClient client, String cookie, String url) {
        // The url travels Base64 encoded and then URL encoded, as one query parameter.
        String encodeUrl = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        try {
            encodeUrl = URLEncoder.encode(encodeUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String apiUrl = "http://dwz.wailian.work/api.php?from=w&url=" + encodeUrl + "&site=sina";
        Request prepare = new Request.Builder()
                .url(apiUrl)
                .addHeader("Cookie", "" + cookie)
                .addHeader("referer", "http://dwz.wailian.work/")
                .addHeader("Accept", "application/json, text/javascript, */*; q=0.01")
                .addHeader("Accept-Encoding", "gzip, deflate")
                .build();
        try {
            // Accept-Encoding is set by hand, so OkHttp does not unzip the body itself and it is
            // read through readGzipString.
            String result = readGzipString(client.newCall(prepare).execute().body().byteStream());
            SinShortLink shortLink = null;
            try {
                Gson gson = new Gson();
                // An empty or unparsable body leaves shortLink null, and nothing is stored.
                shortLink = gson.fromJson(result, SinShortLink.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shortLink != null && shortLink.getData() != null) {
                String short_url = shortLink.getData().getShort_url();
                // Only a value that starts with http and contains the expected short domain is
                // kept, under sin_short_link_url, where getSinShortLinkType reads it.
                if (!TextUtils.isEmpty(short_url) && short_url.startsWith("http") && short_url.contains("t.cn")) {
                    SharedPrefs.putString(AppUtils.getContext(), "sin_short_link_url", short_url);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static String readGzipString(InputStream inputStream) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            // Any read error returns the text gathered so far, possibly empty; each line gets a
            // trailing newline.
            GZIPInputStream gis = new GZIPInputStream(inputStream);
            br = new BufferedReader(new InputStreamReader(gis, "UTF-8"));
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    // Closing the reader also closes the gzip stream and the response stream
                    // beneath it.
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();

    }

    private void initialize() {
        // ChannelConfig.init runs at most once per instance and is reached only when no short link
        // is stored yet.
        if (!initialized) {
            ChannelConfig.init();
        }
        initialized = true;
    }

    public InviteLinkType getInviteLinkType(String currentPushSource, int tabSelectedIndex) {
        InviteLinkType inviteLinkType = new InviteLinkType();
        // Source "1" uses the fetched invite list, and "2" prefers the stored short link before
        // falling back to the list; any other source gives an empty InviteLinkType.
        if ("1".equals(currentPushSource)) {
            inviteLinkType = getInviteLinkTypeFromInfo(tabSelectedIndex);
        } else if ("2".equals(currentPushSource)) {
            inviteLinkType = getSinShortLinkType(tabSelectedIndex);
            if (inviteLinkType == null) {
                inviteLinkType = getInviteLinkTypeFromInfo(tabSelectedIndex);
            }
        }
        return inviteLinkType;
    }


    private InviteLinkType getSinShortLinkType(int tabSelectedIndex) {
        InviteLinkType inviteLinkType = null;
        // The short link applies only to the first tab; other tabs get null and so fall back to
        // the fetched list.
        if (tabSelectedIndex == 0) {
            String sin_short_link_url = SharedPrefs.getString(AppUtils.getContext(), "sin_short_link_url", (String) null);
            if (!TextUtils.isEmpty(sin_short_link_url)) {
                inviteLinkType = new InviteLinkType(2, sin_short_link_url);
            } else {
                // No short link is stored yet: set up the channel config and return null.
                initialize();
            }
        }
        return inviteLinkType;
    }

    private InviteLinkType getInviteLinkTypeFromInfo(int tabSelectedIndex) {
        // A missing level anywhere in the fetched answer gives an empty InviteLinkType rather than
        // null.
        if (inviteInfo != null) {
            InviteLinkInfo.Data data = inviteInfo.getData();
            if (data != null) {
                List<String> inviteLinks = data.getMe();
                if (inviteLinks != null) {
                    return buildLinkType(tabSelectedIndex, inviteLinks);
                }
            }
        }
        return new InviteLinkType();
    }

    private InviteLinkType buildLinkType(int tabSelectedIndex, List<String> inviteLinks) {
        String inviteLink = "";
        if (inviteLinks != null && !inviteLinks.isEmpty()) {
            // An index past the end gives an empty link, and type 1 is set only for a non-empty
            // link. For example, with three links tab 1 gives the second link with type 1, while
            // tab 5 gives an empty one.
            if (tabSelectedIndex < inviteLinks.size()) {
                inviteLink = inviteLinks.get(tabSelectedIndex);
            }
        }
        InviteLinkType inviteLinkType = new InviteLinkType();
        inviteLinkType.setShortUrl(inviteLink);
        if (!TextUtils.isEmpty(inviteLink)) {
            inviteLinkType.setType(1);
        }
        return inviteLinkType;
    }
}
