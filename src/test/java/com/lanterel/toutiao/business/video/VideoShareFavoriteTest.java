package com.lanterel.toutiao.business.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.utils.push.FavoriteStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video page's share sheet: its 收藏 button keeps the video in the favourites. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareFavoriteTest {

    private TopNewsInfo info;

    /** The stand-in's video v1001 as the video tab opens it, with the player's share button tapped. */
    private Dialog openSheet() throws Exception {
        String baseUrl = StubApi.start().getBaseUrl();
        info = new TopNewsInfo();
        info.setUrl(baseUrl + "/video/v1001.html");
        info.setTopic("航拍长江三峡的清晨");
        info.setType("vtuijian");
        info.setVideo_link(baseUrl + "/video/v1001.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("topNewsInfo", info).putExtra("index", "0").putExtra("restart", true)
                .putExtra("from", "videoList");
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        ((ViewGroup) activity.findViewById(R.id.videoShareView)).getChildAt(0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static String collection(Dialog sheet) {
        return ((TextView) sheet.findViewById(R.id.tv_collection)).getText().toString();
    }

    @Test
    public void collectAddsTheVideoAndAgainRemovesItAndTheSheetSharesTopicAndLink() throws Exception {
        Dialog sheet = openSheet();
        assertEquals("收藏", collection(sheet));
        sheet.findViewById(R.id.ll_collection).performClick();
        TestAccounts.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FavoriteStore.getInstance().isFavorited(info));
        assertEquals("航拍长江三峡的清晨", FavoriteStore.getInstance().getFavorites().get(0).getTopNewsInfo().getTopic());
        assertEquals("取消收藏", collection(sheet));

        sheet.findViewById(R.id.ll_collection).performClick();
        TestAccounts.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FavoriteStore.getInstance().isFavorited(info));

        sheet.findViewById(R.id.iv_share_msg).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.startsWith("航拍长江三峡的清晨\nhttp://") && body.contains("v1001"));
    }

    @Test
    public void offlineCollectOnlyToasts() throws Exception {
        Dialog sheet = openSheet();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        sheet.findViewById(R.id.ll_collection).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", collection(sheet));
        assertFalse(FavoriteStore.getInstance().isFavorited(info));
    }
}
