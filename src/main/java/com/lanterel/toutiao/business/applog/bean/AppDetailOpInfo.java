/*
 * A serializable record of one detail page visit, filled field by field through plain getters and
 * setters, with no checks between values.
 */
package com.lanterel.toutiao.business.applog.bean;

import java.io.Serializable;

/**
 * One visit of a detail page for the app log.
 */
public class AppDetailOpInfo implements Serializable {

    /**
     * The class declares no serialVersionUID, so Java derives one from its shape. Adding or
     * changing a field makes copies serialized earlier unreadable, and CacheUtils.readObject then
     * returns null for them.
     */
    private String urlfrom;
    private String thisurl;
    private long entrytime;
    private long returntime;
    /**
     * stayseconds is stored as given. Nothing here derives it from entrytime and returntime, so a
     * caller that sets those two times must set it as well.
     */
    private long stayseconds;
    /**
     * hotnews, recommendtype, suptop, ispush and quality are kept as strings exactly as the caller
     * gives them; nothing here parses or checks them.
     */
    private String hotnews;
    private String recommendtype;
    private String suptop;
    private String ispush;
    private String quality;

    public String getUrlfrom() {
        return urlfrom;
    }

    public void setUrlfrom(String urlfrom) {
        this.urlfrom = urlfrom;
    }

    public String getThisurl() {
        return thisurl;
    }

    public void setThisurl(String thisurl) {
        this.thisurl = thisurl;
    }

    public long getEntrytime() {
        return entrytime;
    }

    public void setEntrytime(long entrytime) {
        this.entrytime = entrytime;
    }

    public long getReturntime() {
        return returntime;
    }

    public void setReturntime(long returntime) {
        this.returntime = returntime;
    }

    public long getStayseconds() {
        return stayseconds;
    }

    public void setStayseconds(long stayseconds) {
        this.stayseconds = stayseconds;
    }

    public String getHotnews() {
        return hotnews;
    }

    public void setHotnews(String hotnews) {
        this.hotnews = hotnews;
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

    public String getIspush() {
        return ispush;
    }

    public void setIspush(String ispush) {
        this.ispush = ispush;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
