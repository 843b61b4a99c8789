// Stand-in for the app's own API server: video channels, a channel's videos page by page, the videos related to one video, and the playback log.
package com.lanterel.stub.server;

import com.google.gson.Gson;
import com.lanterel.stub.server.StubServer.ApiError;
import com.lanterel.stub.server.StubServer.Call;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanterel.stub.server.StubServer.BAD_PARAM;

class VideoApi {

    /** Videos in one page of a channel's list. */
    static final int PAGE_SIZE = 4;
    /** Videos in the related list under a video. */
    static final int RELATED_SIZE = 4;

    /** The data file: its path, or the system property stub.videos. */
    static final String DATA_FILE = "stubs/server/videos.json";

    static class Channel {
        String name;
        String type;
    }

    static class Video {
        String id;
        String channel;
        String topic;
        String source;
        /** 1 for a media account's video, with the account's id and name. */
        int east;
        String dfh_uid;
        String dfh_nickname;
        String date;
        String videoalltime;
        String filesize;
        String praisecnt;
        String tramplecnt;
    }

    static class Data {
        List<Channel> channels;
        List<Video> videos;
    }

    /** The playback events the app has sent, oldest first. */
    static final List<String> operationLog = new ArrayList<>();

    private static Data data;

    static void register(StubServer s) {
        data = load();
        s.rawRoute("GET", "/apiGateway/video/channels", VideoApi::channels);
        s.rawRoute("GET", "/apiGateway/video/list", VideoApi::list);
        s.rawRoute("GET", "/apiGateway/video/relevant", VideoApi::relevant);
        s.route("POST", "/apiGateway/video/operationLog", false, VideoApi::operationLog);
    }

    private static Data load() {
        Path path = Paths.get(System.getProperty("stub.videos", DATA_FILE));
        try {
            return new Gson().fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object channels(Call call) {
        return data.channels;
    }

    /**
     * One page of the channel given as type. endkey is where the page starts ("" or absent: the
     * first page); the answer's endkey is where the next one starts, "" after the last page, and
     * its newkey is the id of the channel's newest video.
     */
    private static Object list(Call call) throws ApiError {
        String type = call.required("type");
        List<Video> videos = inChannel(type);
        int start = call.intParam("endkey", 0);
        if (start < 0 || start > videos.size()) throw new ApiError(BAD_PARAM, "endkey超出范围");
        int end = Math.min(start + PAGE_SIZE, videos.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", items(call, videos.subList(start, end)));
        page.put("newkey", videos.isEmpty() ? "" : videos.get(0).id);
        page.put("endkey", end < videos.size() ? String.valueOf(end) : "");
        return page;
    }

    /**
     * The other videos of the channel of the video given as newsid (its page url or id), with that
     * video's like and dislike counts. Votes are on (noupvote/nodownvote 0) and ads off (noadvs "1").
     */
    private static Object relevant(Call call) throws ApiError {
        Video video = find(idOf(call.required("newsid")));
        if (video == null) throw new ApiError(BAD_PARAM, "没有这个视频");
        List<Video> related = new ArrayList<>();
        for (Video other : inChannel(video.channel)) {
            if (other != video && related.size() < RELATED_SIZE) related.add(other);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", items(call, related));
        answer.put("praisecnt", video.praisecnt);
        answer.put("tramplecnt", video.tramplecnt);
        answer.put("noupvote", 0);
        answer.put("nodownvote", 0);
        answer.put("noadvs", "1");
        return answer;
    }

    private static Object operationLog(Call call) throws ApiError {
        operationLog.add(call.required("param"));
        return null;
    }

    private static List<Video> inChannel(String type) {
        List<Video> videos = new ArrayList<>();
        for (Video video : data.videos) {
            if (video.channel.equals(type)) videos.add(video);
        }
        return videos;
    }

    private static Video find(String id) {
        for (Video video : data.videos) {
            if (video.id.equals(id)) return video;
        }
        return null;
    }

    /** "http://host/video/v1001.html?x" and "v1001" both give "v1001". */
    static String idOf(String urlOrId) {
        String path = urlOrId.replaceAll("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Videos as the app's list items; page and video addresses are on this server. */
    private static List<Map<String, Object>> items(Call call, List<Video> videos) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Video video : videos) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("url", call.baseUrl + "/video/" + video.id + ".html");
            item.put("video_link", call.baseUrl + "/video/" + video.id + ".mp4");
            item.put("type", video.channel);
            item.put("topic", video.topic);
            item.put("source", video.source);
            item.put("date", video.date);
            item.put("videoalltime", video.videoalltime);
            item.put("filesize", video.filesize);
            item.put("isadv", "0");
            item.put("east", video.east);
            item.put("dfh_uid", video.dfh_uid);
            item.put("dfh_nickname", video.dfh_nickname);
            items.add(item);
        }
        return items;
    }
}
