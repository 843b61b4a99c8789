/*
 * A ListView that loads more when its end comes into view, reporting through XListView's
 * IXListViewListener. Its own scroll listener checks for the end after every scroll. A load needs
 * auto-load and pull-load both enabled and a listener set. The loading flag then blocks further
 * requests until stopLoadMore, and setLoadMoreHint changes only the footer text.
 */
package com.lanterel.toutiao.common.view.widget.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.common.view.widget.xlistview.XListView;

/**
 * A list that asks for more items when it is scrolled to its end, with a footer hint.
 */
public class XStickyListHeadersView extends ListView {

    private final TextView footer;
    private XListView.IXListViewListener listener;
    private boolean pullRefreshEnabled;
    private boolean pullLoadEnabled;
    private boolean autoLoadEnabled;
    private boolean loading;

    public XStickyListHeadersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        // The footer is not selectable and is always in the item count, which the end check relies
        // on.
        addFooterView(footer, null, false);
        // This takes the list's only scroll-listener slot. A later setOnScrollListener from a
        // caller would replace it and stop auto-loading.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // totalCount > 1 excludes the footer-only case. For example, 10 rows plus the
                // footer make 11 items; firstVisible 5 with visibleCount 6 reaches 11 and loads
                // once.
                if (autoLoadEnabled && pullLoadEnabled && !loading && listener != null && totalCount > 1
                        && firstVisible + visibleCount >= totalCount) {
                    // Set before the callback, so scroll events during the load do not ask again.
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public void setXListViewListener(XListView.IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void setLoadMoreHint(String hint) {
        footer.setText(hint);
    }
}
