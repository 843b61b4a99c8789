/*
 * Holds only the listener interface for the login prompt's two buttons.
 */
package com.lanterel.toutiao.common.view.widget;

/**
 * The prompt to log in before an action that needs it.
 */
public class RemindLoginDiaFactory {

    public interface OnDialogListener {
        void OnLogin();

        void OnCancel();
    }
}
