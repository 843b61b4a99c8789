// Stand-in for the app's own API server: the news feed, read from stubs/server/news.json and served in pages.
package com.lanterel.stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;

class NewsApi {

    /** The data file, relative to the project folder (the working folder of the tests and of exec:java). */
    static final String NEWS_FILE = "stubs/server/news.json";
    static final int DEFAULT_PAGE_SIZE = 10;
    static final int MAX_PAGE_SIZE = 50;

    /** One item as NewsEntity reads it. */
    static class News {
        String url;
        String topic;
        String source;
    }

    private final List<News> news;

    private NewsApi(List<News> news) {
        this.news = news;
    }

    static void register(StubServer s) {
        NewsApi api = new NewsApi(load());
        s.route("GET", "/apiGateway/news/list", false, api::list);
        s.route("GET", "/apiGateway/news/detail", false, api::detail);
    }

    private static List<News> load() {
        try (Reader in = Files.newBufferedReader(Paths.get(NEWS_FILE), StandardCharsets.UTF_8)) {
            List<News> news = new Gson().fromJson(in, new TypeToken<List<News>>() { }.getType());
            return news == null ? new ArrayList<News>() : news;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Query page (from 1) and pageSize; data: {"list": [news of that page], "hasMore": later pages exist}. */
    Object list(Call call) throws ApiError {
        int page = call.intParam("page", 1);
        int pageSize = call.intParam("pageSize", DEFAULT_PAGE_SIZE);
        if (page < 1) throw new ApiError(BAD_PARAM, "参数page须从1开始");
        if (pageSize < 1 || pageSize > MAX_PAGE_SIZE) throw new ApiError(BAD_PARAM, "参数pageSize须在1到" + MAX_PAGE_SIZE + "之间");
        long from = (long) (page - 1) * pageSize;
        int start = (int) Math.min(from, news.size());
        int end = (int) Math.min(from + pageSize, news.size());
        Map<String, Object> data = new HashMap<>();
        data.put("list", new ArrayList<>(news.subList(start, end)));
        data.put("hasMore", end < news.size());
        return data;
    }

    /** Query url; data: the news item with that url. */
    Object detail(Call call) throws ApiError {
        String url = call.required("url");
        for (News item : news) {
            if (item.url.equals(url)) return item;
        }
        throw new ApiError(BAD_PARAM, "新闻不存在");
    }
}
