/*
 * Response of the search list request. The four cursor strings share names with the query
 * parameters of SearchRequestApi.search, so one response's values are sent back through
 * SearchApi.search to fetch the next page. splitwordsarr fits that call's splitwords parameter.
 * newsList is the only field with a setter, so callers can replace the rows.
 */
package com.lanterel.toutiao.business.search.data;

import java.util.List;

/**
 * One page of search results with the cursors of the next page (news and videos apart).
 */
public class NewsSearchInfo {

    private String splitword;
    private String splitwordsarr;
    private String stkey_zixun;
    private String lastcol_zixun;
    private String stkey_video;
    private String lastcol_video;
    private List<NewsData> newsList;

    public String getSplitword() {
        return splitword;
    }

    public String getSplitwordsarr() {
        return splitwordsarr;
    }

    public String getStkey_zixun() {
        return stkey_zixun;
    }

    public String getLastcol_zixun() {
        return lastcol_zixun;
    }

    public String getStkey_video() {
        return stkey_video;
    }

    public String getLastcol_video() {
        return lastcol_video;
    }

    public List<NewsData> getNewsList() {
        return newsList;
    }

    /**
     * The only setter, so the row list can be swapped, for instance after adding keyword or
     * related-search rows.
     */
    public void setNewsList(List<NewsData> newsList) {
        this.newsList = newsList;
    }

    /**
     * A result row: a news item, a video (isvideo 1), the keyword row (url "") or the related
     * searches row (otherObject set).
     */
    public static class NewsData {
        private String url;
        private String topic;
        private String date;
        private String ts;
        private String type;
        /**
         * Declared as SearchSug but returned as Object by getOtherObject, so a caller casts it
         * back to reach getResult.
         */
        private SearchCompsiteWordsInfo.SearchSug otherObject;
        private int isvideo;
        private String source;
        private int hotnews;
        private String video_link;

        /**
         * video_link is not an argument, so a row built here has a null video_link; hotnews is
         * stored but has no getter.
         */
        public NewsData(String url, String topic, String date, String ts, String type,
                        SearchCompsiteWordsInfo.SearchSug otherObject, int isvideo, String source, int hotnews) {
            this.url = url;
            this.topic = topic;
            this.date = date;
            this.ts = ts;
            this.type = type;
            this.otherObject = otherObject;
            this.isvideo = isvideo;
            this.source = source;
            this.hotnews = hotnews;
        }

        public String getUrl() {
            return url;
        }

        public String getTopic() {
            return topic;
        }

        public String getDate() {
            return date;
        }

        public String getTs() {
            return ts;
        }

        public String getType() {
            return type;
        }

        public Object getOtherObject() {
            return otherObject;
        }

        public int getIsvideo() {
            return isvideo;
        }

        public String getSource() {
            return source;
        }

        public String getVideo_link() {
            return video_link;
        }
    }
}
