/*
 * Holds one listener with a callback for the login tap and one for the close tap; calling
 * setOnSyncViewClickListener again replaces it. The constructor adds no children of its own.
 */
package com.lanterel.toutiao.business.newsstream.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The hint to log in so favourites are kept with the account.
 */
public class SyncFavoriteGuideView extends LinearLayout {

    public interface OnSyncViewClickListener {
        void onLoginClick();

        void onCloseClick();
    }

    private OnSyncViewClickListener listener;

    public SyncFavoriteGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSyncViewClickListener(OnSyncViewClickListener listener) {
        this.listener = listener;
    }
}
