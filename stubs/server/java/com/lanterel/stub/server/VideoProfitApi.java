// Stand-in for the app's own API server: the coins for watching a video (once per user and video, up to a daily cap).
package com.lanterel.stub.server;

import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;

class VideoProfitApi {

    /** Coins for one watched video, and the most that watching pays one user in a day. */
    static final int VIDEO_COINS = 10;
    static final int DAILY_CAP = 50;
    static final int ORDER_VIDEO_READ = 1008;

    /** The videos each user has been paid for. */
    private static final Map<String, Set<String>> paid = new HashMap<>();

    static void register(StubServer s) {
        s.route("POST", "/apiGateway/video/addVideoEfficientRead", true, VideoProfitApi::videoRead);
    }

    /**
     * Form isFront, customerId, newsVideoId, newsVideoType, fromAccouontId, phone. isFront "1" asks
     * whether the video still pays, "0" claims it. data as ProfitsMoneyBean.DataBean: readProfit
     * (coins it pays, or paid by this claim), isUpper "1" when it pays nothing (already paid or the
     * day's cap reached).
     */
    static Object videoRead(Call call) throws ApiError {
        call.checkOwnId("customerId");
        call.checkOwnId("fromAccouontId");
        String front = call.required("isFront");
        if (!front.equals("0") && !front.equals("1")) throw new ApiError(BAD_PARAM, "isFront只能是0或1");
        String video = call.required("newsVideoId");
        Store.User user = call.user;
        long today = 0;
        for (Store.Entry e : user.goldLedger) {
            if (e.orderType == ORDER_VIDEO_READ && call.store.dayOf(e.time).equals(call.store.today())) today += e.amount;
        }
        Set<String> videos = paid.computeIfAbsent(user.id, id -> new HashSet<>());
        boolean pays = !videos.contains(video) && today + VIDEO_COINS <= DAILY_CAP;
        if (pays && front.equals("0")) {
            videos.add(video);
            call.store.addGold(user, ORDER_VIDEO_READ, "看视频", VIDEO_COINS);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("readProfit", String.valueOf(pays ? VIDEO_COINS : 0));
        data.put("isUpper", pays ? "0" : "1");
        return data;
    }
}
