/*
 * Wraps an AlertDialog that is built once in the constructor with a message, a confirm button and
 * the platform's cancel button.
 */
package com.lanterel.toutiao.common.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a confirm and a cancel button.
 */
public class CommonDialog {

    private final AlertDialog dialog;

    public CommonDialog(Context context, String message, String confirm, final Runnable onConfirm) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog closes itself after a button tap, so onConfirm runs without
                        // any dismiss call here.
                        onConfirm.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void disMiss() {
        // The check lets disMiss be called at any time, even before show or after the dialog has
        // closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
