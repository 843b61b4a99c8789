// Stand-in for the app's own API server: search over news.json and videos.json (hot keys by count, suggestions, paged results, users, catalogs, the web result page).
package com.lanterel.stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class SearchApi {

    static final int PAGE_SIZE = 10;
    static final int RELATED_SIZE = 9;

    /** A news item or a video, as the search result row NewsSearchInfo.NewsData reads it. */
    static class Item {
        String id;
        String url;
        String topic;
        String source;
        String date;
        String type;
        boolean video;
    }

    private static final List<Item> news = new ArrayList<>();
    private static final List<Item> videos = new ArrayList<>();
    /** How often each keyword was searched (first pages), in the order first searched. */
    private static final Map<String, Integer> counts = new LinkedHashMap<>();

    static void register(StubServer s) {
        Gson gson = new Gson();
        news.clear();
        videos.clear();
        try {
            news.addAll(gson.<List<Item>>fromJson(read(NewsApi.NEWS_FILE), new TypeToken<List<Item>>() { }.getType()));
            VideoApi.Data data = gson.fromJson(read(System.getProperty("stub.videos", VideoApi.DATA_FILE)), VideoApi.Data.class);
            for (VideoApi.Video v : data.videos) {
                Item item = new Item();
                item.id = v.id;
                item.topic = v.topic;
                item.source = v.source;
                item.date = v.date;
                item.type = v.channel;
                item.video = true;
                videos.add(item);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.rawRoute("GET", "/apiGateway/search/hotkeys", SearchApi::hotkeys);
        s.rawRoute("GET", "/apiGateway/search/sug", SearchApi::sug);
        s.rawRoute("GET", "/apiGateway/search/list", SearchApi::list);
        s.rawRoute("GET", "/apiGateway/search/user", SearchApi::users);
        s.rawRoute("GET", "/apiGateway/search/catalogs", SearchApi::catalogs);
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /** {"ret": the 10 most searched keywords, most first}. */
    private static Object hotkeys(Call call) {
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort((a, b) -> counts.get(b) - counts.get(a));
        return Collections.singletonMap("ret", words.subList(0, Math.min(10, words.size())));
    }

    /** {"errno": 0, "data": {"sug": [{"word"}]}}: up to count titles holding the keyword. */
    private static Object sug(Call call) throws ApiError {
        String keyword = call.required("keyword").toLowerCase(Locale.ROOT);
        int count = call.intParam("count", 6);
        List<Map<String, String>> sug = new ArrayList<>();
        for (Item item : all()) {
            if (sug.size() < count && item.topic.toLowerCase(Locale.ROOT).contains(keyword)) {
                sug.add(Collections.singletonMap("word", item.topic));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("data", Collections.singletonMap("sug", sug));
        return answer;
    }

    /**
     * A page of the items whose title holds one of the keyword's words: news first, then videos
     * (source "video": videos only). lastcol_zixun / lastcol_video are where the news and videos of
     * this page start; they count only when stkey_* is this query's split words. Page 1 of a full
     * search ends with the related-words row (the sources of all matches) and counts the keyword
     * for the hot keys.
     */
    private static Object list(Call call) throws ApiError {
        String keyword = call.required("keyword");
        List<String> words = Arrays.asList(keyword.split("\\s+"));
        String key = String.join(" ", words);
        boolean videoOnly = "video".equals(call.param("source"));
        List<Item> newsHits = videoOnly ? new ArrayList<>() : matches(news, words);
        List<Item> videoHits = matches(videos, words);
        int newsFrom = key.equals(call.param("stkey_zixun")) ? cursor(call, "lastcol_zixun", newsHits) : 0;
        int videoFrom = key.equals(call.param("stkey_video")) ? cursor(call, "lastcol_video", videoHits) : 0;
        int newsTo = Math.min(newsHits.size(), newsFrom + PAGE_SIZE);
        int videoTo = Math.min(videoHits.size(), videoFrom + PAGE_SIZE - (newsTo - newsFrom));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item item : newsHits.subList(newsFrom, newsTo)) rows.add(row(call, item));
        for (Item item : videoHits.subList(videoFrom, videoTo)) rows.add(row(call, item));
        if (!videoOnly && call.intParam("page", 1) == 1) {
            counts.merge(keyword, 1, Integer::sum);
            Set<String> related = new LinkedHashSet<>();
            for (Item item : newsHits) related.add(item.source);
            for (Item item : videoHits) related.add(item.source);
            if (!related.isEmpty()) {
                List<Map<String, String>> result = new ArrayList<>();
                for (String word : related) {
                    if (result.size() < RELATED_SIZE) result.add(Collections.singletonMap("word", word));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("url", "");
                row.put("topic", "相关搜索");
                row.put("otherObject", Collections.singletonMap("result", result));
                rows.add(row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("splitword", key);
        answer.put("splitwordsarr", String.join(",", words));
        answer.put("stkey_zixun", key);
        answer.put("lastcol_zixun", String.valueOf(newsTo));
        answer.put("stkey_video", key);
        answer.put("lastcol_video", String.valueOf(videoTo));
        answer.put("newsList", rows);
        return answer;
    }

    private static int cursor(Call call, String name, List<Item> hits) throws ApiError {
        int at = call.intParam(name, 0);
        if (at < 0 || at > hits.size()) throw new ApiError(StubServer.BAD_PARAM, name + "超出范围");
        return at;
    }

    private static List<Item> all() {
        List<Item> all = new ArrayList<>(news);
        all.addAll(videos);
        return all;
    }

    private static List<Item> matches(List<Item> items, List<String> words) {
        List<Item> hits = new ArrayList<>();
        for (Item item : items) {
            for (String word : words) {
                if (item.topic.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                    hits.add(item);
                    break;
                }
            }
        }
        return hits;
    }

    private static Map<String, Object> row(Call call, Item item) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("url", item.video ? call.baseUrl + "/video/" + item.id + ".html" : item.url);
        row.put("topic", item.topic);
        row.put("source", item.source);
        row.put("date", item.date);
        row.put("ts", String.valueOf(LocalDateTime.parse(item.date, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                .atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()));
        row.put("isvideo", item.video ? 1 : 0);
        if (item.video) {
            row.put("type", item.type);
            row.put("video_link", call.baseUrl + "/video/" + item.id + ".mp4");
        }
        return row;
    }

    /** {"data": [users whose nickname holds the keyword, 10 a page], "hasMore"}. */
    private static Object users(Call call) throws ApiError {
        String keyword = call.required("keyword").toLowerCase(Locale.ROOT);
        int page = call.intParam("page", 1);
        if (page < 1) throw new ApiError(StubServer.BAD_PARAM, "参数page须从1开始");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Store.User user : call.store.users.values()) {
            if (user.nickName != null && user.nickName.toLowerCase(Locale.ROOT).contains(keyword)) {
                Map<String, String> hit = new LinkedHashMap<>();
                hit.put("id", user.id);
                hit.put("nickName", user.nickName);
                hit.put("headPortrait", user.headPortrait);
                hits.add(hit);
            }
        }
        int from = Math.min(hits.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(hits.size(), from + PAGE_SIZE);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", hits.subList(from, to));
        answer.put("hasMore", to < hits.size());
        return answer;
    }

    /** The sources as catalogs: [{"title", "img", "order" (their items), "catagory_type"}]. */
    private static Object catalogs(Call call) {
        Map<String, Integer> sizes = new LinkedHashMap<>();
        for (Item item : all()) sizes.merge(item.source, 1, Integer::sum);
        List<Map<String, Object>> catalogs = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sizes.entrySet()) {
            Map<String, Object> catalog = new LinkedHashMap<>();
            catalog.put("title", e.getKey());
            catalog.put("img", "");
            catalog.put("order", e.getValue());
            catalog.put("catagory_type", e.getKey());
            catalogs.add(catalog);
        }
        return catalogs;
    }

    /** GET /apiGateway/search/web?word=&type= (1 图片, 0 问答): an HTML page of the titles holding the word. */
    static void web(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String word = query.getOrDefault("word", "");
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append("1".equals(query.get("type")) ? "图片" : "问答").append("：").append(escape(word)).append("</h3><ul>");
        for (Item item : matches(all(), Collections.singletonList(word))) {
            html.append("<li>").append(escape(item.topic)).append("</li>");
        }
        byte[] body = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
