/*
 * Checks that a code sent through NotifyMsgBroadcaster reaches onNotifyMessage in a BaseActivity
 * subclass, and that BaseActivity's mContext is the activity itself.
 */
package com.lanterel.toutiao.common.view.activity.base;

import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Minimal subclass that keeps the last code it was notified with.
     */
    public static class Screen extends BaseActivity {
        int code;

        @Override
        protected void onNotifyMessage(NotifyMsgEntity entity) {
            code = entity.getCode();
        }
    }

    @Test
    public void broadcastReachesOnNotifyMessage() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The activity is registered by hand and removed at the end so it doesn't stay on the
        // shared singleton for other tests.
        NotifyMsgBroadcaster.getInstance().addObserver(screen);
        NotifyMsgBroadcaster.getInstance().notifyCode(17);
        // Idling the main looper delivers the notification before code is read.
        ShadowLooper.idleMainLooper();
        assertEquals(17, screen.code);
        assertEquals(screen, screen.mContext);
        NotifyMsgBroadcaster.getInstance().deleteObserver(screen);
    }
}
