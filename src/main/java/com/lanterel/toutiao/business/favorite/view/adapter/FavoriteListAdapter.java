/*
 * Base adapter for both favourite lists. Subclasses say how an item is titled, sourced, ticked and
 * opened, and the adapter draws every row from one shared layout. Edit mode and the set of ticked
 * positions live here, while the ticked flag lives on each item. A tap updates both, then
 * broadcasts codes through NotifyMsgBroadcaster.
 */
package com.lanterel.toutiao.business.favorite.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A favourites list. A row tap opens the item; in edit mode it ticks or unticks the row instead
 * and tells the host (161, then allCode when every row is ticked, else notAllCode).
 */
public abstract class FavoriteListAdapter<T> extends BaseAdapter {

    /**
     * Positions, not items, of the ticked rows. Row taps and clearSelection keep it in step with
     * each item's flag.
     */
    public Set<Integer> selectedPositions = new HashSet<>();
    protected final Activity activity;
    /**
     * The list passed in, held by reference and not copied.
     */
    private final List<T> items;
    /**
     * Sent when every row is ticked, with notAllCode sent otherwise. Each subclass passes its own
     * pair.
     */
    private final int allCode;
    private final int notAllCode;
    private boolean editMode;

    FavoriteListAdapter(Activity activity, List<T> items, int allCode, int notAllCode) {
        this.activity = activity;
        this.items = items;
        this.allCode = allCode;
        this.notAllCode = notAllCode;
    }

    abstract boolean isSelected(T item);

    abstract void setSelected(T item, boolean selected);

    abstract String getTopic(T item);

    abstract String getSource(T item);

    abstract void open(T item);

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Does not redraw. Call notifyDataSetChanged so the tick marks show or hide.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Unticks every item and empties the positions, but sends no code and does not redraw.
     */
    public void clearSelection() {
        selectedPositions.clear();
        for (T item : items) {
            setSelected(item, false);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Its texts, mark and listener are all set again
        // below, so nothing from its old position remains.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_history_list, parent, false);
        final T item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_topic)).setText(getTopic(item));
        ((TextView) view.findViewById(R.id.tv_source)).setText(getSource(item));
        ImageView mark = (ImageView) view.findViewById(R.id.iv_select);
        mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mark.setImageResource(isSelected(item) ? R.mipmap.selected : R.mipmap.unselect);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode a tap only opens the item and sends no code.
                if (!editMode) {
                    open(item);
                    return;
                }
                boolean selected = !isSelected(item);
                setSelected(item, selected);
                if (selected) {
                    selectedPositions.add(position);
                } else {
                    selectedPositions.remove(position);
                }
                notifyDataSetChanged();
                NotifyMsgBroadcaster.getInstance().notifyCode(161);
                // Example with 3 rows: ticking two sends 161 then notAllCode, since 2 is not 3.
                // Ticking the third sends 161 then allCode.
                NotifyMsgBroadcaster.getInstance().notifyCode(
                        selectedPositions.size() == items.size() ? allCode : notAllCode);
            }
        });
        return view;
    }
}
