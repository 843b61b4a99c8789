/*
 * Draws read-history rows from HistorysItem and, in edit mode, a selection mark per row taken from
 * selectedStates. The adapter keeps the same List object for selectedStates throughout its life
 * and only changes it in place. The caller holding that list therefore sees every change, and the
 * adapter sees the caller's. setEditMode, clearSelection and selectAll do not redraw, so
 * notifyDataSetChanged must follow them before the rows show the change. setSelectedStates redraws
 * on its own.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.HistorysItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-history rows. In edit mode each row shows its selection mark; selectedStates holds
 * one entry per row, 1 selected and 0 not (the same rule as PushNewsAdapter).
 */
public class HistoryListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<HistorysItem> items;
    private final List<Integer> selectedStates;
    private boolean editMode;

    public HistoryListAdapter(Activity activity, ArrayList<HistorysItem> items, boolean editMode, List<Integer> selectedStates) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.editMode = editMode;
        this.selectedStates = selectedStates;
    }

    public void setEditMode(boolean editMode) {
        // Only stores the flag. Marks appear or disappear only after the next
        // notifyDataSetChanged.
        this.editMode = editMode;
    }

    public void clearSelection() {
        for (int i = 0; i < selectedStates.size(); i++) {
            // Leaves the list's size unchanged, so rows without an entry stay unselected.
            selectedStates.set(i, 0);
        }
    }

    public void selectAll() {
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, 1);
        }
    }

    public boolean isNoneSelected() {
        // True when no entry is 1, and so also true for an empty list. Any value other than 1
        // counts as unselected here.
        return !selectedStates.contains(1);
    }

    public boolean isAllSelected() {
        // True when no entry is 0. For example, [1, 1] gives true and [1, 0] gives false. An empty
        // list also gives true, so it reads as both all-selected and none-selected.
        return !selectedStates.contains(0);
    }

    public List<Integer> getSelectedStates() {
        // Returns the held list itself, not a copy, so a caller's edits change what rows show the
        // next time they are drawn.
        return selectedStates;
    }

    /**
     * Takes over the values of states (the list given to the constructor stays the one kept) and
     * redraws the rows.
     */
    public void setSelectedStates(List<Integer> states) {
        // Copies first because states may be the very list held here, for example one obtained
        // from getSelectedStates. Without the copy, clear would empty it before addAll could read
        // it, and the selection would be lost.
        List<Integer> copy = new ArrayList<>(states);
        selectedStates.clear();
        selectedStates.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HistorysItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, as in the other adapters, so ids change when entries
        // before a row are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. The topic, source, mark visibility and mark
        // image are all set again below, so nothing carries over from the earlier entry.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_history_list, parent, false);
        HistorysItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_topic)).setText(item.getTopic());
        ((TextView) view.findViewById(R.id.tv_source)).setText(item.getSource());
        ImageView mark = (ImageView) view.findViewById(R.id.iv_select);
        // GONE rather than INVISIBLE, so outside edit mode the mark takes no space in the row.
        mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Guards against a state list shorter than the items: rows past its end draw as unselected
        // instead of throwing. For example, with 5 items and 3 states, rows 3 and 4 show the
        // unselect image.
        boolean selected = position < selectedStates.size() && selectedStates.get(position) == 1;
        mark.setImageResource(selected ? R.mipmap.selected : R.mipmap.unselect);
        return view;
    }
}
