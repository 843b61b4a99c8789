/*
 * Pairs a fixed reason text with a tick that can change, so a list can toggle a selection without
 * rebuilding items.
 */
package com.lanterel.toutiao.common.domain.model;

/**
 * One reason a user can report a news item for, and whether it is ticked.
 */
public class FeedBackErrorInfo {

    private final String reason;
    private boolean selected;

    public FeedBackErrorInfo(String reason, boolean selected) {
        this.reason = reason;
        this.selected = selected;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
