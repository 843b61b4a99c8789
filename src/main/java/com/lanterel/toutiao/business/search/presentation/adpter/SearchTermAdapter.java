/*
 * Keeps its own copy of the suggestions and the keyword; setTerms refills both and redraws.
 * getView colours each row for the day or night theme and sets the text returned by highlight.
 * Rows use the platform's simple_list_item_1 layout, whose root is a TextView, which is why
 * convertView is cast directly.
 */
package com.lanterel.toutiao.business.search.presentation.adpter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.search.data.SearchHotWord;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The suggestions for the typed keyword, the keyword highlighted in each.
 */
public class SearchTermAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchHotWord> terms = new ArrayList<>();
    private String keyword = "";

    public SearchTermAdapter(Context context) {
        this.context = context;
    }

    /** null clears the list. */
    public void setTerms(List<SearchHotWord> terms) {
        // Passes an empty keyword, so the rows show without highlight.
        setTerms(terms, "");
    }

    public void setTerms(List<SearchHotWord> terms, String keyword) {
        // The given list is copied, so the caller's later changes don't reach the adapter until
        // setTerms runs again.
        this.terms.clear();
        if (terms != null) {
            this.terms.addAll(terms);
        }
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return terms.size();
    }

    @Override
    public SearchHotWord getItem(int position) {
        return terms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView;
        text.setTextColor(AppUtils.getColor(AppConfig.isNight ? R.color.font_list_item_title_night : R.color.font_list_item_title_day));
        text.setText(highlight(getItem(position).getWord(), keyword));
        return convertView;
    }

    /** The text with each place of each space-separated word coloured, case-insensitively. */
    public static CharSequence highlight(String text, String words) {
        // A null text becomes an empty span, where nothing can match.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Matching runs on a lower-cased copy, while spans go on the original text, so its case is
        // kept.
        String lower = span.toString().toLowerCase(Locale.ROOT);
        // An empty keyword yields no words. A blank one like "  " trims to "" and splits into one
        // empty word, which the inner loop skips.
        for (String word : TextUtils.isEmpty(words) ? new String[0] : words.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            // Each search resumes after the end of the previous match, so matches don't overlap.
            // "apple" in "Apple apple pie" colours 0–5 and 6–11, and "aa" in "aaa" only 0–2.
            for (int at = word.isEmpty() ? -1 : lower.indexOf(word); at >= 0; at = lower.indexOf(word, at + word.length())) {
                // A new span object is needed per match, because setting the same span again would
                // move it, not add another.
                span.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.color_FC940A)), at, at + word.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
