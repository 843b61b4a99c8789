/*
 * Robolectric tests that launch VideoDetailActivity for video v1001, served by StubApi, and check
 * four things: the title and related-video list, playback with and without a network, the comment
 * panel with its login gate, and that stay reports stop once the pages close. startApi runs before
 * each test and records the base URL that openVideo builds the video's page and media links from.
 * Every test assigns page, and the @After method closes it, so a test must build a page before it
 * ends.
 */
package com.lanterel.toutiao.business.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    private String baseUrl;
    /**
     * Assigned by each test. JUnit makes a new instance per test, so a test that never assigns it
     * would make close() throw a NullPointerException.
     */
    private ActivityController<VideoDetailActivity> page;

    /** A closed page stops its player's wall-clock timers, which would claim the watch reward in a later test. */
    @After
    public void close() {
        page.close();
    }

    @Before
    public void startApi() throws Exception {
        // The base URL is kept so the Intent's page and mp4 links point at the StubApi server
        // started for this test.
        baseUrl = StubApi.start().getBaseUrl();
    }

    /** What the video tab passes for the stand-in's video v1001 (ActivityLauncher.openVideoDetail). */
    private Intent openVideo() {
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(baseUrl + "/video/v1001.html");
        info.setTopic("航拍长江三峡的清晨");
        info.setSource("风光视频");
        info.setType("vtuijian");
        info.setVideo_link(baseUrl + "/video/v1001.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("topNewsInfo", info);
        // "index" is put as the string "0", not an int. The Intent is built with the same
        // "topNewsInfo" and "restart" extras that VideoPagerTest sees the list start.
        intent.putExtra("index", "0");
        intent.putExtra("restart", true);
        intent.putExtra("from", "videoList");
        return intent;
    }

    @Test
    public void showsTitleAndRelatedVideosAndPlays() throws Exception {
        // setup() runs create, start and resume and makes the window visible, so the related list
        // and the player begin loading before this returns.
        page = Robolectric.buildActivity(VideoDetailActivity.class, openVideo()).setup();
        VideoDetailActivity activity = page.get();
        final ListView related = (ListView) activity.findViewById(R.id.video_listView);
        assertEquals("航拍长江三峡的清晨", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());

        // The header is item 0; the stand-in sends the other four videos of the channel.
        TestAccounts.waitFor(() -> related.getAdapter().getCount() == 5);
        // The loop starts at 1 to skip the header row, and checks that the opened video is not
        // repeated among its related items.
        for (int i = 1; i < 5; i++) {
            NewsEntity item = (NewsEntity) related.getAdapter().getItem(i);
            assertNotEquals("航拍长江三峡的清晨", item.getTopic());
        }
        assertEquals("老街里的手艺人：竹编", ((NewsEntity) related.getAdapter().getItem(1)).getTopic());
        View likes = activity.findViewById(R.id.vi_like_andr_dislike);
        assertEquals(View.VISIBLE, likes.getVisibility());

        // With a network the video plays in the page's player.
        TestAccounts.waitFor(() -> activity.findViewById(R.id.iv_video_play).getVisibility() == View.GONE
                && isPlaying(activity));
    }

    /**
     * This assumes the page's VideoPlayerView is the first child of the small container; a missing
     * child or another view type throws instead of returning false.
     */
    private static boolean isPlaying(VideoDetailActivity activity) {
        View player = ((android.view.ViewGroup) activity.findViewById(R.id.layout_video_small_container)).getChildAt(0);
        return ((com.lanterel.toutiao.business.video.view.widget.VideoPlayerView) player).isPlaying();
    }

    @Test
    public void withoutNetworkShowsThePlayButtonInsteadOfPlaying() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before the page is built, so the page is offline from its first
        // lifecycle call.
        shadowOf(manager).setActiveNetworkInfo(null);
        page = Robolectric.buildActivity(VideoDetailActivity.class, openVideo()).setup();
        VideoDetailActivity activity = page.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_video_play).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_video_thumb).getVisibility());
        // The play button and thumbnail are shown and the player is idle, which is the opposite of
        // the waited-for state in the online test.
        assertEquals(false, isPlaying(activity));
    }

    @Test
    public void commentBarOpensThePanelAndSendsThroughTheStandIn() throws Exception {
        // Being logged out makes a non-empty comment go to the registration screen instead of
        // being posted.
        com.lanterel.toutiao.utils.AccountUtils.logout();
        page = Robolectric.buildActivity(VideoDetailActivity.class, openVideo()).setup();
        VideoDetailActivity activity = page.get();
        View panel = activity.findViewById(R.id.review_layout);
        // The comment count toggles the panel: the first click shows it and the second hides it
        // again.
        activity.findViewById(R.id.tv_commentNum).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.tv_commentNum).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        ListView list = activity.findViewById(R.id.review_listView);
        // The list must finish loading before it is counted, or before would be too low and the
        // later count checks would be off.
        TestAccounts.waitFor(() -> activity.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        int before = list.getCount();
        // An empty comment only shows a toast and starts nothing, so the login gate is reached
        // only by real text.
        send(activity, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        send(activity, "好");
        assertEquals(XnCheckRegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestAccounts.loginNewUser();
        // A result code of -1 is Activity.RESULT_OK. After loginNewUser this stands for a
        // successful registration, and the send button of the latest dialog then posts the pending
        // comment.
        shadowOf(activity).receiveResult(new Intent(activity, XnCheckRegistActivity.class), -1, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        TestAccounts.waitFor(() -> list.getCount() == before + 1);
        // The new comment is read at position 0, so the list shows the newest comment first.
        assertEquals("好", ((CommentInfo) list.getItemAtPosition(0)).getContent());

        // The page is closed and rebuilt, so the comment has to come back from StubApi and not
        // just from the old adapter.
        close();
        page = Robolectric.buildActivity(VideoDetailActivity.class, openVideo()).setup();
        VideoDetailActivity again = page.get();
        ListView listed = again.findViewById(R.id.review_listView);
        TestAccounts.waitFor(() -> listed.getCount() == before + 1);
        assertEquals("好", ((CommentInfo) listed.getItemAtPosition(0)).getContent());
    }

    /** A page opened over another, then both closed: neither keeps reporting the stay (every 10 s). */
    @Test
    public void pagesClosedAfterAnotherOpenedOverThemStopReportingTheStay() throws Exception {
        // The first page is set up and then paused and stopped, as happens when a second page
        // opens over it.
        ActivityController<VideoDetailActivity> first = Robolectric.buildActivity(VideoDetailActivity.class, openVideo()).setup();
        first.pause().stop();
        page = Robolectric.buildActivity(VideoDetailActivity.class, openVideo()).setup();
        close();
        // The first page is brought back to the foreground before it closes, in the order a user
        // going back would see.
        first.restart().resume();
        first.close();
        // The log is cleared after both pages close, so only reports made afterwards count.
        // Sleeping 10.5 s of real time outlasts one 10 s interval of any timer still running.
        ShadowLog.clear();
        Thread.sleep(10500);
        assertEquals(0, ShadowLog.getLogsForTag("NewsDetailTracker").size());
    }

    /**
     * send assumes that clicking tv_write_post makes its input dialog the latest one, and that no
     * other dialog opens in between.
     */
    private static void send(VideoDetailActivity activity, String text) {
        activity.findViewById(R.id.tv_write_post).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }
}
