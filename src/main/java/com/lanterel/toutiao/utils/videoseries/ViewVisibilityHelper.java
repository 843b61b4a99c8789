/*
 * Measures how much of a view's height is on screen, as a whole percentage from 0 to 100. One
 * lazily created instance is shared. Each getVisiblePercent call overwrites its single Rect before
 * the two private checks read it.
 */
package com.lanterel.toutiao.utils.videoseries;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityHelper {

  private static ViewVisibilityHelper instance = null;

  private final Rect visibleRect = new Rect();

  private ViewVisibilityHelper() {

  }

  public static ViewVisibilityHelper getInstance() {
    if (instance == null) {
      synchronized (ViewVisibilityHelper.class) {
        if (instance == null) {
          instance = new ViewVisibilityHelper();
        }
      }
    }
    return instance;
  }

  /**
   * 计算view的可见区域，并返回可见百分比。 百分比：0 ~ 100
   */
  public int getVisiblePercent(View view) {
    final int percentage;
    // Nothing of a view scrolled wholly off screen is visible, whatever the rect still holds.
    if (!view.getLocalVisibleRect(visibleRect)) {
      return 0;
    }
    final int height = view.getHeight();

    if (isTopClipped()) {
      // Only the lower part shows: height 200 with a visible top of 50 gives 100*150/200 = 75, and
      // integer division drops any fraction.
      percentage = (100 * (height - visibleRect.top)) / height;
    } else {
      if (isBottomPartlyVisible(height)) {
        // Only the upper part shows: a visible bottom of 120 out of height 200 gives 60.
        percentage = (100 * visibleRect.bottom) / height;
      } else {
        percentage = 100;
      }
    }
    return percentage;
  }

  /**
   * 顶部超过了屏幕的范围
   */
  private boolean isTopClipped() {
    return visibleRect.top > 0;
  }

  /**
   * 部分底部和屏幕底部有交集。
   *
   * @param height view的高度
   */
  private boolean isBottomPartlyVisible(int height) {
    return visibleRect.bottom > 0 && visibleRect.bottom < height;
  }
}
