/*
 * A plain Dialog on the given context, with no content, title or style set here.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The tip that asks to refresh the news.
 */
public class RefreshTipDialog extends Dialog {

    public RefreshTipDialog(Context context) {
        super(context);
    }
}
