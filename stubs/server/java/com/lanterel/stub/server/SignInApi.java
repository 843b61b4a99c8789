// Stand-in for WeChat's and Weibo's sign-in APIs (code for token, user profiles), unsigned.
package com.lanterel.stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * GET /sns/oauth2/access_token (appid, secret, code): an unused code of the app (config.Constants)
 * gives a token for the WeChat user it names; GET /sns/userinfo (access_token, openid) that user's
 * profile. GET /2/users/show.json (access_token, uid): the Weibo user's profile, for the token the
 * Weibo SDK stand-in makes, md5(appKey + ":" + uid). A refusal answers 401.
 */
class SignInApi implements HttpHandler {

    static final String WX_APP_ID = "wx5a1c7e3d9b2f4a60";
    static final String WX_APP_SECRET = "3e2b795cde71519347a2a2e1a28e4b92";
    static final String SINA_APP_KEY = "2045436852";

    private final Gson gson = new Gson();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, String> wxTokens = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        synchronized (this) {
            // Any unused code string is accepted, with no expiry, unlike WeChat, whose codes come
            // from its authorization page and expire within minutes.
            if (path.equals("/sns/oauth2/access_token") && WX_APP_ID.equals(q.get("appid"))
                    && WX_APP_SECRET.equals(q.get("secret")) && q.containsKey("code") && usedCodes.add(q.get("code"))) {
                String openId = "o" + StubServer.md5(WX_APP_ID + q.get("code")).substring(0, 27);
                String token = UUID.randomUUID().toString().replace("-", "");
                // The token never lapses here, though expires_in says 7200 as WeChat's does.
                wxTokens.put(token, openId);
                answer.put("access_token", token);
                answer.put("expires_in", 7200);
                answer.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                answer.put("openid", openId);
                answer.put("scope", "snsapi_userinfo");
            } else if (path.equals("/sns/userinfo") && q.containsKey("openid")
                    && q.get("openid").equals(wxTokens.get(q.get("access_token")))) {
                String openId = q.get("openid");
                answer.put("openid", openId);
                answer.put("nickname", "微信用户" + openId.substring(openId.length() - 4));
                answer.put("sex", openId.hashCode() % 2 == 0 ? 1 : 2);
                answer.put("country", "CN");
                answer.put("province", "Guangdong");
                answer.put("city", "Shenzhen");
                answer.put("headimgurl", "");
            } else if (path.equals("/2/users/show.json") && q.containsKey("uid")
                    && StubServer.md5(SINA_APP_KEY + ":" + q.get("uid")).equals(q.get("access_token"))) {
                String uid = q.get("uid");
                answer.put("id", uid);
                answer.put("screen_name", "微博用户" + uid.substring(Math.max(0, uid.length() - 4)));
                answer.put("profile_image_url", "");
                answer.put("gender", (uid.charAt(uid.length() - 1) - '0') % 2 == 1 ? "f" : "m");
            } else {
                // Every refusal gets HTTP 401 and errcode 40001, unlike WeChat, which answers
                // errors with status 200 and a code for each cause.
                status = 401;
                answer.put("errcode", 40001);
                answer.put("errmsg", "invalid credential");
            }
        }
        System.out.println("[stub-server] GET " + path + " -> " + status);
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
