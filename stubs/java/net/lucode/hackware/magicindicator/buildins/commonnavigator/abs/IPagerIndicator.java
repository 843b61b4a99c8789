// Stand-in for MagicIndicator's IPagerIndicator (not served): the mark under the titles; it gets the titles' bounds and the scroll position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The library's indicator takes PositionData rather than Rect and also has onPageSelected and
 * onPageScrollStateChanged.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<Rect> titleBounds);
}
