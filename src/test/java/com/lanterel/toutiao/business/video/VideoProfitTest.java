/*
 * Tests the watch-to-earn countdown and the author tip on VideoDetailActivity against StubApi.
 * Pages come from VideoTab.open, which goes through the home screen as a user would. Each page is
 * recorded in opened so the @After method can pause, stop and destroy them all. Coins are read
 * back from the server with a blocking getAccount call, so the checks show what was really
 * credited and not just what the screen says.
 */
package com.lanterel.toutiao.business.video;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.business.reward.view.RewardActivity;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.business.video.view.widget.VideoPlayerView;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.lanterel.toutiao.TestAccounts.waitFor;
import static com.lanterel.toutiao.business.video.VideoTab.packet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Watch-to-earn and the author tip on the video detail page, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoProfitTest {

    /**
     * Every page opened by the current test, oldest first; open() returns the last one.
     */
    private final List<ActivityController<VideoDetailActivity>> opened = new ArrayList<>();

    /** Closed pages stop their player's wall-clock timers, which would claim for the next test's user. */
    @After
    public void close() {
        for (ActivityController<VideoDetailActivity> page : opened) page.pause().stop().destroy();
    }

    @Before
    public void startApi() throws Exception {
        StubApi.start();
    }

    /** The 视频 tab's first video, v1001, which a media account (dfh42, 风光视频) published. */
    private VideoDetailActivity open() throws Exception {
        opened.add(VideoTab.open(0));
        return opened.get(opened.size() - 1).get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String gold() {
        // toBlocking().first() waits on the calling thread for the observable's first emission and
        // returns the gold amount as a string.
        return ApiClient.createApiService(ApiService.class).getAccount().toBlocking().first().getData().getGold().getAmount();
    }

    private static VideoPlayerView player(VideoDetailActivity activity) {
        return (VideoPlayerView) ((ViewGroup) activity.findViewById(R.id.layout_video_small_container)).getChildAt(0);
    }

    @Test
    public void aVideoWatchedToItsEndCreditsItOnceAndOffersShareAndReplay() throws Exception {
        TestAccounts.loginNewUser();
        VideoDetailActivity activity = open();
        // Each poll idles the looper 40 ms until the countdown overlay is present and shows its
        // starting text.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
            return packet(activity) != null && "小主，再看10秒".equals(text(packet(activity), R.id.text_count_down_time));
        });
        // The player's watch timer runs on the wall clock and the player on the looper's: both go
        // at the same pace, as for a user watching, until ten seconds of play earn the coins.
        long end = System.currentTimeMillis() + 20000;
        // Each pass advances the looper by the real time that passed since the last one. For
        // example, a 20 ms sleep that takes 23 ms idles 23 ms, so the two clocks never drift
        // apart. The 20 s deadline is twice the ten seconds needed.
        long last = System.currentTimeMillis();
        while (packet(activity).findViewById(R.id.layout_red_packet_open).getVisibility() != View.VISIBLE) {
            assertEquals(true, System.currentTimeMillis() < end);
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
        // The overlay and the server account both read 10, so the credit reached the server.
        assertEquals("10", text(packet(activity), R.id.text_money));
        assertEquals("10", gold());

        // At its end the video offers to be shared or played again.
        ShadowLooper.idleMainLooper(IjkMediaPlayer.NOMINAL_DURATION, TimeUnit.MILLISECONDS);
        assertEquals(false, player(activity).isPlaying());
        ViewGroup shareView = activity.findViewById(R.id.videoShareView);
        // Its own dark backing hides the player's button, so both labels read.
        assertEquals(0xFF, ((ColorDrawable) shareView.getBackground()).getAlpha());
        // The share view's second child starts the video again, which hides the share view.
        VideoTab.tap(shareView.getChildAt(1));
        waitFor(() -> player(activity).isPlaying());
        assertEquals(View.GONE, shareView.getVisibility());

        // The same video again: the stand-in says it pays nothing more, so no countdown.
        VideoDetailActivity again = open();
        // About a second of real time and looper turns gives the server's answer time to arrive.
        // Only then does the absent overlay and unchanged gold show that no second credit was
        // offered.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(packet(again));
        assertEquals("10", gold());
    }

    @Test
    public void loggedOutTheCountdownIsShownWithoutAskingTheServer() throws Exception {
        AccountUtils.logout();
        // The overlay is present right after open returns, with no wait, because no server answer
        // is involved.
        assertNotNull(packet(open()));
    }

    /** The tip button in the media-account header, and the screen it starts. */
    private Intent tip(VideoDetailActivity activity) {
        // The related list is laid out so its header row, child 0, exists. found.get(0) throws if
        // that row has no view with the tip text.
        ListView list = activity.findViewById(R.id.video_listView);
        VideoTab.layOut(list);
        ArrayList<View> found = new ArrayList<>();
        list.getChildAt(0).findViewsWithText(found, activity.getString(R.string.video_reward), View.FIND_VIEWS_WITH_TEXT);
        VideoTab.tap(found.get(0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tipGoesToTheAuthorOfTheVideo() throws Exception {
        AccountUtils.logout();
        // Logged out, the tip starts the registration screen instead of the tip screen.
        assertEquals(XnCheckRegistActivity.class.getName(), tip(open()).getComponent().getClassName());

        TestAccounts.loginNewUser();
        Intent intent = tip(open());
        assertEquals(RewardActivity.class.getName(), intent.getComponent().getClassName());
        RewardActivity page = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        assertEquals("风光视频", text(page.getWindow().getDecorView(), R.id.tv_reward_author));

        // A device without a usable id is refused; the server's message is shown.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "0000");
        page.findViewById(R.id.btn_reward).performClick();
        waitFor(() -> "缺少参数adPlacementId".equals(ShadowToast.getTextOfLatestToast()));

        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        page.findViewById(R.id.btn_reward).performClick();
        waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one tip was recorded for the current customer, and it went to dfh42, the video's
        // publisher. The tip screen then finishes itself.
        assertEquals(Collections.singletonList("dfh42"), StubApi.start().peekRewardsTaken(AccountUtils.getCustomerId()));
        assertEquals(true, page.isFinishing());
    }
}
