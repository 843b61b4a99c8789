/*
 * Delivers a result code with its result, both as strings.
 */
package com.lanterel.toutiao.common.view.fragemnt;

public interface ResultCallback {
    void onResult(String resultCode,String result);
}
