/*
 * A filterable list adapter that searches subscription catalogs by title. The visible list starts
 * empty and is filled only by CatalogFilter, which keeps the catalogs whose title contains the
 * query, ignoring case, and publishes them into filteredCatalogs. Each row shows the catalog's
 * image, title and subscriber count, and a tap passes the catalog to clickListener. After each
 * filtering, selectListener receives the category type of the result whose title equals the query,
 * or null.
 */
package com.lanterel.toutiao.business.search.presentation.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterel.common.image.ImageLoader;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.business.subscribe.data.model.SubscribtCatalogInfo;
import com.lanterel.toutiao.common.view.CommentActionListener;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SubscribeCatalogAdapter extends BaseAdapter implements Filterable {
	/**
	 * The full source list; performFiltering casts it to ArrayList, so callers must pass an
	 * ArrayList.
	 */
	List<SubscribtCatalogInfo> catalogs;
	LayoutInflater inflater;
	Drawable addDayIcon;
	Drawable cancelDayIcon;
	Drawable addNightIcon;
	Drawable cancelNightIcon;
	Context context;
	private CatalogFilter filter;
	/**
	 * The rows actually shown; it stays empty until the first filter call, so getCount is 0 until
	 * then.
	 */
	private ArrayList<SubscribtCatalogInfo> filteredCatalogs;
    private OnCatalogSelectedListener selectListener;
	CommentActionListener clickListener;
	public SubscribeCatalogAdapter(Context context,
			List<SubscribtCatalogInfo> catalogs) {
		super();
		this.context = context;
		this.catalogs = catalogs;
		filteredCatalogs = new ArrayList<SubscribtCatalogInfo>();
		inflater = LayoutInflater.from(context);
		addDayIcon = context.getResources().getDrawable(
				R.drawable.subscribt_add_day);
		cancelDayIcon = context.getResources().getDrawable(
				R.drawable.subscribt_cancel_day);
		addNightIcon = context.getResources().getDrawable(
				R.drawable.subscribt_add_night);
		cancelNightIcon = context.getResources().getDrawable(
				R.drawable.subscribt_cancel_night);
	}

	@Override
	public int getCount() {
		if (filteredCatalogs == null) {
			return 0;
		} else {
			return filteredCatalogs.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CatalogViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_search_catalog, null);
			holder = new CatalogViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_head);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.text_detail);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.img_arrow);
			convertView.setTag(holder);
		} else {
			holder = (CatalogViewHolder) convertView.getTag();
		}
		// A position outside the filtered list returns the row unbound, keeping whatever it showed
		// before.
		if (filteredCatalogs == null || position < 0
				|| position >= filteredCatalogs.size()) {
			return convertView;
		}
		final SubscribtCatalogInfo info = filteredCatalogs.get(position);
		ImageLoader.display(context, holder.icon, info.getImg(),
				R.drawable.detail_backgroud);
		holder.titleView.setText(info.getTitle());
		// Counts under 10000 are shown as digits, so 8500 becomes "8500" plus the "订阅" suffix;
		// from 10000 up, integer division replaces them, so 25300 becomes "2万+" plus the same
		// suffix.
		String subScribeStr = "";
        int order = info.getOrder();
        subScribeStr+=order;
		if (order >= 10000) {
			subScribeStr = order / 10000 + "万+";
		}
		subScribeStr += "订阅";
		holder.detailView.setText(subScribeStr);
		final String title = info.getTitle();
		if (AppConfig.isNight) {
			holder.detailView.setTextColor(AppUtils
					.getColor(R.color.sub_catalog_detail_night));
			convertView.setBackgroundDrawable(AppUtils
					.getDrawable(R.drawable.night_listview_item_backgroud));
			// Alpha is set in both modes because the icon view is recycled between rows.
			com.nineoldandroids.view.ViewHelper.setAlpha(holder.icon, 0.7f);
			holder.titleView.setTextColor(AppUtils
					.getColor(R.color.ranks_top_button_text_unselected_night));
		} else {
			convertView.setBackgroundDrawable(AppUtils
					.getDrawable(R.drawable.listview_item_backgroud_day));
			holder.detailView.setTextColor(AppUtils
					.getColor(R.color.ranks_top_button_text_unselected_night));
			com.nineoldandroids.view.ViewHelper.setAlpha(holder.icon, 1.0f);
			holder.titleView.setTextColor(AppUtils
					.getColor(R.color.main_red_night));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clickListener is called without a check, so setItemClickListener must run before
				// rows can be tapped.
				clickListener.onClick(v, info);
			}
		});
		return convertView;
	}

	class CatalogViewHolder {
		ImageView icon;
		TextView titleView;
		TextView detailView;
		ImageView arrowView;
	}

	public void setItemClickListener(CommentActionListener listener) {
		this.clickListener = listener;
	}

	@Override
	public Filter getFilter() {
		// Created on first request and reused, so all filter calls share one CatalogFilter.
		if (filter == null) {
			filter = new CatalogFilter();
		}
		return filter;
	}

	private class CatalogFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			// Initiate our results object
			FilterResults results = new FilterResults();
			// Any exception here, such as from a null query, is caught and printed, and the
			// returned results keep null values, which publishResults handles as no match.
			try {
				String prefixString = prefix.toString().trim();
				// An empty query yields no results
				if (TextUtils.isEmpty(prefixString)) {
					ArrayList<SubscribtCatalogInfo> list = new ArrayList<SubscribtCatalogInfo>();
					results.values = list;
					results.count = list.size();
				} else {
                    // The check is a substring match, not a prefix match, so "news" matches "Daily
                    // News"; both sides are lower-cased with the default locale.
                    ArrayList<SubscribtCatalogInfo> list = (ArrayList<SubscribtCatalogInfo>) catalogs;
					int count = list.size();
					final ArrayList<SubscribtCatalogInfo> newlist = new ArrayList<SubscribtCatalogInfo>(
							count);

					for (int i = 0; i < count; i++) {
						SubscribtCatalogInfo catalog = list
								.get(i);
						if (catalog.getTitle().toLowerCase()
								.contains(prefixString.toLowerCase())) {
							newlist.add(catalog);
						}
					}
					results.values = newlist;
					results.count = newlist.size();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Cleared first so each publish replaces the previous results instead of adding to
			// them.
			filteredCatalogs.clear();
			if (results != null && results.values != null) {
				filteredCatalogs.addAll((Collection<SubscribtCatalogInfo>) results.values);
				// Matches trigger a normal refresh; zero matches or null values invalidate the
				// list and report null to selectListener.
				if (results.count > 0) {
					notifyDataSetChanged();
					if (selectListener != null){
						// The result whose title is the query, trimmed and ignoring case, is
						// selected, so "abc", "ABC" and "abc " all select "ABC"; none gives null.
						String selected = null;
						for (SubscribtCatalogInfo info : filteredCatalogs){
							if (constraint.toString().trim().equalsIgnoreCase(info.getTitle())){
								selected = info.getCatagory_type();
								break;
							}
						}
						selectListener.onCatalogSelected(selected);
					}
				
				} else {
					notifyDataSetInvalidated();
					if (selectListener != null)
						selectListener.onCatalogSelected(null);
				}
			} else {
				notifyDataSetInvalidated();
				if (selectListener != null)
					selectListener.onCatalogSelected(null);
			}

		}
	}
	
	/**
	 * Optional listener; publishResults checks it for null before calling it.
	 */
	public void setSelectListener(OnCatalogSelectedListener listener){
		this.selectListener = listener;
	}
	
	public interface OnCatalogSelectedListener{
		void onCatalogSelected(String catalog);
	}

}
