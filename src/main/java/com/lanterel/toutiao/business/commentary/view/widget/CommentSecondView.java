/*
 * Renders up to two replies of a comment as tappable "name: text" rows. It adds a "查看全部N条回复" (view
 * all N replies) row when the comment's reply count exceeds what is shown. bindComment rebuilds
 * everything on each call and hides the view when it ends up empty; taps go to the reply and
 * skip-to-detail listeners.
 */
package com.lanterel.toutiao.business.commentary.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.business.commentary.bean.CommentInfo;

import java.util.List;

/**
 * The first replies under a comment, "name: text" each, and a link to all of them when there are
 * more than shown.
 */
public class CommentSecondView extends LinearLayout {

    public interface SkipToDetailClickListener {
        void onSkipToDetail(CommentInfo comment);
    }

    public interface ExpandClickListener {
        void onExpand();
    }

    public interface ReplyClickListener {
        void onReplyClick(CommentInfo reply, int position);
    }

    private static final int SHOWN = 2;
    private ReplyClickListener replyListener;
    private SkipToDetailClickListener skipListener;
    private ExpandClickListener expandListener;

    public CommentSecondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindComment(final CommentInfo comment, final int position) {
        // Cleared first so rebinding a reused view doesn't pile up rows from the previous comment.
        removeAllViews();
        List<CommentInfo> replies = comment.getReviews();
        // For example, null replies give 0 and three replies give 2.
        int shown = replies == null ? 0 : Math.min(SHOWN, replies.size());
        for (int i = 0; i < shown; i++) {
            final CommentInfo reply = replies.get(i);
            TextView row = new TextView(getContext());
            row.setText(reply.getUsername() + ": " + reply.getContent());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyListener != null) {
                        // position is passed through unchanged so the listener knows which list
                        // row was tapped.
                        replyListener.onReplyClick(reply, position);
                    }
                }
            });
            addView(row);
        }
        // Compares the server's reply count, not the list size. rev 5 with three replies listed
        // shows two rows and "查看全部5条回复"; rev 2 with two listed shows no link.
        if (comment.getRev() > shown) {
            TextView more = new TextView(getContext());
            more.setText("查看全部" + comment.getRev() + "条回复");
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (skipListener != null) {
                        skipListener.onSkipToDetail(comment);
                    }
                }
            });
            addView(more);
        }
        // No replies and rev 0 leave no children, so the view collapses with GONE.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void setCommentClickListener(ReplyClickListener listener) {
        replyListener = listener;
    }

    public void setExpandClickListener(ExpandClickListener listener) {
        expandListener = listener;
    }

    public void setSkipToCommentDetailClickListener(SkipToDetailClickListener listener) {
        skipListener = listener;
    }
}
