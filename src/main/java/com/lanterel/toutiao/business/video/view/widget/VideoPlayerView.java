package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The video player's view, shared by the lists and the fullscreen container.
 */
public class VideoPlayerView extends FrameLayout {

    public VideoPlayerView(Context context) {
        super(context);
    }
}
