/*
 * Singleton that records what kind of request WeChat's next answer belongs to: it is set before
 * the request and read when the answer arrives. Authorization outcomes are shown as toasts.
 */
package com.lanterel.toutiao.business.thirdplatform.manager;

import com.lanterel.toutiao.utils.ToastUtils;

/**
 * What WeChat's next answer is for: 1 an authorization, 2 a login (WeChatLogin), anything else a
 * share. An authorization's outcome is told to the user.
 */
public class WeChatAuthManager {

    private static WeChatAuthManager instance;
    /**
     * Starts at 0, which counts as a share until setType is called.
     */
    private int type;

    public static synchronized WeChatAuthManager getInstance() {
        if (instance == null) {
            instance = new WeChatAuthManager();
        }
        return instance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void onAuthSuccess() {
        ToastUtils.show("授权成功");
    }

    /** code 1: the user cancelled; 2: refused or failed. */
    public void onAuthFailed(int code) {
        // Any code other than 1 shows the failure toast.
        ToastUtils.show(code == 1 ? "授权取消" : "授权失败");
    }
}
