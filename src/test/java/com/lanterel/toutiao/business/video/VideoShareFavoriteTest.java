/*
 * Tests the video page's bar and share sheet on the first video of the video tab, with
 * Robolectric's native graphics. Bar buttons are pressed with touch, which fails if the countdown
 * overlay covers them, while sheet items use tap. Favorites are checked both in FavoriteStore and
 * by counting rows on the favorites page, using FavoriteActivityTest's helpers.
 */
package com.lanterel.toutiao.business.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.favorite.view.fragment.FavoriteVideoFragment;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.view.widget.dialog.RewardDialog;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.push.FavoriteStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanterel.toutiao.business.favorite.FavoriteActivityTest.open;
import static com.lanterel.toutiao.business.favorite.FavoriteActivityTest.page;
import static com.lanterel.toutiao.business.favorite.FavoriteActivityTest.rows;
import static com.lanterel.toutiao.business.video.VideoTab.packet;
import static com.lanterel.toutiao.business.video.VideoTab.tap;
import static com.lanterel.toutiao.business.video.VideoTab.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video page's bar (赞, 存, 分享, the comment count) and its share sheet, on the first video of
 * the 视频 tab, each bar button touched through the window with the watch-reward countdown on the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoShareFavoriteTest {

    private ActivityController<VideoDetailActivity> page;

    /** A closed page stops its player's wall-clock timers, which would claim the watch reward in a later test. */
    @After
    public void close() {
        page.pause().stop().destroy();
    }

    private VideoDetailActivity openVideo() throws Exception {
        page = VideoTab.open(0);
        VideoDetailActivity activity = page.get();
        // Waiting for the countdown overlay means every touch happens while it is on screen, which
        // is when a covered button would lose the touch.
        TestAccounts.waitFor(() -> packet(activity) != null);
        return activity;
    }

    private Dialog openSheet() throws Exception {
        // The sheet is taken to be the latest dialog once layout_share has been touched.
        touch(openVideo().findViewById(R.id.layout_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static String collection(Dialog sheet) {
        return ((TextView) sheet.findViewById(R.id.tv_collection)).getText().toString();
    }

    private TopNewsInfo video() {
        // Favorites are looked up by the TopNewsInfo the page was opened with, read back from its
        // Intent.
        return (TopNewsInfo) page.getIntent().getSerializableExtra("topNewsInfo");
    }

    private static int favoriteVideos() {
        // Opens the favorites page at tab 1 and counts the rows of its video fragment.
        return rows(page(open(1), FavoriteVideoFragment.class));
    }

    @Test
    public void barShareOpensTheSheetWhoseCollectTogglesAndWhichSharesTopicAndLink() throws Exception {
        Dialog sheet = openSheet();
        // The collect label switches between 收藏 and 取消收藏 with each tap. The toasts are waited for
        // because the change finishes later, not within the tap.
        assertEquals("收藏", collection(sheet));
        tap(sheet.findViewById(R.id.ll_collection));
        TestAccounts.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FavoriteStore.getInstance().isFavorited(video()));
        assertEquals("取消收藏", collection(sheet));

        tap(sheet.findViewById(R.id.ll_collection));
        TestAccounts.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FavoriteStore.getInstance().isFavorited(video()));

        tap(sheet.findViewById(R.id.iv_share_msg));
        // The SMS Intent is read from the application's started activities. Its body must be the
        // topic, a newline, then an http link that contains v1001.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.startsWith("航拍长江三峡的清晨\nhttp://") && body.contains("v1001"));
    }

    @Test
    public void loggedInBarSaveStoresTheVideoAndASecondTapRemovesItAndTheCountOpensTheComments() throws Exception {
        // Logged in, saving shows up on the favorites page, and a second touch empties it again.
        TestAccounts.loginNewUser();
        VideoDetailActivity activity = openVideo();
        touch(activity.findViewById(R.id.layout_save));
        TestAccounts.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, favoriteVideos());
        assertEquals("航拍长江三峡的清晨", FavoriteStore.getInstance().getFavorites().get(0).getTopNewsInfo().getTopic());

        touch(activity.findViewById(R.id.layout_save));
        TestAccounts.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, favoriteVideos());

        touch(activity.findViewById(R.id.tv_commentNum));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.review_layout).getVisibility());
    }

    @Test
    public void barRewardAsksToLogInAndLoggedInOpensTheRewardDialog() throws Exception {
        AccountUtils.logout();
        VideoDetailActivity activity = openVideo();
        touch(activity.findViewById(R.id.layout_reward));
        assertEquals(XnCheckRegistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestAccounts.loginNewUser();
        // The same page is touched again after login without being reopened, and this time it
        // shows a RewardDialog instead of the registration screen.
        touch(activity.findViewById(R.id.layout_reward));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
    }

    @Test
    public void offlineCollectOnlyToasts() throws Exception {
        Dialog sheet = openSheet();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped only after the sheet is open, so only the collect action sees the
        // page offline; the label and the store stay unchanged.
        shadowOf(manager).setActiveNetworkInfo(null);
        tap(sheet.findViewById(R.id.ll_collection));
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", collection(sheet));
        assertFalse(FavoriteStore.getInstance().isFavorited(video()));
    }
}
