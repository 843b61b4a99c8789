/*
 * Adds fling detection on top of BaseActivity. While gestures are enabled, every touch event is
 * first fed to a GestureDetector and then dispatched as usual. The detector's onFling sorts each
 * fling into one of four directions by the larger of its horizontal and vertical movement, and
 * calls the matching ScrollListener method. Gestures are off until setGestureEnabled(true), and
 * the listener can be set at any time.
 */
package com.lanterel.toutiao.common.view.activity.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

/**
 * A screen that hears the app's NotifyMsgBroadcaster messages while it exists and, when gestures
 * are on, tells its ScrollListener about flings (up means the content moves up, toward its end).
 */
public class BaseXINActivity extends BaseActivity {

    public interface ScrollListener {
        void onScrollLeft();

        void onScrollRight();

        void onScrollUp();

        void onScrollDown();
    }

    private boolean gestureEnabled;
    private ScrollListener scrollListener;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifyMsgBroadcaster.getInstance().addObserver(this);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector never saw the down event, for example when
                // gestures were enabled in the middle of a touch. Such a fling is ignored.
                if (scrollListener == null || e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Equal movement counts as vertical. Example: dx = -120, dy = 40 gives
                // onScrollLeft. dx = 30, dy = -200 (the finger moved up) gives onScrollUp. A fling
                // with dx = 0 and dy = 0 gives onScrollDown.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        scrollListener.onScrollRight();
                    } else {
                        scrollListener.onScrollLeft();
                    }
                } else if (dy < 0) {
                    scrollListener.onScrollUp();
                } else {
                    scrollListener.onScrollDown();
                }
                // The fling is never consumed, and dispatchTouchEvent ignores the detector's
                // result anyway.
                return false;
            }
        });
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureEnabled && gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        // The detector only watches. Every event still goes through the normal dispatch, so views
        // below receive every touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Unregisters again before super.onDestroy, matching the registration in onCreate.
        NotifyMsgBroadcaster.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
