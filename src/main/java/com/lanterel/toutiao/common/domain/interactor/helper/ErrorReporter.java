/*
 * Writes one warning per failure, formatted as "tag status: message", under the ErrorReporter log
 * tag.
 */
package com.lanterel.toutiao.common.domain.interactor.helper;

import android.util.Log;

/**
 * Records failed requests in the log.
 */
public class ErrorReporter {

    public static void report(String tag, String status, String message) {
        Log.w("ErrorReporter", tag + " " + status + ": " + message);
    }
}
