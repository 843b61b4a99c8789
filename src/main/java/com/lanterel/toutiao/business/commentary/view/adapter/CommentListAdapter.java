/*
 * Backs the comment list of a detail page with its own copy of the comments. Pages from the server
 * arrive through setReviewInfo, and a freshly posted comment arrives through addComment at the
 * top. Every change except clear is followed by notifyDataSetChanged. getView binds each row and
 * forwards a tap to the CommentPresenter so the user can answer that comment.
 */
package com.lanterel.toutiao.business.commentary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.presentation.mvp.comment.CommentPresenter;
import com.lanterel.toutiao.common.view.widget.stickylistheaders.XStickyListHeadersView;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a detail page; new comments go first.
 */
public class CommentListAdapter extends BaseAdapter {

    public interface CommentListAdapterListener {
        void setShowSmallPic(boolean isShowSmallPic);

        void onItemSelected(int item);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    private final Context context;
    /**
     * Owned copy: the constructor and setReviewInfo copy elements in, so later changes to a
     * caller's list don't show here.
     */
    private final List<CommentInfo> comments = new ArrayList<>();
    private CommentListAdapterListener adapterListener;
    private CommentPresenter commentPresenter;
    private OnDataChangedListener dataChangedListener;

    public CommentListAdapter(Context context, List<CommentInfo> comments, String newsType,
                              XStickyListHeadersView listView) {
        this.context = context;
        if (comments != null) {
            // A null list starts the adapter empty.
            this.comments.addAll(comments);
        }
    }

    public void setAdapterListener(CommentListAdapterListener listener) {
        adapterListener = listener;
    }

    public void setCommentPresenter(CommentPresenter presenter) {
        commentPresenter = presenter;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        dataChangedListener = listener;
    }

    /**
     * The first page replaces the list, a later one is appended.
     */
    public void setReviewInfo(ReviewInfo reviewInfo, boolean firstPage) {
        if (firstPage) {
            // For example, a list of 20 and a first page of 10 leaves 10; a later page of 10 added
            // to 20 gives 30, in server order.
            comments.clear();
        }
        if (reviewInfo.getData() != null) {
            comments.addAll(reviewInfo.getData());
        }
        notifyDataSetChanged();
    }

    /**
     * Only redraws; any change must already be made on the CommentInfo held in the list.
     */
    public void updateComment(CommentInfo comment) {
        notifyDataSetChanged();
    }

    public void updateCommentContent(String content, CommentInfo comment) {
        comment.setContent(content);
        notifyDataSetChanged();
    }

    public void addComment(CommentInfo comment, TopNewsInfo newsInfo) {
        // Index 0 puts the new comment above every loaded one.
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    public void clear() {
        // No notifyDataSetChanged here; the view shows the empty list only after the next notify,
        // for example from setReviewInfo.
        comments.clear();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when addComment shifts rows down.
        return position;
    }

    /**
     * A row: the writer, the text and the number of replies; a tap answers the comment.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one. All three texts and the click listener are set
        // again below, so nothing of the old comment remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        final CommentInfo comment = comments.get(position);
        ((TextView) view.findViewById(R.id.tv_username)).setText(comment.getUsername());
        ((TextView) view.findViewById(R.id.tv_content)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.tv_rev)).setText(context.getString(R.string.comment_reply_count, comment.getRev()));
        // The listener captures this row's comment and reads commentPresenter when tapped, so a
        // presenter set later still takes effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentPresenter != null) {
                    commentPresenter.replyTo(comment);
                }
            }
        });
        return view;
    }
}
