/*
 * Shows each FeedBackErrorInfo reason as a CheckedTextView built in code, with the tick taken from
 * the reason's selected flag. A tap flips that flag on the shared FeedBackErrorInfo object, so the
 * owner can read the chosen reasons straight from its own list, with no callback.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lanterel.toutiao.common.domain.model.FeedBackErrorInfo;

import java.util.List;

/**
 * The report reasons, one row each; a tap ticks or unticks the reason.
 */
public class FeedBackErrorAdapter extends BaseAdapter {

    private final Context context;
    private final List<FeedBackErrorInfo> reasons;

    public FeedBackErrorAdapter(Context context, List<FeedBackErrorInfo> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting a recycled view is sound here, because this adapter creates no kind of row other
        // than CheckedTextView.
        final CheckedTextView row = convertView != null ? (CheckedTextView) convertView : new CheckedTextView(context);
        final FeedBackErrorInfo reason = reasons.get(position);
        row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        row.setText(reason.getReason());
        // Sets the tick from the model on every bind, so a recycled row does not keep the previous
        // reason's state.
        row.setChecked(reason.isSelected());
        // A new listener is set on each bind and replaces the one from the row's earlier position.
        // A recycled row therefore toggles the reason it now shows, never the old one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model first and then copies its state to the row, so the data and the
                // tick stay equal without a full notifyDataSetChanged.
                reason.setSelected(!reason.isSelected());
                row.setChecked(reason.isSelected());
            }
        });
        return row;
    }
}
