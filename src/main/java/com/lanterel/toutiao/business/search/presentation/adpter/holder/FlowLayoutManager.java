/*
 * Places a RecyclerView's children in rows like wrapped text. Each layout pass walks every adapter
 * position once and measures each child with its decoration insets. It starts a new row when the
 * next child would overflow the width inside the padding. Each row is as tall as its tallest
 * child, and the summed height is kept for getTotalHeight after every pass.
 */
package com.lanterel.toutiao.business.search.presentation.adpter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the chips out left to right and starts a new row where one no longer fits.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Sum of the row heights from the last onLayoutChildren, without padding; it is zero until the
     * first layout.
     */
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** The list is as tall as its rows, also inside a scrolling parent. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every view goes to scrap first, so each pass rebuilds the whole layout from position 0
        // and reuses old views through the recycler.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // The x > 0 guard always places the first child of a row, even one wider than the row.
            // Example: width 300 and chips of 120, 120 and 100. The third chip starts at x 240,
            // and 240 + 100 > 300, so it moves to a new row at the height of the first.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row's height is added here because the loop adds a row's height only when the
        // next child wraps.
        totalHeight = y + rowHeight;
    }

    /** The height of all rows of the last layout. */
    public int getTotalHeight() {
        return totalHeight;
    }
}
