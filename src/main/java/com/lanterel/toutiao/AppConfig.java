package com.lanterel.toutiao;

import android.content.Context;

/**
 * App-wide state that the screens share.
 */
public class AppConfig {

    /**
     * Night mode; set from the stored "mode" when the home screen starts and resumes.
     */
    public static boolean isNight;
    public static boolean mainShowing;
    public static boolean newsTabSelected;
    /** The share sheet was opened from the "share income" page. */
    public static boolean fromShareIncome;
    private static boolean inBackground;

    public static void setInBackground(boolean background) {
        inBackground = background;
    }

    public static Context getContext() {
        return AppInstance.getInstance().getContext();
    }
}
