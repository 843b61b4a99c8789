/*
 * Helpers that act on a context only when it is an Activity, and a check that a search keyword
 * holds more than whitespace.
 */
package com.lanterel.toutiao.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

/**
 * The keyboard and the typed search keyword.
 */
public class InputUtils {

    public static void clearInputFocus(Context context) {
        if (context instanceof Activity) {
            // getCurrentFocus is null when no view in the window has focus, so nothing is cleared
            // then.
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                focus.clearFocus();
            }
        }
    }

    /** The keyboard pushes the window up instead of covering it. */
    public static void resetInputMode(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** A keyword of nothing but blanks cannot be searched. */
    public static boolean isInvalidKeyword(String keyword) {
        // trim removes spaces and control characters, so "  " is invalid; a null keyword is too.
        return keyword == null || TextUtils.isEmpty(keyword.trim());
    }
}
