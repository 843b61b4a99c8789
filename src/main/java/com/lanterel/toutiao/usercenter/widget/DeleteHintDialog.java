/*
 * Shows a two-button confirmation dialog whose title comes from the caller, with the outer class
 * forwarding show() and cancel() to the Builder's single Dialog. Confirm calls
 * CallServiceListener.onConfirm when a listener is given and then closes the dialog, while cancel
 * only closes it.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.callback.CallServiceListener;

public class DeleteHintDialog {
    private final Builder builder;

    public DeleteHintDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        builder.dialog.show();
    }

    public void cancel() {
        builder.dialog.cancel();
    }

    public static class Builder {
        private final Dialog dialog;

        public Builder(Context context, String title, final CallServiceListener listener) {
            dialog = new Dialog(context, R.style.forget_pwd_dialog);
            final View rootView = View.inflate(context, R.layout.dialog_delete_hint, null);

            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            // A null or empty title keeps whatever text the layout already holds.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            View tvCancel =  rootView.findViewById(R.id.tv_cancel);
            View tvConfirm =  rootView.findViewById(R.id.tv_confirm);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onConfirm();
                    dialog.cancel();
                }
            });

            // No window attributes are changed, so size and placement come from the
            // forget_pwd_dialog style and the Dialog defaults.
            dialog.setContentView(rootView);

        }

        public DeleteHintDialog build() {
            return new DeleteHintDialog(this);
        }

    }
}
