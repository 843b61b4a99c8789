/*
 * Callback for a tapped control together with the item it acts on. The item is passed as Object,
 * so the receiver casts it.
 */
package com.lanterel.toutiao.common.view;

import android.view.View;

/**
 * A tap on a control of a comment or share sheet, with the item it acts on.
 */
public interface CommentActionListener {

    void onClick(View v, Object item);
}
