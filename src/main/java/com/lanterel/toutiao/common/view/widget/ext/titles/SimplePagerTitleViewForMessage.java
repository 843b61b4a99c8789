/*
 * A magicindicator tab title that appends a count to its text.
 */
package com.lanterel.toutiao.common.view.widget.ext.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title of the message centre that shows its unread number after the title.
 */
public class SimplePagerTitleViewForMessage extends SimplePagerTitleView {

    /**
     * The tab's text as first seen, so repeated counts replace each other instead of piling up.
     */
    private CharSequence title;

    public SimplePagerTitleViewForMessage(Context context) {
        super(context);
    }

    /** 0 or less shows the title alone. */
    public void setPointNumber(int number) {
        if (title == null) {
            title = getText();
        }
        // For example, a title "Inbox" with 3 shows "Inbox 3", and a later 0 shows "Inbox" again.
        setText(number > 0 ? title + " " + number : title);
    }
}
