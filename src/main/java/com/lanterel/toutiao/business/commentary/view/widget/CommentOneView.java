/*
 * Wraps a comment's text in a FrameLayout holding a single CommentTextView, which callers reach
 * through getTextView to style or refill.
 */
package com.lanterel.toutiao.business.commentary.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanterel.toutiao.business.commentary.bean.CommentInfo;

/**
 * The text of a comment.
 */
public class CommentOneView extends FrameLayout {

    /**
     * The comment's text view; after setNeedReOnDraw(true) it lays itself out again for new text.
     */
    public static class CommentTextView extends TextView {

        private boolean needReOnDraw;

        public CommentTextView(Context context) {
            super(context);
        }

        public void setNeedReOnDraw(boolean needReOnDraw) {
            this.needReOnDraw = needReOnDraw;
        }

        /**
         * TextView's other setText overloads end up here, so the relayout covers them too.
         */
        @Override
        public void setText(CharSequence text, BufferType type) {
            super.setText(text, type);
            // Still false during construction, when TextView's own constructor calls setText
            // before this field can be set.
            if (needReOnDraw) {
                requestLayout();
            }
        }
    }

    private final CommentTextView textView;

    public CommentOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new CommentTextView(context);
        addView(textView);
    }

    public CommentTextView getTextView() {
        return textView;
    }

    public void reset() {
        textView.setText("");
    }

    public void setCommentContent(CommentInfo comment) {
        textView.setText(comment.getContent());
    }

    public void setTextSize(int sp) {
        // Sizes in scaled pixels; for example, 16 gives 16sp, which grows with the user's font
        // scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
