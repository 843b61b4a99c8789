/*
 * Switches a detail bar's comment button between two views, keeping exactly one of holder and
 * numberView visible.
 */
package com.lanterel.toutiao.business.commentary.view.widget;

import android.view.View;
import android.widget.TextView;

/**
 * The comment button of a detail bar: the comment icon with its number while the article shows,
 * the "正文" (back to the article) text while the comments show.
 */
public class CommentNumberController {

    private final View holder;
    private final TextView numberView;

    public CommentNumberController(View holder, TextView numberView) {
        this.holder = holder;
        this.numberView = numberView;
    }

    public void init() {
        updateState(true);
    }

    /**
     * true shows holder and hides numberView, false does the reverse; init starts from true.
     */
    public void updateState(boolean commentNumberVisible) {
        // GONE rather than INVISIBLE, so the hidden view takes no space.
        holder.setVisibility(commentNumberVisible ? View.VISIBLE : View.GONE);
        numberView.setVisibility(commentNumberVisible ? View.GONE : View.VISIBLE);
    }
}
