/*
 * A centred vertical pair of white text views, message above button. The caller sets both texts,
 * and the button forwards its click to one listener.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The mobile-data notice over the player: a text and a button that plays anyway.
 */
public class VideoFlowOptimiView extends LinearLayout {

    public interface FlowClickListener {
        void onClickVideoFlow(View view);
    }

    private final TextView infoText;
    private final TextView button;

    public VideoFlowOptimiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        infoText = new TextView(context);
        // 0xffffffff is opaque white: alpha and all three colour bytes are ff.
        infoText.setTextColor(0xffffffff);
        button = new TextView(context);
        button.setTextColor(0xffffffff);
        addView(infoText);
        addView(button);
    }

    public void setFlowInfo(String text, String btnText) {
        infoText.setText(text);
        button.setText(btnText);
    }

    /**
     * Each call replaces the button's click handler, so only the latest listener is told; the
     * message text takes no clicks.
     */
    public void setVideoFlowClickListerer(final FlowClickListener listener) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button view itself is passed on as the clicked view.
                listener.onClickVideoFlow(v);
            }
        });
    }
}
