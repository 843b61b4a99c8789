/*
 * Adds an edit-mode tick to the server's message bean; being transient, the tick stays out of
 * serialised copies and starts unticked.
 */
package com.lanterel.toutiao.common.domain.model;

import com.lanterel.toutiao.usercenter.bean.MessageListBean;

/**
 * A kept message of the message centre, with its tick in edit mode.
 */
public class MessageInfo extends MessageListBean.DataBean {

    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
