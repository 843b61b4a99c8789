/*
 * Inflates dialog_normal_upgrade in the upgrade_dialog style. Its Builder wires a cancel button
 * and an ok button, and keeps the content view plus one listener per button. Every dialog one
 * builder creates shares those listeners, because they are read at tap time.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.R;

/**
 * Tells of a newer version with its description; "update" or "later".
 */
public class NormalUpgradeDialog extends Dialog {

    public NormalUpgradeDialog(Context context) {
        super(context, R.style.upgrade_dialog);
        setContentView(R.layout.dialog_normal_upgrade);
    }

    public static class Builder {

        public interface ClickCancleButtonListener {
            void onClickCancleButton();
        }

        public interface ClickOkButtonListener {
            void onClickOkButton();
        }

        private final Activity activity;
        /**
         * The content view of the last dialog created; it is null until create has run.
         */
        private TextView contentView;
        private ClickCancleButtonListener cancelListener;
        private ClickOkButtonListener okListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The buttons dismiss the dialog, then tell the listener set on this builder at that time.
         */
        public NormalUpgradeDialog create(String content) {
            final NormalUpgradeDialog dialog = new NormalUpgradeDialog(activity);
            // The layout must hold a TextView tv_content, along with tv_cancel and tv_ok.
            contentView = (TextView) dialog.findViewById(R.id.tv_content);
            contentView.setText(content);
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing comes first, so a listener that opens another screen or dialog
                    // finds this one already closed.
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClickCancleButton();
                    }
                }
            });
            dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A null okListener leaves the tap as a plain close.
                    if (okListener != null) {
                        okListener.onClickOkButton();
                    }
                }
            });
            return dialog;
        }

        public void setUpdateContentText(String content) {
            // Before create this does nothing, because contentView is still null.
            if (contentView != null) {
                contentView.setText(content);
            }
        }

        public void setCancleButtonOnClickListener(ClickCancleButtonListener listener) {
            cancelListener = listener;
        }

        public void setOkButtonOnClickListener(ClickOkButtonListener listener) {
            okListener = listener;
        }
    }
}
