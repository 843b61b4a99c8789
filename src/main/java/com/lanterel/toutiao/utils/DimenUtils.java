/*
 * Maps a font level to a pixel size by clamping it into the sp table and converting with the
 * display metrics.
 */
package com.lanterel.toutiao.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Text sizes of the list rows for the reader's font level (AppUtils.fontSizeLevel).
 */
public class DimenUtils {

    /** Level 0 small, 1 normal, 2 large, 3 extra large, in sp. */
    private static final int[] TEXT_SIZES_SP = {14, 16, 18, 20};

    public static float getTextSizePx(Context context, int fontLevel) {
        // Out-of-range levels are clamped: 5 gives 20 sp, -1 gives 14 sp.
        int level = Math.max(0, Math.min(fontLevel, TEXT_SIZES_SP.length - 1));
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES_SP[level],
                context.getResources().getDisplayMetrics());
    }
}
