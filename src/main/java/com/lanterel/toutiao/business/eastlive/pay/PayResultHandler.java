/*
 * Shows a fixed toast for each payment outcome. Both methods are static and keep no state.
 */
package com.lanterel.toutiao.business.eastlive.pay;

import com.lanterel.toutiao.utils.ToastUtils;

/**
 * Tells the user how a live room's WeChat payment ended.
 */
public class PayResultHandler {

    public static void onPaySuccess() {
        ToastUtils.show("支付成功");
    }

    public static void onPayFailed() {
        ToastUtils.show("支付失败");
    }
}
