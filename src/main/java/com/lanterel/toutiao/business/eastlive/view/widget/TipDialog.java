/*
 * Wraps an AlertDialog with one OK button, and a tap on it reaches the listener as position 0.
 * Calls must run in order. builder() creates the AlertDialog.Builder that setCancelable and
 * create() use. create() builds the dialog that show() and setMessage() use, and that field stays
 * null until then.
 */
package com.lanterel.toutiao.business.eastlive.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A tip with one button; built with builder()...create(), then shown.
 */
public class TipDialog {

    public interface OnButtonClickListener {
        void onClick(int position);
    }

    private final Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private OnButtonClickListener listener;

    public TipDialog(Context context) {
        this.context = context;
    }

    public TipDialog builder() {
        // Starts with an empty message, which setMessage can replace after create().
        builder = new AlertDialog.Builder(context).setMessage("");
        return this;
    }

    public TipDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public TipDialog setCanceledOnTouchOutside(boolean cancel) {
        return this;
    }

    public TipDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TipDialog create() {
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Without a listener, a tap on OK only closes the dialog.
                if (listener != null) {
                    listener.onClick(0);
                }
            }
        });
        dialog = builder.create();
        // Outside touches never close a dialog built here.
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Null-checked, so calling it before create() does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }
}
