/*
 * A LinearLayoutManager, vertical by default, whose smoothScrollToPosition uses its own scroller
 * instead of the stock one. That scroller takes its direction from the outer manager. It stops
 * with the target view's centre on the RecyclerView's centre rather than at an edge, and moves at
 * a fixed 0.3 ms per pixel whatever the screen density.
 */
package com.lanterel.toutiao.utils.videoseries;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // 平滑滚动到指定位置
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Log.e("linksu", "smoothScrollToPosition(ScrollSpeedLinearLayoutManger.java:62)");
        // A new scroller is built on every call, and startSmoothScroll stops any smooth scroll
        // already running before this one starts.
        PositionScroller linearSmoothScroller = new PositionScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class PositionScroller extends LinearSmoothScroller {
        PositionScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the outer manager makes the scroll direction follow its orientation
            // and reverse-layout setting.
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }

        // 目标view中心与容器中心的偏移量
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance between the two centres and never reads snapPreference; for
            // example, box 0..1000 (centre 500) and view 200..400 (centre 300) give 500 - 300 =
            // 200.
            return (boxStart + (boxEnd-boxStart)/2) - (viewStart +(viewEnd-viewStart)/2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
            // This is a fixed number of milliseconds per pixel, so 1000 pixels of travel take
            // about 300 ms on every density.
            return 0.3F;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return -1;
        }
    }
}
