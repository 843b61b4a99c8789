/*
 * Shows NewsEntity items in a RecyclerView, binding each item's topic and source into the
 * item_news layout. The click listener is attached once per holder when the holder is created, not
 * on every bind, and it looks up the holder's current position at tap time. The list is held by
 * reference, so changes to it need the matching notify calls.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The rows of the news and video lists: title and source of each item; a tap on a row goes to the
 * listener.
 */
public class NewsStreamAdapter extends RecyclerView.Adapter<NewsStreamAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(NewsEntity entity, int position);
    }

    private final List<NewsEntity> items;
    private OnItemClickListener listener;

    public NewsStreamAdapter(List<NewsEntity> items) {
        this.items = items;
    }

    /**
     * The listener is read at tap time, so it can be set or replaced after holders exist. While it
     * is null, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the holder's position right now, which can differ from
                // the position it was bound at after inserts or removals. NO_POSITION means the
                // item is gone or a layout is pending, and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NewsEntity entity = items.get(position);
        holder.title.setText(entity.getTopic());
        holder.source.setText(entity.getSource());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the two text views so binding does not search the view tree every time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView source;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            source = (TextView) view.findViewById(R.id.tv_source);
        }
    }
}
