/*
 * Turns the outcome of a share into a short toast on the application context: success, cancel or
 * failure. The platform, action, result and error arguments do not change the message, so every
 * platform gets the same three texts.
 */
package com.lanterel.toutiao.business.share.view;

import android.app.Activity;
import android.widget.Toast;

import com.lanterel.toutiao.common.view.widget.MToast;

import java.util.HashMap;

/**
 * Tells the user how a share ended (platform name, action, the platform's answer).
 */
public class ShareResultHandler {

    private final Activity activity;

    public ShareResultHandler(Activity activity) {
        this.activity = activity;
    }

    public void onComplete(String platform, int action, HashMap<String, Object> result) {
        MToast.showToast(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);
    }

    public void onCancel(String platform, int action) {
        MToast.showToast(activity.getApplicationContext(), "分享取消", Toast.LENGTH_SHORT);
    }

    public void onError(String platform, int action, Throwable error) {
        MToast.showToast(activity.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
    }
}
