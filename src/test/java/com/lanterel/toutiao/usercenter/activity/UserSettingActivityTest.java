/*
 * Checks the settings screen under Robolectric. It covers the cache size computed from files under
 * the app's files directory, clearing that cache with its delayed label update, and logout. Logout
 * must clear the stored login and post a logout event on the default EventBus. The clock is
 * advanced with idleFor to let the clearing animation run.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.utils.AccountUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the cache size and its clearing, and logout against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    /**
     * Collects every String posted on the bus; its handler is public because EventBus requires
     * public subscriber methods.
     */
    public static class Posted {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            events.add(event);
        }
    }

    @Test
    public void showsTheCacheSizeAndClearingEmptiesIt() throws Exception {
        UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        File news = new File(activity.getFilesDir(), "newsinfo/a");
        news.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(news)) {
            // 3 × 1024 × 1024 = 3,145,728 bytes, which the screen must show as 3.00M.
            out.write(new byte[3 * 1024 * 1024]);
        }
        // Built again because the size is read at setup; the first instance was only needed for
        // getFilesDir.
        activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tv_cache);
        assertEquals("3.00M", size.getText().toString());

        activity.findViewById(R.id.layout_clear_buffer).performClick();
        // The file and the WebView flag change during the click itself. The label only updates
        // once the clock has moved on 2400 ms.
        assertFalse(news.exists());
        assertTrue(AppConfig.webViewCacheCleared);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals("0M", size.getText().toString());
        assertEquals(View.VISIBLE, size.getVisibility());

        // Two taps, then the screen closes before the animation ends: nothing runs after it.
        ActivityController<UserSettingActivity> again = Robolectric.buildActivity(UserSettingActivity.class).setup();
        again.get().findViewById(R.id.layout_clear_buffer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        again.get().findViewById(R.id.layout_clear_buffer).performClick();
        again.pause().stop().destroy();
        // Advancing past the animation after destroy runs any callbacks it posted; the test fails
        // only if one of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
    }

    @Test
    public void logoutClearsTheLoginAndPostsLogout() throws Exception {
        TestAccounts.loginNewUser();
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        try {
            final UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
            activity.findViewById(R.id.logout_tv).performClick();
            TestAccounts.waitFor(activity::isFinishing);
            assertFalse(AccountUtils.isLoggedIn());
            assertEquals("", AccountUtils.getCustomerId());
            assertTrue(posted.events.contains(HomeTabEvent.LOGOUT));
        } finally {
            // Unregistered in finally so the default bus does not keep this subscriber into later
            // tests.
            EventBus.getDefault().unregister(posted);
        }
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsStillLoggedOut() throws Exception {
        TestAccounts.loginNewUser();
        // Replaces the stored token with one the stub does not know, so the logout request fails;
        // the local login must be cleared anyway.
        AccountUtils.saveValue("access_token", "expired");
        UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        activity.findViewById(R.id.logout_tv).performClick();
        TestAccounts.waitFor(activity::isFinishing);
        assertFalse(AccountUtils.isLoggedIn());
    }
}
