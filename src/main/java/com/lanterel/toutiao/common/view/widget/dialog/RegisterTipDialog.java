/*
 * Wires everything in the constructor: it sets the layout, removes the window decor padding,
 * forces both dimensions to MATCH_PARENT, and then attaches the click handlers. The listener may
 * be set at any later point, because the handlers read it only at click time.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.widget.RemindLoginDiaFactory;

/**
 * Full-screen tip dialog offering login or cancel. It reuses RemindLoginDiaFactory's listener
 * interface.
 */
public class RegisterTipDialog extends Dialog {

    private View mLoginView;
    private View mRefuseView;
    private RemindLoginDiaFactory.OnDialogListener mListener;

    public RegisterTipDialog(Context context) {
        super(context, R.style.RefreshTipDialog);
        setContentView(R.layout.dialog_register_tip);
        mLoginView = findViewById(R.id.tv_login);
        mRefuseView = findViewById(R.id.tv_cancel);
        Window mWindow = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT size below reach the window edges with
        // no inset from the decor.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mParams);
        setAction();
    }

    private void setAction() {

        mLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so the listener acts with this
                // dialog already closing. With a null listener, the tap just closes it.
                dismiss();
                if (mListener != null) {
                    mListener.OnLogin();
                }
            }
        });
        mRefuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.OnCancel();
                }
            }
        });
    }

    public void setOnDialogListener(RemindLoginDiaFactory.OnDialogListener mListener) {
        this.mListener = mListener;
    }
}
