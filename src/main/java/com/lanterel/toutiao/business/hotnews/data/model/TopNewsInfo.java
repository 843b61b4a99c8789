/*
 * Serializable value object for one news item, with plain getters and setters over its fields. The
 * empty constructor leaves every field null or 0. The long constructor fills the list-item fields
 * and drops the unusedN arguments. FavoriteManager copies part of the item into a NewsEntity, and
 * FavoriteNewsAdapter chooses the screen to open from istuji and east. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and changing fields or methods makes
 * objects serialized earlier fail to deserialize.
 */
package com.lanterel.toutiao.business.hotnews.data.model;

import com.lanterel.toutiao.common.domain.model.Image;

import java.io.Serializable;
import java.util.List;

/**
 * A news item as the detail screens receive it.
 */
public class TopNewsInfo implements Serializable {

    /**
     * The key the detail request asks by. NewsDetailResponseInfo answers with the item that has
     * this url.
     */
    private String url;
    /**
     * 0 after the empty constructor. The long constructor takes it from its last argument.
     */
    private int preload;
    /**
     * Has a getter but no setter, and neither constructor nor any method here assigns it, so it
     * stays 0.
     */
    private int isvideo;

    /**
     * Leaves all fields null or 0 for code that fills the item with setters.
     */
    public TopNewsInfo() {
    }

    /**
     * The fields of a list item, in the order the lists pass them. The arguments named unusedN
     * are passed as 0 or "" by every caller and are not kept.
     */
    public TopNewsInfo(String date, int unused1, List<Image> lbimg, List<Image> miniimg, int miniimg_size,
                       String unused2, String source, String unused3, String topic, String type, String url,
                       int hotnews, int unused4, int isJian, int unused5, String recommendtype, String unused6,
                       int preload) {
        // Only twelve arguments are kept. desc, video_link, east, istuji and the other fields stay
        // null or 0 until set.
        this.date = date;
        // Both image lists are stored as passed, not copied, so later changes by the caller show
        // through.
        this.lbimg = lbimg;
        this.miniimg = miniimg;
        this.miniimg_size = miniimg_size;
        this.source = source;
        this.topic = topic;
        this.type = type;
        this.url = url;
        this.hotnews = hotnews;
        this.isJian = isJian;
        this.recommendtype = recommendtype;
        this.preload = preload;
    }

    public int getPreload() {
        return preload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public int getIsvideo() {
        return isvideo;
    }

    /**
     * Declared after the accessors above. Field order matters neither to Java nor to default
     * serialization, which matches fields by name.
     */
    private String date;
    private String source;
    private String topic;
    private String type;
    private String desc;
    private String suptop;
    private String searchwords;
    private String recommendtype;
    /**
     * FavoriteManager reads an empty or null link as a news item and a non-empty one as a video,
     * and copies it into the video entity.
     */
    private String video_link;
    private String dfh_uid;
    private String dfh_headpic;
    private String dfh_nickname;
    /**
     * lbimg and miniimg are copied into the video entity by FavoriteManager. miniimg_size is set
     * separately by the long constructor and is never derived from the miniimg list.
     */
    private List<Image> lbimg;
    private List<Image> miniimg;
    private int miniimg_size;
    /**
     * When this is 1 and istuji is not 1, a tapped favourite opens the media account page.
     */
    private int east;
    private int isoriginal;
    private int pgnum;
    private int noupvote;
    private int nodownvote;
    private int hotnews;
    private int isJian;
    /**
     * A value of 1 makes a tapped favourite open as a picture set, and it is checked before east.
     */
    private int istuji;
    private int picnums;
    /**
     * videoalltime, filesize and videonews are Strings carried into the video entity unchanged.
     */
    private String videoalltime;
    private String filesize;
    private String videonews;
    /** 1 for a special-topic page. */
    private int issptopic;
    private String quality;
    private String comment_count;
    private String praisecnt;
    private String tramplecnt;
    private String from;
    private int index;
    private String clkpos;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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

    public String getSuptop() {
        return suptop;
    }

    public void setSuptop(String suptop) {
        this.suptop = suptop;
    }

    public String getSearchwords() {
        return searchwords;
    }

    public void setSearchwords(String searchwords) {
        this.searchwords = searchwords;
    }

    public String getRecommendtype() {
        return recommendtype;
    }

    public void setRecommendtype(String recommendtype) {
        this.recommendtype = recommendtype;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getDfh_uid() {
        return dfh_uid;
    }

    public void setDfh_uid(String dfh_uid) {
        this.dfh_uid = dfh_uid;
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

    /**
     * Returns the stored list itself, so a caller that changes it changes this item.
     */
    public List<Image> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    /**
     * Like lbimg, returns the stored list itself rather than a copy.
     */
    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    public int getMiniimg_size() {
        return miniimg_size;
    }

    public void setMiniimg_size(int miniimg_size) {
        this.miniimg_size = miniimg_size;
    }

    /**
     * 0 unless set. FavoriteNewsAdapter treats every value other than 1 alike.
     */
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

    public int getPgnum() {
        return pgnum;
    }

    public void setPgnum(int pgnum) {
        this.pgnum = pgnum;
    }

    public int getNoupvote() {
        return noupvote;
    }

    public void setNoupvote(int noupvote) {
        this.noupvote = noupvote;
    }

    public int getNodownvote() {
        return nodownvote;
    }

    public void setNodownvote(int nodownvote) {
        this.nodownvote = nodownvote;
    }

    public int getHotnews() {
        return hotnews;
    }

    public void setHotnews(int hotnews) {
        this.hotnews = hotnews;
    }

    public int getIsJian() {
        return isJian;
    }

    public void setIsJian(int isJian) {
        this.isJian = isJian;
    }

    /**
     * 0 unless set, and only 1 switches a tapped favourite to the picture set.
     */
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

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getPraisecnt() {
        return praisecnt;
    }

    public void setPraisecnt(String praisecnt) {
        this.praisecnt = praisecnt;
    }

    public String getTramplecnt() {
        return tramplecnt;
    }

    public void setTramplecnt(String tramplecnt) {
        this.tramplecnt = tramplecnt;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getClkpos() {
        return clkpos;
    }

    public void setClkpos(String clkpos) {
        this.clkpos = clkpos;
    }

    public int getIssptopic() {
        return issptopic;
    }

    public void setIssptopic(int issptopic) {
        this.issptopic = issptopic;
    }
}
