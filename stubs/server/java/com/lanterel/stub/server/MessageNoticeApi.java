// Stand-in for the app's own API server: the comment-reply and like messages (from stubs/server/notices.json), paged, and marking them read.
package com.lanterel.stub.server;

import com.google.gson.Gson;
import com.lanterel.stub.server.StubServer.Call;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MessageNoticeApi {

    static final String DATA_FILE = "stubs/server/notices.json";
    static final int PAGE_SIZE = 5;

    private static Map<String, List<Map<String, Object>>> data;
    /** "userId/kind" of the lists a user marked read. */
    static final Set<String> read = new HashSet<>();

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        try {
            data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.notices", DATA_FILE))),
                    StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String kind : new String[]{"comments", "likes"}) {
            s.rawRoute("GET", "/apiGateway/user/message/" + kind, call -> page(call, kind));
            s.route("POST", "/apiGateway/user/message/" + kind + "/read", true, call -> {
                call.checkOwnId("accountId");
                read.add(call.user.id + "/" + kind);
                return null;
            });
        }
    }

    /** Page "0", "1", …; is_last "1" on the last; not_read_nums until the list is marked read. */
    private static Object page(Call call, String kind) throws StubServer.ApiError {
        Store.User u = LiveApi.user(call);
        List<Map<String, Object>> all = data.get(kind);
        int page = Math.max(0, call.intParam("page", 0));
        List<Object> list = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.add(all.get(i));
        }
        Map<String, Object> answer = LiveApi.answer("data", list);
        answer.put("is_last", (page + 1) * PAGE_SIZE >= all.size() ? "1" : "0");
        answer.put("not_read_nums", read.contains(u.id + "/" + kind) ? 0 : all.size());
        return answer;
    }
}
