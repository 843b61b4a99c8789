/*
 * A single process-wide flag that starts true; it changes only when a caller sets it through the
 * static setter.
 */
package com.lanterel.toutiao.config;

/**
 * Whether an upgrade dialog may open now: false while one is showing.
 */
public class UpgradeDialogState {

    private static boolean showAllowed = true;

    public static boolean isShowAllowed() {
        return showAllowed;
    }

    public static void setShowAllowed(boolean allowed) {
        showAllowed = allowed;
    }
}
