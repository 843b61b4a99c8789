/*
 * A serialisable bean for one read-history row: the item's text, links, author, pictures and
 * flags, plus readTime, all read and written through accessors.
 */
package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the read history.
 */
public class HistorysItem implements Serializable {

    /**
     * A long field; it reads 0 when never set.
     */
    private long readTime;
    private String topic;
    private String url;
    private String type;
    private String desc;
    private String source;
    private String date;
    private String video_link;
    /**
     * The dfh_ fields hold the author's picture, nickname and uid as strings.
     */
    private String dfh_headpic;
    private String dfh_nickname;
    private String dfh_uid;
    /**
     * Both picture lists hold Image, which is Serializable too, so the whole row serialises as
     * long as the list implementation does.
     */
    private List<Image> lbimg;
    private List<Image> miniimg;
    /**
     * The int flags read 0 when they were never set, so a missing flag looks the same as an
     * explicit 0.
     */
    private int east;
    private int isoriginal;
    /**
     * hotnews is an int here but a String in NewsEntity, so moving a value between the two needs a
     * conversion.
     */
    private int hotnews;
    private int istuji;
    private int picnums;
    private int preload;
    /**
     * Kept apart from miniimg and never worked out from it; setting one leaves the other
     * unchanged.
     */
    private int miniimg_size;
    /**
     * Durations and sizes are strings, so whoever reads them has to parse them.
     */
    private String videoalltime;
    private String filesize;
    private String videonews;
    private String quality;

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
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

    /**
     * Returns the stored list itself, so changes the caller makes show up in this row.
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

    public int getEast() {
        return east;
    }

    public void setEast(int east) {
        this.east = east;
    }

    public int getIsoriginal() {
        return isoriginal;
    }

    public void setIsoriginal(int isoriginal) {
        this.isoriginal = isoriginal;
    }

    public int getHotnews() {
        return hotnews;
    }

    public void setHotnews(int hotnews) {
        this.hotnews = hotnews;
    }

    public int getIstuji() {
        return istuji;
    }

    public void setIstuji(int istuji) {
        this.istuji = istuji;
    }

    public int getPicnums() {
        return picnums;
    }

    public void setPicnums(int picnums) {
        this.picnums = picnums;
    }

    public int getPreload() {
        return preload;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public int getMiniimg_size() {
        return miniimg_size;
    }

    public void setMiniimg_size(int miniimg_size) {
        this.miniimg_size = miniimg_size;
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

    public String getVideonews() {
        return videonews;
    }

    public void setVideonews(String videonews) {
        this.videonews = videonews;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
