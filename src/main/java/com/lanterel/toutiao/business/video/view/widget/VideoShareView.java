/*
 * An end-of-video overlay with two white, padded buttons in a centred row, share then replay. Each
 * button forwards its click to one listener, and replay also hides the overlay.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;

/**
 * Shown over the player when a video has ended: share it or watch it again.
 */
public class VideoShareView extends LinearLayout {

    public interface ShareListener {
        void onShare();
    }

    public interface ReplayListener {
        void onReplay();
    }

    private final TextView shareButton;
    private final TextView replayButton;

    public VideoShareView(Context context, AttributeSet attrs) {
        // LinearLayout defaults to horizontal, so the buttons sit side by side in the order they
        // are added.
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
        shareButton = addButton(context, R.string.video_share);
        replayButton = addButton(context, R.string.video_replay);
    }

    private TextView addButton(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xffffffff);
        // 12 dp converted to pixels: at density 2.0 that gives 24 px of padding on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button);
        return button;
    }

    public void setOnShareListener(final ShareListener listener) {
        // Each call replaces the click handler, so only the latest share listener is told.
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare();
            }
        });
    }

    public void setOnReplayListener(final ReplayListener listener) {
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first means the overlay is already gone when the listener starts the
                // replay.
                setVisibility(GONE);
                listener.onReplay();
            }
        });
    }
}
