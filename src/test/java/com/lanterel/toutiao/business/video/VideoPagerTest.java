/*
 * Tests VideoPager, the video tab's page, hosted in a bare Activity against StubApi. They check
 * the channel strip, the first channel's videos, the Intent a tapped video starts, and reloading
 * after an account change. showVideoTab repeats the call order initData, onShow, loadData before
 * each test, then looks up the RecyclerView inside the pager's root view.
 */
package com.lanterel.toutiao.business.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.business.video.view.pager.VideoPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPagerTest {

    private Activity activity;
    private VideoPager pager;
    private RecyclerView list;

    @Before
    public void showVideoTab() throws Exception {
        StubApi.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new VideoPager(activity);
        // The pager's root becomes the content view so its views are attached to a window and can
        // be laid out and clicked.
        activity.setContentView(pager.getRootView());
        // As MainActivity does: initData when the pager is built, onShow and loadData on the tab.
        pager.initData();
        pager.onShow();
        pager.loadData();
        list = (RecyclerView) pager.getRootView().findViewById(R.id.rv_video);
    }

    private String topic(int position) {
        // Measuring and laying out at 480x2000 creates the view holders.
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, and the
        // chained call would then throw.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title))
                .getText().toString();
    }

    @Test
    public void showsChannelsAndFirstChannelVideosAndOpensTappedVideo() throws Exception {
        // The first channel has four videos, and the strip holds three channel buttons with 推荐
        // first.
        TestAccounts.waitFor(() -> list.getAdapter().getItemCount() == 4);
        LinearLayout channels = (LinearLayout) pager.getRootView().findViewById(R.id.ll_video_channels);
        assertEquals(3, channels.getChildCount());
        assertEquals("推荐", ((TextView) channels.getChildAt(0)).getText().toString());
        assertEquals("航拍长江三峡的清晨", topic(0));

        // Position 1 is the second video, so the Intent it starts carries v1002's topic, its page
        // URL and restart set to true.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        TopNewsInfo info = (TopNewsInfo) started.getSerializableExtra("topNewsInfo");
        assertEquals("老街里的手艺人：竹编", info.getTopic());
        assertTrue(info.getUrl().endsWith("/video/v1002.html"));
        assertTrue(started.getBooleanExtra("restart", false));
    }

    @Test
    public void refreshReloadsTheSelectedChannel() throws Exception {
        TestAccounts.waitFor(() -> list.getAdapter().getItemCount() == 4);
        LinearLayout channels = (LinearLayout) pager.getRootView().findViewById(R.id.ll_video_channels);
        // Tapping the second channel swaps the list to that channel's three videos.
        channels.getChildAt(1).performClick();
        TestAccounts.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // onAccountChanged empties the adapter at once, as the immediate check for 0 shows.
        // refresh then reloads the channel that is still selected, which the second channel's
        // three items and its first topic confirm.
        pager.onAccountChanged();
        assertEquals(0, list.getAdapter().getItemCount());
        pager.refresh();
        TestAccounts.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("狗狗第一次见到雪", topic(0));
    }
}
