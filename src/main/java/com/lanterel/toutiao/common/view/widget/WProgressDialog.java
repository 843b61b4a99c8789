/*
 * A Dialog showing a spinner and a TextView side by side, since LinearLayout lays out horizontally
 * by default.
 */
package com.lanterel.toutiao.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message.
 */
public class WProgressDialog extends Dialog {

    private TextView message;

    /**
     * The constructor is private, so createDialog is the only way in, and message is always set
     * before setMessage can be called.
     */
    private WProgressDialog(Context context) {
        super(context);
    }

    public static WProgressDialog createDialog(Context context) {
        WProgressDialog dialog = new WProgressDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(context));
        dialog.message = new TextView(context);
        layout.addView(dialog.message);
        // The content is set before return, so the caller only sets the message and shows the
        // dialog.
        dialog.setContentView(layout);
        return dialog;
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
