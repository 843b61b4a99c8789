/*
 * A serialisable bean for one list item: its text, links, author, pictures, flags, column and a
 * tick, read and written through accessors. toTopNewsInfo copies part of these fields into a new
 * TopNewsInfo for screens that take that type. Fields left out of that copy exist only on this
 * entity.
 */
package com.lanterel.toutiao.common.domain.model;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a news or video list.
 */
public class NewsEntity implements Serializable {

    /**
     * url, topic and source are carried over by toTopNewsInfo.
     */
    private String url;
    private String topic;
    private String source;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /**
     * These fields sit below the first accessors, but they are ordinary instance fields like the
     * three above.
     */
    private String type;
    private String date;
    private String desc;
    private String video_link;
    private String recommendtype;
    private String suptop;
    private String dfh_headpic;
    private String dfh_nickname;
    private String dfh_uid;
    /**
     * hotnews is a String here but an int in HistorysItem, so moving a value between the two needs
     * a conversion.
     */
    private String hotnews;
    private String isJian;
    private String isadv;
    private String originUrl;
    /**
     * index, east, pgnum, preload and istuji are ints that read 0 when never set.
     */
    private int index;
    private int east;
    /**
     * toTopNewsInfo hands these same list references to the TopNewsInfo setters.
     */
    private List<Image> lbimg;
    private List<Image> miniimg;
    private int pgnum;
    private int preload;
    /**
     * comment_count is a string, so showing it as a number or sorting by it means parsing it
     * first.
     */
    private String comment_count;
    private String videonews;
    private String videoalltime;
    private String filesize;
    private String quality;
    private int istuji;
    private String column;
    /**
     * Unlike the ticks in FavoritesItem and MessageInfo, this field is not transient, so Java
     * serialisation carries it along.
     */
    private boolean selected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getRecommendtype() {
        return recommendtype;
    }

    public void setRecommendtype(String recommendtype) {
        this.recommendtype = recommendtype;
    }

    public String getSuptop() {
        return suptop;
    }

    public void setSuptop(String suptop) {
        this.suptop = suptop;
    }

    public String getDfh_headpic() {
        return dfh_headpic;
    }

    public void setDfh_headpic(String dfh_headpic) {
        this.dfh_headpic = dfh_headpic;
    }

    public String getDfh_nickname() {
        return dfh_nickname;
    }

    public void setDfh_nickname(String dfh_nickname) {
        this.dfh_nickname = dfh_nickname;
    }

    public String getDfh_uid() {
        return dfh_uid;
    }

    public void setDfh_uid(String dfh_uid) {
        this.dfh_uid = dfh_uid;
    }

    public String getHotnews() {
        return hotnews;
    }

    public void setHotnews(String hotnews) {
        this.hotnews = hotnews;
    }

    public String getIsJian() {
        return isJian;
    }

    public void setIsJian(String isJian) {
        this.isJian = isJian;
    }

    public String getIsadv() {
        return isadv;
    }

    public void setIsadv(String isadv) {
        this.isadv = isadv;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getEast() {
        return east;
    }

    public void setEast(int east) {
        this.east = east;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this entity.
     */
    public List<Image> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    public int getPgnum() {
        return pgnum;
    }

    public void setPgnum(int pgnum) {
        this.pgnum = pgnum;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getVideonews() {
        return videonews;
    }

    public void setVideonews(String videonews) {
        this.videonews = videonews;
    }

    public String getVideoalltime() {
        return videoalltime;
    }

    public void setVideoalltime(String videoalltime) {
        this.videoalltime = videoalltime;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getIstuji() {
        return istuji;
    }

    public void setIstuji(int istuji) {
        this.istuji = istuji;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    /** Ticked in the favourites' edit mode. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The detail screens take the item as a TopNewsInfo.
     */
    public TopNewsInfo toTopNewsInfo() {
        // Each call builds a fresh TopNewsInfo. Only the fields set below carry over;
        // recommendtype, suptop, hotnews, isJian, isadv, originUrl, index, pgnum, preload,
        // comment_count, videonews, quality, istuji, column and the tick are not set on it.
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);
        info.setTopic(topic);
        info.setSource(source);
        info.setDate(date);
        info.setType(type);
        info.setDesc(desc);
        info.setVideo_link(video_link);
        info.setVideoalltime(videoalltime);
        info.setFilesize(filesize);
        // Both picture lists are passed as the same references this entity holds.
        info.setLbimg(lbimg);
        info.setMiniimg(miniimg);
        // east passes as an int; the other copied values are strings or the two lists.
        info.setEast(east);
        // The three author fields travel together, so the detail screen shows the same author as
        // the list row.
        info.setDfh_uid(dfh_uid);
        info.setDfh_nickname(dfh_nickname);
        info.setDfh_headpic(dfh_headpic);
        // Setting fields on the returned object later leaves this entity's own fields unchanged.
        return info;
    }
}
