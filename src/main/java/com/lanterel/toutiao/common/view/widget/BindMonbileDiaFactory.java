/*
 * Builds the confirm dialog for binding a phone number and hands the confirm tap to the caller.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;

import com.lanterel.toutiao.R;

/**
 * The prompt to bind a phone number before commenting.
 */
public class BindMonbileDiaFactory {

    public interface BindMobileCallBack {
        void doBindMobile();
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). Confirm runs
     * callBack.doBindMobile, and cancel only closes the dialog.
     */
    public static CommonDialog create(Context context, final BindMobileCallBack callBack) {
        return new CommonDialog(context, context.getString(R.string.bind_mobile_tip),
                context.getString(R.string.bind_mobile), new Runnable() {
                    @Override
                    public void run() {
                        callBack.doBindMobile();
                    }
                });
    }
}
