/*
 * A plain serialisable holder of an ad slot's page type, news type, URL, position and ad page
 * number, read and written through bean accessors, so it can be put in a Bundle or written with
 * Java serialisation.
 */
package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * Where feed ads are inserted, for their statistics.
 */
public class BaiDuAdStatisticsInfo implements Serializable {

    private String pgtype;
    private String newstype;
    private String url;
    /**
     * position is an int and reads 0 when it was never set; the string fields read null.
     */
    private int position;
    private String adpgnum;

    public String getPgtype() {
        return pgtype;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public String getNewstype() {
        return newstype;
    }

    public void setNewstype(String newstype) {
        this.newstype = newstype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdpgnum() {
        return adpgnum;
    }

    public void setAdpgnum(String adpgnum) {
        this.adpgnum = adpgnum;
    }
}
