/*
 * Wraps a themed Dialog that shows a call layout with a call button and a cancel button. The
 * builder inflates the layout and wires both buttons in its constructor. create() hands the
 * builder to CallServiceDialog, whose show() and cancel() act on the builder's dialog. Pressing
 * call first notifies the listener, if one was given, and then dismisses; pressing cancel only
 * dismisses.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.callback.CallServiceListener;

/**
 * 打电话dialog
 */

public class CallServiceDialog {
    private final CallServiceDialogBuilder builder;

    public CallServiceDialog(CallServiceDialogBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        builder.dialog.show();
    }

    public void cancel() {
        builder.dialog.cancel();
    }

    public static class CallServiceDialogBuilder {

        private Dialog dialog;

        public CallServiceDialogBuilder(Context context, final CallServiceListener listener) {

            // The dialog is created inside the builder so both click handlers can capture it, and
            // the wrapper reads it straight from this field.
            dialog = new Dialog(context, R.style.forget_pwd_dialog);
            View layout = View.inflate(context, R.layout.dialog_call_sercice, null);
            View cancelBtn = layout.findViewById(R.id.tv_cancel);
            layout.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onConfirm();
                    }
                    dialog.cancel();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setContentView(layout);
        }

        public CallServiceDialog create() {
            return new CallServiceDialog(this);
        }
    }
}
