/*
 * Helpers shared by the video tests. open goes from MainActivity through the video tab's list to a
 * built VideoDetailActivity; layOut, tap and touch drive views the way a user could, and packet
 * finds the countdown overlay.
 */
package com.lanterel.toutiao.business.video;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.business.newsdetail.view.widget.RedPacketView;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.lanterel.toutiao.TestAccounts.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's 视频 tab on the API stand-in, and the video page that a tap on one of its videos opens. */
class VideoTab {

    static ActivityController<VideoDetailActivity> open(int position) throws Exception {
        StubApi.start();
        // The tab button is clicked and the looper idled so the tab switch runs. After four videos
        // load, the list is laid out so the tapped row has a view holder. The detail page is built
        // from the Intent the app actually started, so its extras are the app's own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bottom_subscribt).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.rv_video);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VideoDetailActivity.class, started).setup();
    }

    /** Lays a list out at the screen's 320 px width, tall enough for all of its rows. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
    }

    /** A tap that a user can make: on a shown, enabled view. */
    static void tap(View view) {
        // Unlike touch, tap does not check whether another view covers this one.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger on the centre of a shown view, sent through its window; fails when another view takes the touch. */
    static void touch(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view.isShown() && view.isEnabled());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // These are the window coordinates of the centre. For example, a view at (40, 100) of size
        // 80x30 gives (80, 115).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The pressed state is checked between down and up: if another view takes the DOWN, this
        // one never becomes pressed.
        assertTrue("another view took the touch", view.isPressed());
        // The UP comes 50 ms later at the same point, completing a click on the pressed view.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The watch-reward countdown that the page lays over itself, or null. */
    static RedPacketView packet(VideoDetailActivity activity) {
        // Only direct children of root_layout are searched, so an overlay nested deeper gives
        // null.
        ViewGroup root = activity.findViewById(R.id.root_layout);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof RedPacketView) return (RedPacketView) root.getChildAt(i);
        }
        return null;
    }
}
