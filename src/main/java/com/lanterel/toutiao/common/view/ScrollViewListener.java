/*
 * Callback for scroll changes of an ObservableScrollView, giving the new and the previous x and y
 * offsets.
 */
package com.lanterel.toutiao.common.view;

import com.lanterel.toutiao.common.view.widget.ObservableScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
