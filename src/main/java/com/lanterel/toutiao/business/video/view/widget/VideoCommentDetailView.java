/*
 * A vertical list of comment rows. Each added comment becomes a plain text row appended below the
 * last one, and an optional listener hears of every addition. Visibility alone decides whether the
 * view counts as showing.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.business.commentary.bean.CommentInfo;

/**
 * One comment with its replies, shown over the comment list.
 */
public class VideoCommentDetailView extends LinearLayout {

    public interface OnDetailClickListener {
        void onDataChanged();
    }

    private OnDetailClickListener listener;

    public VideoCommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setClickListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only VISIBLE counts, so an INVISIBLE view also reads as not showing.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void addComment(CommentInfo comment) {
        TextView row = new TextView(getContext());
        row.setText(comment.getContent());
        addView(row);
        // With no listener set, rows are still added but no one is told.
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
