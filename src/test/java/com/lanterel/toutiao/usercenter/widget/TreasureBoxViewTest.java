/*
 * Builds a TreasureBoxView on the application context and drives its timer with Robolectric's
 * main-looper clock. It listens on the NotifyMsgBroadcaster singleton to see what the box
 * broadcasts when the countdown ends.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The treasure box counts down in HH:MM:SS and opens (code 301) when the time is up. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxViewTest {

    @Test
    public void countdownOpensTheBox() {
        List<Integer> codes = new ArrayList<>();
        // Collects every notified code, and assumes each argument is a NotifyMsgEntity.
        Observer observer = (o, arg) -> codes.add(((NotifyMsgEntity) arg).getCode());
        NotifyMsgBroadcaster.getInstance().addObserver(observer);
        try {
            TreasureBoxView box = new TreasureBoxView(RuntimeEnvironment.getApplication());
            box.startCountDown(3725);
            TextView text = box.findViewById(R.id.text_count_down);
            View boxLayout = box.findViewById(R.id.rl_baoxiang);
            // 3725 s is 1 h, 2 min and 5 s, so the first display is 01:02:05.
            assertEquals("01:02:05", text.getText().toString());
            assertFalse(boxLayout.isEnabled());

            // Advancing the clock by the whole 3725 s runs every queued tick, which ends the
            // countdown.
            ShadowLooper.idleMainLooper(3725, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(boxLayout.isEnabled());
            assertEquals(View.GONE, text.getVisibility());
            assertTrue(codes.contains(301));
        } finally {
            // Removed in finally so the singleton does not carry this observer, and the list it
            // fills, into later tests.
            NotifyMsgBroadcaster.getInstance().deleteObserver(observer);
        }
    }
}
