/*
 * Thin wrappers over the platform Toast.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast.
 */
public class MToast {

    /**
     * Returns the toast without showing it, so the caller can adjust it before calling show().
     */
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * textId is a string resource id, which the platform resolves.
     */
    public static void showToast(Context context, int textId, int duration) {
        Toast.makeText(context, textId, duration).show();
    }

    /**
     * A longer toast over the video player (e.g. how much data a video takes).
     */
    public static void showToastVideo(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
