/*
 * Stacks a spinner and a retry text in the centre of one frame, with only the spinner visible at
 * first. onNonetwork swaps which one shows. Any retry on tap comes from a click listener that the
 * owner sets on this view.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinning indicator shown while a list loads; a tap on it retries (its owner's click listener).
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar progress;
    private final TextView noNetwork;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        // Both children use centred wrap-content params, so whichever one is visible sits in the
        // middle of the frame.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        noNetwork = new TextView(context);
        noNetwork.setText("网络不给力，点击重试");
        // GONE rather than INVISIBLE, so the hidden text takes no layout space.
        noNetwork.setVisibility(GONE);
        addView(noNetwork, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows that loading failed for want of a network; a tap retries. */
    public void onNonetwork() {
        progress.setVisibility(GONE);
        noNetwork.setVisibility(VISIBLE);
    }
}
