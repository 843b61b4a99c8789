/*
 * Adds the same inset on all four sides of every item. Neighbouring chips end up two spaces apart,
 * and chips at the edge sit one space from the list's border.
 */
package com.lanterel.toutiao.business.search.presentation.adpter.holder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The gap around each chip.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
