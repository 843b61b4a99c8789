// Stand-in for the app's own API server: the live rooms (from stubs/server/live.json), the user's live centre and live authority.
package com.lanterel.stub.server;

import com.google.gson.Gson;
import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lanterel.stub.server.StubServer.NOT_LOGGED_IN;

class LiveApi {

    static final String DATA_FILE = "stubs/server/live.json";

    static class Data {
        List<Map<String, Object>> rooms;
    }

    private static Data data;
    /** Users granted live authority. */
    static final Set<String> authorized = new HashSet<>();

    static void register(StubServer s) {
        try {
            data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.live", DATA_FILE))),
                    StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.rawRoute("GET", "/apiGateway/live/rooms", call -> answer("rooms", data.rooms));
        s.rawRoute("GET", "/apiGateway/live/center", LiveApi::center);
        s.rawRoute("POST", "/apiGateway/live/authority", call -> {
            call.checkOwnId("accountId");
            authorized.add(user(call).id);
            return center(call);
        });
    }

    static Map<String, Object> answer(String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "200");
        answer.put(key, value);
        return answer;
    }

    static Store.User user(Call call) throws ApiError {
        if (call.user == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
        return call.user;
    }

    /** hasAuthority, and userinfo; ismodifyname 1 once the nickname is not the one given at registration. */
    private static Object center(Call call) throws ApiError {
        Store.User u = user(call);
        String from = u.phone != null ? u.phone : String.valueOf(u.onlyId);
        String given = "用户" + from.substring(Math.max(0, from.length() - 4));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nickname", u.nickName);
        info.put("headpic", u.headPortrait);
        info.put("ismodifyname", u.nickName.equals(given) ? 0 : 1);
        Map<String, Object> answer = answer("userinfo", info);
        answer.put("hasAuthority", authorized.contains(u.id));
        return answer;
    }
}
