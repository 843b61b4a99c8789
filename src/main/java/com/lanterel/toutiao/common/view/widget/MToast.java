package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast.
 */
public class MToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
