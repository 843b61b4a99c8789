/*
 * Builds one equal-width, centred TextView per font size level and pre-selects the one equal to
 * AppUtils.fontSizeLevel. A tap moves the selection to the tapped child and passes its index to
 * the listener.
 */
package com.lanterel.toutiao.business.newsdetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.utils.AppUtils;

/**
 * The font size levels in a row (小, 中, 大, 特大); the tapped level is selected and reported.
 */
public class ScaleSelectorView extends LinearLayout {

    public interface OnSelectChangeListener {
        void onSelectChange(int level);
    }

    private static final String[] LEVELS = {"小", "中", "大", "特大"};
    private OnSelectChangeListener listener;

    public ScaleSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < LEVELS.length; i++) {
            // Copied into a final local so each click listener keeps its own index, since the loop
            // variable i can't be captured.
            final int level = i;
            TextView text = new TextView(context);
            text.setText(LEVELS[i]);
            text.setGravity(Gravity.CENTER);
            text.setSelected(i == AppUtils.fontSizeLevel);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child index j equals the level because the constructor adds the texts in
                    // LEVELS order.
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(j == level);
                    }
                    if (listener != null) {
                        listener.onSelectChange(level);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among the four levels.
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }
}
