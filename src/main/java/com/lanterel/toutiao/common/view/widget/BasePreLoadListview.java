/*
 * A ListView subclass whose only constructor takes an AttributeSet, so it is created by layout
 * inflation.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the read history; ListPreloader attaches to it.
 */
public class BasePreLoadListview extends ListView {

    public BasePreLoadListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
