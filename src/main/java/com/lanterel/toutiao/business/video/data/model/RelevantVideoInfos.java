/*
 * Serializable holder, with getters and setters, for one video's related list and vote data, so it
 * can travel in an Intent or a Bundle.
 */
package com.lanterel.toutiao.business.video.data.model;

import com.lanterel.toutiao.common.domain.model.NewsEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The videos related to one video, with its like and dislike counts and whether ads may be inserted.
 */
public class RelevantVideoInfos implements Serializable {

    /**
     * The object serializes only if every NewsEntity in the list is serializable too.
     */
    private List<NewsEntity> data;
    /**
     * The counts are strings, not numbers, so whoever displays them must parse them.
     */
    private String praisecnt;
    private String tramplecnt;
    private int noupvote;
    private int nodownvote;
    /**
     * A string rather than a flag, so any comparison or parsing happens in callers.
     */
    private String noadvs;

    public List<NewsEntity> getData() {
        return data;
    }

    public void setData(List<NewsEntity> data) {
        this.data = data;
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

    public String getNoadvs() {
        return noadvs;
    }

    public void setNoadvs(String noadvs) {
        this.noadvs = noadvs;
    }
}
