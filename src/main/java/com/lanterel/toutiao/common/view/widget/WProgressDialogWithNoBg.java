/*
 * A Dialog whose content is a lone spinner on a window with a cleared background.
 */
package com.lanterel.toutiao.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A loading spinner on a transparent dialog.
 */
public class WProgressDialogWithNoBg extends Dialog {

    private WProgressDialogWithNoBg(Context context) {
        super(context);
    }

    public static WProgressDialogWithNoBg createDialog(Context context) {
        WProgressDialogWithNoBg dialog = new WProgressDialogWithNoBg(context);
        dialog.setContentView(new ProgressBar(context));
        // The check guards against getWindow returning null. The transparent background leaves
        // only the spinner visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
