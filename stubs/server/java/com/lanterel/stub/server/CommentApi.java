// Stand-in for the app's own API server: the comments of a news or video page, kept in memory by url.
package com.lanterel.stub.server;

import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;

class CommentApi {

    static final int PAGE_SIZE = 10;

    /** One comment as CommentInfo reads it; rev is its number of replies. */
    static class Comment {
        String rowkey;
        String content;
        String username;
        String userpic;
        String cts;
        int rev;
    }

    /** The comments of each url, newest first. */
    private final Map<String, List<Comment>> comments = new HashMap<>();
    private int lastKey;

    static void register(StubServer s) {
        CommentApi api = new CommentApi();
        s.route("GET", "/apiGateway/comment/list", false, api::list);
        s.route("POST", "/apiGateway/comment/add", true, api::add);
    }

    private List<Comment> of(Call call) throws ApiError {
        return comments.computeIfAbsent(call.required("url"), k -> new ArrayList<>());
    }

    /** Query url and endkey (the last rowkey already shown; none: the first page). */
    Object list(Call call) throws ApiError {
        List<Comment> all = of(call);
        String endkey = call.param("endkey");
        int start = 0;
        if (!endkey.isEmpty()) {
            while (start < all.size() && !all.get(start).rowkey.equals(endkey)) start++;
            start++;
        }
        start = Math.min(start, all.size());
        List<Comment> page = new ArrayList<>(all.subList(start, Math.min(start + PAGE_SIZE, all.size())));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalrev", all.size());
        data.put("isban", 0);
        data.put("endkey", page.isEmpty() ? endkey : page.get(page.size() - 1).rowkey);
        data.put("data", page);
        return data;
    }

    /** Form url, content and, for a reply, the rowkey it answers; data: {comment, totalrev}. */
    Object add(Call call) throws ApiError {
        List<Comment> all = of(call);
        String content = call.required("content");
        String rowkey = call.param("rowkey");
        if (!rowkey.isEmpty()) {
            Comment parent = null;
            for (Comment c : all) if (c.rowkey.equals(rowkey)) parent = c;
            if (parent == null) throw new ApiError(BAD_PARAM, "评论不存在");
            parent.rev++;
        }
        Comment comment = new Comment();
        comment.rowkey = "c" + (++lastKey);
        comment.content = content;
        comment.username = call.user.nickName;
        comment.userpic = call.user.headPortrait;
        comment.cts = String.valueOf(call.store.now());
        all.add(0, comment);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("comment", comment);
        data.put("totalrev", all.size());
        return data;
    }
}
