package com.lanterel.toutiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.lanterel.toutiao.AppInstance;

public class AppUtils {

    public static Context getContext() {
        return AppInstance.getInstance().getContext();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main thread, after what runs there now.
     */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void onActivityCreate(Activity activity) {
        ActivityStack.getInstance().add(activity);
    }

    /**
     * App-wide set-up that needs a screen to be up; nothing is needed before the first one yet.
     */
    public static void initialize() {
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static ColorStateList getTextColor(int id) {
        return getContext().getResources().getColorStateList(id, null);
    }

    public static Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id, null);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id, null);
    }

    public static int dp2px(int dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    public static void showToast(String message) {
        ToastUtils.show(message);
    }
}
