/*
 * Adapts a list of CommentOrZanInfo.Data to a list view. It inflates item_comment_message rows and
 * fills each with the entry's name, content and article title. The list is held by reference, not
 * copied, so changes the owner makes to it appear after the next notifyDataSetChanged.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;

import java.util.List;

/**
 * Rows of comment-reply or like messages: who, what, and on which article.
 */
public class CommentAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<CommentOrZanInfo.Data> items;
    private boolean hasFooter;

    public CommentAdapter(Activity activity, List<CommentOrZanInfo.Data> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Whether the list shows a load-more footer below the rows. */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CommentOrZanInfo.Data getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable: an entry's id changes whenever
        // entries before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Every text field is set again below, so no text
        // from the previous entry remains.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_comment_message, parent, false);
        // Looks up the entry by position on every bind, so the list must not shrink between
        // getCount and drawing, or get throws IndexOutOfBoundsException.
        CommentOrZanInfo.Data item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        // The row's views are looked up with findViewById on every bind, because no holder is kept
        // on the row.
        return view;
    }
}
