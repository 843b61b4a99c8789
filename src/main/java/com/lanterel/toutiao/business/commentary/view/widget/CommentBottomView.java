package com.lanterel.toutiao.business.commentary.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom bar of a detail page: the number of comments and whether the panel is open.
 */
public class CommentBottomView extends LinearLayout {

    private final TextView countText;
    private boolean commentShown;
    private boolean editing;

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countText = new TextView(context);
        addView(countText);
    }

    public void setCommentShown(boolean shown) {
        commentShown = shown;
    }

    public void setCommentNum(String num) {
        countText.setText(num);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
