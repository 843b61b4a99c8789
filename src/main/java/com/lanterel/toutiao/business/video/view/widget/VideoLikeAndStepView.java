/*
 * Two text views side by side showing a news item's praise and trample counts, each formatted
 * through a string resource with the count as its one argument.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

/**
 * The like (顶) and dislike (踩) counts of a video.
 */
public class VideoLikeAndStepView extends LinearLayout {

    private final TextView likeText;
    private final TextView stepText;

    public VideoLikeAndStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        likeText = new TextView(context);
        stepText = new TextView(context);
        addView(likeText);
        addView(stepText);
    }

    /**
     * Needs a non-null info; each call rewrites both texts.
     */
    public void setNewsInfo(TopNewsInfo info) {
        likeText.setText(getContext().getString(R.string.video_like, count(info.getPraisecnt())));
        stepText.setText(getContext().getString(R.string.video_step, count(info.getTramplecnt())));
    }

    /**
     * Null or empty counts become "0", so an empty praisecnt shows as zero rather than as a blank.
     */
    private static String count(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }
}
