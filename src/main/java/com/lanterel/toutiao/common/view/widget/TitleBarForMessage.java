/*
 * Adds boolean and spelled-out shortcuts over TitleBar's setters.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The message centre's title bar: a TitleBar whose layout adds the tab strip (magic_indicator).
 */
public class TitleBarForMessage extends TitleBar {

    public TitleBarForMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String title) {
        setTitelText(title);
    }

    public void showRightBtn(boolean show) {
        // Toggles only the right text button; the right image button is left as it was.
        setRightBtnTvVisibility(show ? VISIBLE : GONE);
    }
}
