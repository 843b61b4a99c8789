/*
 * Writes ad events to the debug log under the "AdStat" tag through Logger; they are not sent
 * anywhere.
 */
package com.lanterel.toutiao.business.ad.stat;

import android.content.Context;

import com.lanterel.common.utils.log.Logger;

/**
 * Ad statistics; with no ad network they go to the log.
 */
public class AdStatHelper {

    public static void onDetailPageClick(Context context, String from) {
        Logger.debug("AdStat", "detail page opened from " + from);
    }
}
