/*
 * Login prompt handle whose disMiss takes no action in this class.
 */
package com.lanterel.toutiao.common.view.widget;

/**
 * The shown prompt to log in.
 */
public class RemindLoginDialog {

    public void disMiss() {
    }
}
