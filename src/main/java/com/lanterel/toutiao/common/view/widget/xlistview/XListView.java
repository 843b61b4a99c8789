/*
 * Drags that start on the list's top row grow a header that begins at zero height. Releasing past
 * TRIGGER_PX starts a refresh; releasing below it collapses the header. onTouchEvent, autoRefresh,
 * stopRefresh and showNotifyText share the refreshing, notifying and pulled fields. The list is
 * its own scroll listener, passes each callback on to any outer listener, and then checks whether
 * the end is visible. Each cycle has to be closed, stopRefresh after onRefresh and stopLoadMore
 * after onLoadMore, or no further one starts.
 */
package com.lanterel.toutiao.common.view.widget.xlistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh: pulling down at the top past the header's height calls
 * onRefresh until stopRefresh; with load-more enabled, reaching the end calls onLoadMore.
 * It always has exactly one header view (the refresh hint), so row positions start at 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Raw pixels, not dp: the header height at which a release refreshes, and also the height the
     * header holds while refreshing.
     */
    private static final int TRIGGER_PX = 120;

    private final TextView header;
    private TextView footer;
    /**
     * Set by showNotifyText. It makes stopRefresh keep the header open for 1500 ms so its note can
     * be read.
     */
    private boolean notifying;
    private IXListViewListener listener;
    /**
     * Gets every scroll callback before the load-more check runs, because the list's own listener
     * slot is taken by the list itself.
     */
    private OnScrollListener outerScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * Raw Y of the last touch event; -1 between gestures.
     */
    private float lastY = -1;
    /**
     * The drag distance after damping, in pixels, which is also the header's height during a pull.
     */
    private int pulled;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        // Height 0 hides the header until a pull or a refresh opens it.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        header.setText("下拉刷新");
        addHeaderView(header, null, false);
        // super is used because the override below only stores a caller's listener.
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of registering it, so the load-more check keeps running
        // after a caller sets a listener.
        outerScrollListener = l;
    }

    public void stopRefresh() {
        refreshing = false;
        // With no note pending, the header collapses at once.
        if (!notifying) {
            setHeaderHeight(0);
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1500 ms later. If a new refresh has started since, the header stays open
                // for it.
                notifying = false;
                if (!refreshing) {
                    setHeaderHeight(0);
                }
            }
        }, 1500);
    }

    /** Refreshes as if pulled: shows the header and calls onRefresh. */
    public void autoRefresh() {
        // Returns early while a refresh is running or when no listener is set. It does not check
        // pullRefreshEnable, so it refreshes even when pulling is off.
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新");
        setHeaderHeight(TRIGGER_PX);
        listener.onRefresh();
    }

    public boolean isPullRefreshing() {
        return refreshing;
    }

    /** Shows a note (e.g. the refresh's result) in the header for a moment after the refresh. */
    public void showNotifyText(boolean show, String text) {
        // The note is kept only when showNotifyText comes before stopRefresh. Passing false leaves
        // the header text unchanged but makes the next stopRefresh collapse the header at once.
        notifying = show;
        if (show) {
            header.setText(text);
        }
    }

    /** Sets the footer's hint text (e.g. that everything is loaded). */
    public void setLoadMoreHint(String hint) {
        // Created lazily, so getFooterViewsCount is 0 until the first hint and onScroll's count
        // check adjusts to match.
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(android.view.Gravity.CENTER);
            addFooterView(footer, null, false);
        }
        // The same text again would relayout the list, whose scroll callback asks to load more.
        if (!TextUtils.equals(hint, footer.getText())) {
            footer.setText(hint);
        }
    }

    public void stopLoadMore() {
        loading = false;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // The header's own params object is changed and set again, which triggers a relayout.
        lp.height = height;
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only a drag at the top, where position 0 is the header, moves the header, and
                // only while no refresh runs. A pull starts with a downward move, after which
                // upward moves shrink it again.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
                    // Damping by 1.8 means a 216 px finger move adds 120, exactly TRIGGER_PX.
                    // Moves under 1.8 px per event truncate to 0. Math.max stops the height going
                    // negative.
                    pulled = Math.max(0, pulled + (int) (dy / 1.8f));
                    setHeaderHeight(pulled);
                    header.setText(pulled >= TRIGGER_PX ? "松开刷新" : "下拉刷新");
                }
                break;
            // Any other action, including UP and CANCEL, ends the drag.
            default:
                if (pulled > 0) {
                    // Without a listener, even a full pull just collapses.
                    if (pulled >= TRIGGER_PX && listener != null) {
                        refreshing = true;
                        header.setText("正在刷新");
                        // The header snaps back to TRIGGER_PX, so an overpull does not stay taller
                        // than the refresh height.
                        setHeaderHeight(TRIGGER_PX);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    pulled = 0;
                }
                lastY = -1;
                break;
        }
        // The event always reaches ListView, so the list still scrolls and gets clicks during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) outerScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            // The outer listener runs first, before any onLoadMore this scroll may trigger.
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The count check skips a list holding only header and footer. For example, 1 header and
        // 20 rows give 21; first 15 with visible 6 reaches 21 and loads once, and loading blocks
        // repeats until stopLoadMore.
        if (pullLoadEnable && !loading && listener != null && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
