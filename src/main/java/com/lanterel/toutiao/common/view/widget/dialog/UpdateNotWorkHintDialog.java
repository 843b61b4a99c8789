/*
 * Only a container for a Builder that makes the offline warning dialog from
 * dialog_update_no_network in the upgrade_dialog style. The layout must hold tv_ok and tv_cancel.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lanterel.toutiao.R;

/**
 * Warns that the phone is offline before an update download; "download anyway" or "cancel".
 */
public class UpdateNotWorkHintDialog {

    public static class Builder {

        public interface ClickOkButtonListener {
            void onClickOkButton();
        }

        public interface ClickCancleButtonListener {
            void onClickCancleButton();
        }

        /**
         * Creating the Dialog needs an Activity because it gets a window of its own.
         */
        private final Activity activity;
        /**
         * The two listener fields are shared by every dialog this builder creates, and are
         * replaced by the setters.
         */
        private ClickOkButtonListener okListener;
        private ClickCancleButtonListener cancelListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * A new dialog on each call; its buttons dismiss it, then tell the listeners set on this
         * builder at click time.
         */
        public Dialog create() {
            // Each call builds a separate dialog, so calling create twice gives two independent
            // dialogs.
            final Dialog dialog = new Dialog(activity, R.style.upgrade_dialog);
            dialog.setContentView(R.layout.dialog_update_no_network);
            dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, so the listener can open another
                    // dialog or start the download without this one on top.
                    dialog.dismiss();
                    if (okListener != null) {
                        // The null check makes ok a plain close when no listener has been set.
                        okListener.onClickOkButton();
                    }
                }
            });
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        // Listeners are read at tap time, so the setters work before or after
                        // create.
                        cancelListener.onClickCancleButton();
                    }
                }
            });
            return dialog;
        }

        public void setOkButtonOnClickListener(ClickOkButtonListener listener) {
            okListener = listener;
        }

        public void setCancleButtonOnClickListener(ClickCancleButtonListener listener) {
            cancelListener = listener;
        }
    }
}
