/*
 * Holds the article fields that comment lists carry: link, topic, date, source, type, two image
 * lists, video data, counts and several int flags. Every field is private and has only a getter.
 * No setter or constructor takes values, so within this class the fields keep their defaults
 * (null, 0, or a null list) unless something writes them by reflection. The class is Serializable,
 * so an instance can travel where Java serialization is used, with each Image kept in its lists.
 */
package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * The article a comment was written on, as the comment lists carry it.
 */
public class Pageret implements Serializable {

    private String url;
    private String topic;
    /**
     * Null unless filled from outside. The getter hands back this same list, not a copy, so a
     * caller's changes to it show here too.
     */
    private List<Image> miniimg;
    private int preload;
    private String date;
    private List<Image> lbimg;
    private String source;
    private String type;
    private String video_link;
    private int videonews;
    private String videoalltime;
    /**
     * A String rather than a number, so any counting or comparing needs the reader to parse it
     * first.
     */
    private String comment_count;
    /**
     * istopic, istuji, isoriginal and isvideo are ints rather than booleans, as are videonews and
     * preload, so readers compare them with numbers.
     */
    private int istopic;
    private int istuji;
    private int picnums;
    private int isoriginal;
    private int isvideo;
    private String dfh_id;
    private String dfh_name;
    private String dfh_img;
    /**
     * Kept as text, like videoalltime, so any size arithmetic needs parsing.
     */
    private String filesize;

    public String getUrl() {
        return url;
    }

    public String getTopic() {
        return topic;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public int getPreload() {
        return preload;
    }

    public String getDate() {
        return date;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getVideo_link() {
        return video_link;
    }

    public int getVideonews() {
        return videonews;
    }

    public String getVideoalltime() {
        return videoalltime;
    }

    public String getComment_count() {
        return comment_count;
    }

    public int getIstopic() {
        return istopic;
    }

    public int getIstuji() {
        return istuji;
    }

    public int getPicnums() {
        return picnums;
    }

    public int getIsoriginal() {
        return isoriginal;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public String getDfh_id() {
        return dfh_id;
    }

    public String getDfh_name() {
        return dfh_name;
    }

    public String getDfh_img() {
        return dfh_img;
    }

    public String getFilesize() {
        return filesize;
    }
}
