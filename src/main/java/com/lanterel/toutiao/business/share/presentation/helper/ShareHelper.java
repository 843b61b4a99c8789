/*
 * Builds one plain-text ACTION_SEND intent from the ShareParams and aims it at the chosen app. It
 * targets either a named activity or the whole package, in which case the app picks the screen. If
 * no activity matches, a toast says the app is not installed, and the call does not end in an
 * exception.
 */
package com.lanterel.toutiao.business.share.presentation.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.lanterel.toutiao.business.share.data.model.ShareParams;
import com.lanterel.toutiao.utils.ToastUtils;

/**
 * Hands a page to WeChat or QQ through the system's share sheet of that app.
 */
public class ShareHelper {

    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    private final Activity activity;
    private final ShareParams params;

    public ShareHelper(Activity activity, ShareParams params) {
        this.activity = activity;
        this.params = params;
    }

    /** scene 0: a chat, 1: moments. */
    public void shareToWechat(int scene) {
        // scene 1 picks the moments screen; any other value picks the chat screen.
        share(WECHAT, scene == 1 ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI", "微信");
    }

    public void shareToQq() {
        share(QQ, "com.tencent.mobileqq.activity.JumpActivity", "QQ");
    }

    public void shareToQzone() {
        // With no component, the intent goes to the QQ package as a whole, and the app decides
        // which of its screens receives it.
        share(QQ, null, "QQ");
    }

    private void share(String pkg, String component, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        // The body is the text, a space, then the URL; string concatenation writes a null part as
        // the word null.
        intent.putExtra(Intent.EXTRA_TEXT, params.getText() + " " + params.getUrl());
        if (component != null) {
            intent.setClassName(pkg, component);
        } else {
            intent.setPackage(pkg);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here; the toast names the app passed in.
            ToastUtils.show("未安装" + appName);
        }
    }
}
