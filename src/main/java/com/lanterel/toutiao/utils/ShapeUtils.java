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
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(AppUtils.dp2px(radiusDp));
        return drawable;
    }
}
