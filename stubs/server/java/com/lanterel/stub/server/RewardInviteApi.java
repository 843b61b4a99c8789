// Stand-in for the app's own API server: reward-ad params and status, the live contact report and the share invite links.
package com.lanterel.stub.server;

import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;
import static com.lanterel.stub.server.StubServer.NOT_LOGGED_IN;
import static com.lanterel.stub.server.StubServer.REFUSED;

class RewardInviteApi {

    /** The key the app's reward requests carry (ApiConstants.REWARD_PARAMS_KEY). */
    static final String REWARD_KEY = "toutiao_reward";

    /** A reward issued for one ad showing. */
    static class Reward {
        String userId;
        String adPlacementId;
        /** What the reward is for, e.g. the author a tip goes to. */
        String contentId;
        boolean taken;
    }

    /** Issued rewards by sign, and the contact reports received, oldest first. */
    static final Map<String, Reward> rewards = new HashMap<>();
    static final List<Map<String, String>> contacts = new ArrayList<>();
    private static int rewardSeq;

    static void register(StubServer s) {
        s.route("POST", "/apiGateway/reward/params", false, RewardInviteApi::rewardParams);
        s.route("GET", "/apiGateway/reward/status", false, RewardInviteApi::rewardStatus);
        s.route("POST", "/apiGateway/live/contact", false, RewardInviteApi::contact);
        s.route("POST", "/apiGateway/live/contact2", false, RewardInviteApi::contact);
        s.route("GET", "/apiGateway/share/inviteLinks", true, RewardInviteApi::inviteLinks);
    }

    /**
     * Issues a reward for the ad placement: its sign, and the user that a given login token
     * belongs to. Without an ad placement (the app drops the ad fields for an unusable imei)
     * nothing is issued.
     */
    private static Object rewardParams(Call call) throws ApiError {
        if (!REWARD_KEY.equals(call.param("apiKey"))) throw new ApiError(REFUSED, "apiKey错误");
        String imei = call.required("imei");
        String placement = call.required("adPlacementId");
        String userId = "";
        String token = call.param("phonelogintoken");
        if (!token.isEmpty()) {
            Store.Session session = call.store.sessions.get(token);
            if (session == null || session.replaced || session.expiresAt <= call.store.now()) {
                throw new ApiError(NOT_LOGGED_IN, "请先登录");
            }
            userId = session.userId;
        }
        rewardSeq++;
        String sign = StubServer.md5(call.param("deviceCode") + "|" + imei + "|" + placement + "|" + rewardSeq + "|" + call.store.now());
        Reward reward = new Reward();
        reward.userId = userId;
        reward.adPlacementId = placement;
        reward.contentId = call.param("contentId");
        rewards.put(sign, reward);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign", sign);
        data.put("adPlacementId", placement);
        data.put("userId", userId);
        return data;
    }

    /** The reward a sign stands for: state "1" the first time it is asked for (it is then taken), "2" after. */
    private static Object rewardStatus(Call call) throws ApiError {
        String type = call.required("type");
        String sign = call.required("sign");
        Reward reward = rewards.get(sign);
        if (reward == null) throw new ApiError(BAD_PARAM, "无效的奖励签名");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign", sign);
        data.put("type", type);
        data.put("state", reward.taken ? "2" : "1");
        reward.taken = true;
        return data;
    }

    /**
     * Files a contact text. softStore must be the Base64 of the content; a login token must be
     * the session of the uid sent.
     */
    private static Object contact(Call call) throws ApiError {
        String content = call.required("content");
        String decoded;
        try {
            decoded = new String(Base64.getMimeDecoder().decode(call.required("softStore")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(BAD_PARAM, "softStore不是Base64");
        }
        if (!decoded.trim().equals(content)) throw new ApiError(BAD_PARAM, "内容校验失败");
        String token = call.param("token");
        if (!token.isEmpty()) {
            Store.Session session = call.store.sessions.get(token);
            if (session == null || !session.userId.equals(call.param("uid"))) throw new ApiError(NOT_LOGGED_IN, "请先登录");
        }
        Map<String, String> report = new LinkedHashMap<>();
        report.put("uid", call.param("uid"));
        report.put("loginId", call.param("loginId"));
        report.put("content", content);
        contacts.add(report);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(contacts.size()));
        return data;
    }

    /**
     * The caller's invite link for each share channel. links is the Base64 of
     * "u=..&f=..&sn=..&q=..&v=.." entries joined by ","; u is the Base64 of the URL-encoded user id,
     * which must be the caller's.
     */
    private static Object inviteLinks(Call call) throws ApiError {
        String text;
        try {
            text = new String(Base64.getDecoder().decode(call.required("links")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(BAD_PARAM, "links不是Base64");
        }
        List<String> me = new ArrayList<>();
        for (String entry : text.split(",")) {
            Map<String, String> fields = new HashMap<>();
            for (String pair : entry.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            String uid;
            try {
                uid = URLDecoder.decode(new String(Base64.getDecoder().decode(fields.getOrDefault("u", "")), StandardCharsets.UTF_8), "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                throw new ApiError(BAD_PARAM, "u格式错误");
            }
            if (!uid.equals(call.user.id)) throw new ApiError(BAD_PARAM, "账号不匹配");
            String channel = fields.getOrDefault("f", "");
            if (channel.isEmpty()) throw new ApiError(BAD_PARAM, "缺少参数f");
            me.add(call.baseUrl + "/share/invite?code=" + call.user.inviteCode + "&f=" + channel
                    + "&sn=" + fields.getOrDefault("sn", "") + "&q=" + fields.getOrDefault("q", "")
                    + "&v=" + fields.getOrDefault("v", ""));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("me", me);
        return data;
    }
}
