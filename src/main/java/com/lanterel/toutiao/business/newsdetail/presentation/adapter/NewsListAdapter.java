/*
 * A BaseAdapter over a list of NewsEntity. Count, item and id come straight from the list, and
 * getView fills the item_news layout with each item's topic and source. The list is held by
 * reference, so changes the owner makes appear after notifyDataSetChanged.
 */
package com.lanterel.toutiao.business.newsdetail.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The related items under a detail page: title and source of each.
 */
public class NewsListAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewsEntity> items;

    public NewsListAdapter(Context context, List<NewsEntity> items, TopNewsInfo newsInfo) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, which is why both text views are set on every
        // call: otherwise text from an earlier row would remain.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        // Position must lie within 0 to getCount() - 1, as with any List.get.
        NewsEntity entity = items.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getTopic());
        ((TextView) view.findViewById(R.id.tv_source)).setText(entity.getSource());
        return view;
    }
}
