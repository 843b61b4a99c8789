/*
 * Feeds a list of hot search words to a ListView, showing at most eight entries. getItemViewType
 * reports type 1 for every position, so getView always takes the hot-word branch and the title
 * branch runs only for type 0. Text colour, icon and background follow AppConfig.isNight on every
 * bind. A row tap hands its TextView and word to the CommentActionListener when one has been set.
 */
package com.lanterel.toutiao.business.search.presentation.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.CommentActionListener;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.List;

public class HotWordsAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    List<String> hotWords;
    Context context;

    /**
     * Optional; while it is null, row taps do nothing.
     */
    CommentActionListener clickListener;

    public HotWordsAdapter(Context context, List<String> hotWords)
    {
        this.context = context;
        this.hotWords = hotWords;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(CommentActionListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount()
    {
        // Capped at eight rows: 12 words show 8.
        return hotWords.size() <= 8 ? hotWords.size() : 8;
    }

    @Override
    public Object getItem(int position)
    {
        // getItem and getItemId carry no data; getView reads hotWords directly by position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two types are declared so that the ListView recycles title rows and word rows
        // separately, even though every position currently reports type 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        switch (getItemViewType(position))
        {
            case 0:
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.item_hotwords_title, null);
                }
                TextView titleView = (TextView) convertView.findViewById(R.id.text_title);
                titleView.setText(hotWords.get(position));
                if (AppConfig.isNight)
                {
                    titleView.setTextColor(AppUtils.getColor(R.color.font_list_item_title_night));
                }
                else
                {
                    titleView.setTextColor(AppUtils.getColor(R.color.font_login_gray));
                }
                // Title rows are disabled so they do not react as selectable list items.
                convertView.setEnabled(false);
                break;

            case 1:
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.item_hotwords, null);
                }
                final TextView hotWordView = (TextView) convertView.findViewById(R.id.text_hotwords);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.img_hot);
                // The icon is hidden explicitly for later positions because a recycled row may
                // still show it from position 0 or 1.
                if (position == 0 || position == 1)// 前两个的逻辑
                {
                    imageView.setVisibility(View.VISIBLE);
                }
                else
                {
                    imageView.setVisibility(View.GONE);
                }
                hotWordView.setText(hotWords.get(position));
                // Storing the word as the view's tag lets code that only receives the TextView
                // read the word back.
                hotWordView.setTag(hotWords.get(position));
                if (AppConfig.isNight)
                {
                    imageView.setImageResource(R.drawable.search_hot_night);
                    hotWordView.setTextColor(AppUtils.getColor(R.color.news_source_night));
                    convertView.setBackgroundResource(R.color.night_sub_search_itemcolor);
                }
                else
                {
                    imageView.setImageResource(R.drawable.search_hot_day);
                    hotWordView.setTextColor(AppUtils.getColor(R.color.font_list_item_title_day));
                    convertView.setBackgroundResource(R.color.color_19);
                }
                // A new listener is set on every bind so that a recycled row always reports the
                // word at its current position.
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (clickListener != null)
                        {
                            clickListener.onClick(hotWordView, hotWords.get(position));
                        }
                    }
                });
                break;
        }

        return convertView;
    }
}
