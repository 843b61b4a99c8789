/*
 * Shows a dialog at the bottom of the screen with three choices: reset the password, contact
 * manual service, or cancel. Each choice closes the dialog first. The first two then call their
 * own CallServiceListener when it is not null, and either listener may be null on its own. The
 * outer class only forwards show() and cancel() to the Builder's Dialog.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.callback.CallServiceListener;

public class ForgetPwdDialog {
    private final Builder builder;

    public ForgetPwdDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        builder.dialog.show();
    }

    public void cancel() {
        builder.dialog.cancel();
    }

    public static class Builder {
        private Dialog dialog;

        public Builder(Context context, final CallServiceListener resetListener, final CallServiceListener manualServiceListener) {
            dialog = new Dialog(context, R.style.forget_pwd_dialog);
            final View rootView = View.inflate(context, R.layout.dialog_forget_pwd, null);

            View tvManualService = rootView.findViewById(R.id.tv_manual_service);
            View tvCancel = rootView.findViewById(R.id.tv_cancel);
            View tvRestPwd = rootView.findViewById(R.id.tv_rest_pwd);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            tvRestPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes before calling back, the reverse of DeleteHintDialog's confirm, so
                    // the callback runs with this dialog already cancelled.
                    dialog.cancel();
                    if (resetListener != null)
                        resetListener.onConfirm();
                }
            });
            tvManualService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dialog.cancel();
                    if (manualServiceListener != null)
                        manualServiceListener.onConfirm();
                }
            });


            dialog.setContentView(rootView);
            // Attributes are read after setContentView and written back. Content-sized width and
            // height with Gravity.BOTTOM place the dialog against the bottom edge.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(attributes);


        }

        public ForgetPwdDialog build() {
            return new ForgetPwdDialog(this);
        }


    }
}
