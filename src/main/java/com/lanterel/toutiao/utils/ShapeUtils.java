/*
 * Builds filled GradientDrawable rectangles with rounded corners; createBackground takes the
 * radius in dp and passes pixels on to setRoundBackground.
 */
package com.lanterel.toutiao.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Plain shape backgrounds made in code.
 */
public class ShapeUtils {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /** A rectangle of the colour with corners of radiusDp. */
    public static GradientDrawable createBackground(int color, int radiusDp) {
        // The radius goes through AppUtils.dp2px: 4 dp at density 2.0 gives 8 px.
        return setRoundBackground(color, AppUtils.dp2px(radiusDp));
    }

    /** A filled rectangle of this colour with corners of this radius (px). */
    public static GradientDrawable setRoundBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The int radius is widened to float; a radius of 0 gives square corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
