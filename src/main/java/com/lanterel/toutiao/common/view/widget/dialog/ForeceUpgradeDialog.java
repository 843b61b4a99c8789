/*
 * Inflates dialog_force_upgrade in the upgrade_dialog style. The Builder makes the dialog and
 * keeps references to its title and content views, plus one click listener. The update button has
 * no dismiss call, so the dialog stays open after a tap.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.R;

/**
 * Offers to install a downloaded version that the app must update to; one button, "install".
 */
public class ForeceUpgradeDialog extends Dialog {

    public ForeceUpgradeDialog(Context context) {
        super(context, R.style.upgrade_dialog);
        setContentView(R.layout.dialog_force_upgrade);
    }

    public static class Builder {

        public interface ClickUpdateButtonListener {
            void onClickUpdateButton();
        }

        private final Context context;
        /**
         * The two view fields are set by create and point to the views of the last dialog created;
         * before the first create they are null.
         */
        private TextView titleView;
        private TextView contentView;
        private ClickUpdateButtonListener updateListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The button tells the listener set on this builder at click time.
         */
        public ForeceUpgradeDialog create(String content) {
            ForeceUpgradeDialog dialog = new ForeceUpgradeDialog(context);
            // The layout must hold tv_title, tv_content and tv_update, and the first two must be
            // TextViews.
            titleView = (TextView) dialog.findViewById(R.id.tv_title);
            contentView = (TextView) dialog.findViewById(R.id.tv_content);
            contentView.setText(content);
            dialog.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateListener is read when the tap happens, so
                    // setUpdateButtonOnClickListener works before or after create.
                    if (updateListener != null) {
                        updateListener.onClickUpdateButton();
                    }
                }
            });
            return dialog;
        }

        public void setUpdateTitleText(String title) {
            // Before create, titleView is null and this call does nothing.
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        public void setUpdateContentText(String content) {
            // This replaces the text that create set, in the last dialog created.
            if (contentView != null) {
                contentView.setText(content);
            }
        }

        public void setUpdateButtonOnClickListener(ClickUpdateButtonListener listener) {
            updateListener = listener;
        }
    }
}
