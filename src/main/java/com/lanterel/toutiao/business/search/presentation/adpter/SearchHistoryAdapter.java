/*
 * Feeds a ListView with search-history strings, showing at most six and styling each row for night
 * or day mode. A tap on the row and a tap on its delete icon go to the same CommentActionListener
 * with the row position; the view passed in tells the two apart. replaceHistory swaps in a new
 * list and refreshes the list view.
 */
package com.lanterel.toutiao.business.search.presentation.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.common.view.CommentActionListener;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The adapter's own list, filled by copying, so later changes to the caller's list show only
	 * after replaceHistory.
	 */
	private List<String> historyItems = new ArrayList<String>();
    CommentActionListener itemClickListener;
	public SearchHistoryAdapter(Context context, List<String> items) {
		super();
		inflater = LayoutInflater.from(context);
		if (items != null) {
			historyItems.addAll(items);
		}

	}

	@Override
	public int getCount() {
		int count = 0;
		// historyItems is set when declared and only cleared afterwards, so the null branch is not
		// reached; eight entries give a count of 6.
		if (historyItems == null) {
			count = 0;
		} else {
			if (historyItems.size() <= 6) {
				count = historyItems.size();
			} else {
				count = 6;
			}
		}
		return count;
	}

	public void replaceHistory(List<String> items) {
		historyItems.clear();
		if (items != null) {
			historyItems.addAll(items);
		}
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	@Override
	public Object getItem(int position) {
		return historyItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItemClickListener(CommentActionListener listener) {
		this.itemClickListener = listener;
	}

	class HistoryClickListener implements View.OnClickListener {
        private int position;
		public HistoryClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Passes either the delete icon or the whole row as v, with the position boxed as the
			// data; itemClickListener must be set before any tap.
			itemClickListener.onClick(v, position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;
		if (convertView == null) {
			holder = new HistoryViewHolder();
			convertView = inflater.inflate(R.layout.item_search_history, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_history);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.iv_history);
			holder.divider = convertView.findViewById(R.id.line_history_bottom);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		// The night flag is read on every bind, so recycled rows switch colours the next time they
		// are redrawn.
		if (AppConfig.isNight) {
			holder.textView.setTextColor(AppUtils
					.getColor(R.color.news_source_night));
			holder.deleteIcon.setImageResource(R.drawable.delete_history_night);
			holder.divider.setBackgroundResource(R.color.mine_line_night);
		} else {
			holder.textView.setTextColor(AppUtils
					.getColor(R.color.font_list_item_title_day));
			holder.deleteIcon.setImageResource(R.drawable.delete_history);
			holder.divider.setBackgroundResource(R.color.color_20);
		}
		holder.textView.setText(historyItems.get(position));
		// A new listener is made on each bind because a recycled row can show a different
		// position.
		HistoryClickListener listener = new HistoryClickListener(position);
        holder.deleteIcon.setOnClickListener(listener);
        convertView.setOnClickListener(listener);
		return convertView;
	}

	static class HistoryViewHolder {
		TextView textView;
		ImageView deleteIcon;
		View divider;
	}
}
