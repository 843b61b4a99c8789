package com.lanterel.toutiao.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code.
 */
public class ShapeUtils {

    /** A filled rectangle of this colour with corners of this radius (px). */
    public static GradientDrawable setRoundBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
