/*
 * A single-method callback with no arguments and no result.
 */
package com.lanterel.toutiao.callback;

/**
 * The one answer of a confirm dialog: the user confirmed.
 */
public interface CallServiceListener {
    void onConfirm();
}
