/*
 * A static hook called after sharing; it does nothing and keeps no state.
 */
package com.lanterel.toutiao.business.ad.layout;

import android.app.Activity;

/**
 * The ad shown in the share dialog. No ad network is part of this build.
 */
public class ShareDialogAdView {

    public static void onShareResult(Activity activity) {
    }
}
