/*
 * Builds or reuses a list row for a news-search result whose attached object holds hot-word
 * suggestions. An instance of the factory serves as the row's view holder and is stored in the
 * view's tag. When that object is a SearchSug, the row's grid gets a HotWordsAdapter that shows up
 * to nine words. Tapping a word records an event and opens NewsSearchTabActivity with the word
 * under "key". Colours follow the night-mode flag, and the title's text size follows the app's
 * font level.
 */
package com.lanterel.toutiao.business.search.presentation.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.business.search.data.ComPositeWords;
import com.lanterel.toutiao.business.search.data.NewsSearchInfo;
import com.lanterel.toutiao.business.search.data.SearchCompsiteWordsInfo;
import com.lanterel.toutiao.business.search.view.activity.NewsSearchTabActivity;
import com.lanterel.toutiao.common.view.CommentActionListener;
import com.lanterel.toutiao.common.view.widget.OtherGridView;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DimenUtils;
import com.lanterel.toutiao.utils.push.EventTracker;

import java.util.List;

/**
 * Instances are made only inside buildView, where their fields hold the row's child views.
 */
public class SearchHotWordsFactory {
    private OtherGridView gridView;
    private View spaceView1;
    private View spaceView2;
    private TextView titleView;

    public static View buildView(final Context context, NewsSearchInfo.NewsData item, final int position, View convertView, ViewGroup parent) {
        final SearchHotWordsFactory holder;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the XML root's layout params, and
            // the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_news_hotword, parent, false);
            holder = new SearchHotWordsFactory();
            holder.gridView = (OtherGridView) convertView.findViewById(R.id.gridView);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.spaceView1 = convertView.findViewById(R.id.view_space1);
            holder.spaceView2 = convertView.findViewById(R.id.view_space2);
            convertView.setTag(holder);
        }else{
            holder = (SearchHotWordsFactory) convertView.getTag();
        }
        if (AppConfig.isNight) {
        	convertView.setBackgroundColor(AppUtils.getColor(R.color.text_color7));
        	holder.gridView.setBackgroundColor(AppUtils.getColor(R.color.text_color7));
        	holder.spaceView1.setBackgroundColor(AppUtils.getColor(R.color.video_item_gap_night));
        	holder.spaceView2.setBackgroundColor(AppUtils.getColor(R.color.video_item_gap_night));
        	holder.titleView.setTextColor(AppUtils.getColor(R.color.tab_title_night));
        	
        } else {
        	convertView.setBackgroundColor(AppUtils.getColor(R.color.white));
        	holder.gridView.setBackgroundColor(AppUtils.getColor(R.color.white));
        	holder.spaceView1.setBackgroundColor(AppUtils.getColor(R.color.video_item_gap_day));
        	holder.spaceView2.setBackgroundColor(AppUtils.getColor(R.color.video_item_gap_day));
        	holder.titleView.setTextColor(AppUtils.getColor(R.color.font_list_item_title_day2));
        }
        // getTextSizePx returns pixels, so the size is set in PX units to avoid scaling it again.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSizePx(AppUtils.getContext(), AppUtils.fontSizeLevel));
        final Object data = item.getOtherObject();
        // Only SearchSug data sets a new grid adapter; any other object leaves the grid's current
        // adapter in place.
        if (data instanceof SearchCompsiteWordsInfo.SearchSug)
        {
            final SearchCompsiteWordsInfo.SearchSug sug = (SearchCompsiteWordsInfo.SearchSug)data;
            // A new word adapter and click handler are made on every build, even when the row is
            // reused.
            HotWordsAdapter adapter = new HotWordsAdapter(context, sug.getResult());
            adapter.setClickListener(new CommentActionListener() {
				@Override
				public void onClick(View v, Object data) {
					EventTracker.onEvent("285", null);
					 Intent intent = new Intent(context, NewsSearchTabActivity.class);      
	                 Bundle bundle = new Bundle();
	                 // data is the ComPositeWords that HotWordsAdapter passes; for any other
	                 // object the bundle gets no "key" entry.
	                 if (data instanceof ComPositeWords) {
	                	 bundle.putString("key", ((ComPositeWords) data).getWord());
	                 }
	                 bundle.putInt("from", 5);
	                 bundle.putInt("type", 0);
	                 intent.putExtras(bundle);
	                 context.startActivity(intent);
				}
			});
            holder.gridView.setAdapter(adapter);
        }
        return convertView;
    }
    
    /**
     * Grid adapter for suggestion words; getItem returns null, so clicks deliver each word through
     * clickListener instead.
     */
    public static class HotWordsAdapter extends BaseAdapter{
    	Context context;
    	List<ComPositeWords> words;
    	LayoutInflater inflater;
    	CommentActionListener clickListener;
    	public HotWordsAdapter(Context context, List<ComPositeWords> words){
    		this.context = context;
    		this.words = words;
    		inflater = LayoutInflater.from(context);
    	}
    	
    	public void setClickListener(CommentActionListener listener){
    		this.clickListener = listener;
    	}

		@Override
		public int getCount() {
			// A null list counts as empty, and the count is capped at nine, so 12 words show 9.
			if (words == null){
				return 0;
			}else{
				return words.size() <= 9 ? words.size() : 9;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HotWordsViewHolder holder;
			if (convertView == null){
				holder = new HotWordsViewHolder();
				convertView = inflater.inflate(R.layout.item_searchlist_hotwords, null);
				holder.wordView = (TextView) convertView.findViewById(R.id.text_hotwords);
				holder.contentLayout = (FrameLayout) convertView.findViewById(R.id.content_layout);
				convertView.setTag(holder);
			}else{
				holder = (HotWordsViewHolder) convertView.getTag();
			}
			// Text colour and background are set in both modes because grid cells are recycled.
			if (AppConfig.isNight){
				holder.wordView.setTextColor(AppUtils.getColor(R.color.news_source_night));
				holder.contentLayout.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.night_listview_item_search_backgroud));
			}else{
				holder.wordView.setTextColor(AppUtils.getColor(R.color.font_list_item_title_day));
				holder.contentLayout.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_search_backgroud_day));
			}
			ComPositeWords word = words.get(position);
			holder.wordView.setText(word.getWord());
			// The listener captures this bind's position and sends the word's TextView and its
			// ComPositeWords; a tap with no listener set does nothing.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null){
						clickListener.onClick(holder.wordView, words.get(position));
					}
				}
			});
			return convertView;
		}
    	
    }
    
    /**
     * Caches the word TextView and its background frame in the cell's tag so recycled cells skip
     * findViewById.
     */
    static class HotWordsViewHolder{
    	TextView wordView;
    	FrameLayout contentLayout;
    }
}
