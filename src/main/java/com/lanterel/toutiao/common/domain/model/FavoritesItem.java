/*
 * A bean for one favourite that pairs the TopNewsInfo with its column and the time it was added.
 */
package com.lanterel.toutiao.common.domain.model;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

/**
 * One favourite: the news or video, its column, when it was added (ms), and whether it is ticked
 * in the favourites' edit mode.
 */
public class FavoritesItem {

    private TopNewsInfo topNewsInfo;
    private String column;
    private long time;
    /**
     * transient: Java serialisation and, by default, Gson skip it, so a stored favourite reads
     * back unticked.
     */
    private transient boolean selected;

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
        this.topNewsInfo = topNewsInfo;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
