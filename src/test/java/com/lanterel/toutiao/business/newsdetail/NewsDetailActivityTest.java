/*
 * Covers the news detail screens and each route that opens them: feed rows in MainActivity,
 * intents carrying IntentTag and IntentExtraBundle, and rows in the read-history and push lists.
 * Every test starts StubApi, logs out and empties read history first. Robolectric only records
 * started intents, so open builds the activity a recorded intent names, and loadedUrl reads the
 * WebView's last loaded URL to show which page a screen loaded. Other tests drive the bottom bar's
 * save, share, reward and swipe actions, and send comments and read them back.
 */
package com.lanterel.toutiao.business.newsdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.eastmark.view.activity.EastMarkDetailActivity;
import com.lanterel.toutiao.business.favorite.view.activity.HistoryReadPushActivity;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailImageNewsActivity;
import com.lanterel.toutiao.business.newstopic.view.activity.NewsTopicActivity;
import com.lanterel.toutiao.business.share.view.dialog.ShareDialog;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.cache.dao.ReadHistoryDao;
import com.lanterel.toutiao.common.cache.dao.helper.PushNewsDao;
import com.lanterel.toutiao.common.domain.model.HistorysItem;
import com.lanterel.toutiao.common.domain.model.PushNewsLocalBean;
import com.lanterel.toutiao.common.view.activity.BeautyWebActivity;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.common.view.widget.dialog.RewardDialog;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ActivityLauncher;
import com.lanterel.toutiao.utils.push.FavoriteStore;

import org.junit.Before;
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

/** The news detail screen and the launches that open it, on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Base URL returned by StubApi.start(), used to build article URLs that the comment and bar
     * tests load.
     */
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = StubApi.start().getBaseUrl();
        AccountUtils.logout();
        // Clearing read history lets the launcher test expect exactly one record after opening a
        // single article.
        ReadHistoryDao.getInstance(context).deleteAll();
    }

    /**
     * Detail screens read a TopNewsInfo under the "topNewsInfo" extra; it is Serializable, since
     * the bar test reads it back with getSerializableExtra.
     */
    private static Intent newsIntent(String url, String topic) {
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);
        info.setTopic(topic);
        return new Intent().putExtra("topNewsInfo", info);
    }

    /** Builds the screen a started intent names, as the system would. */
    private static Activity open(Intent started) throws Exception {
        // Loads the component's class by name; asSubclass throws ClassCastException if it is not
        // an Activity, and an intent without a component fails on the null.
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Idles the main looper first so launches posted there are recorded, then takes the next
     * recorded intent, or null if none; taking it consumes it.
     */
    private static Intent started() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.curlWebView)).getLastLoadedUrl();
    }

    /**
     * Same depth-first text search as a boolean, used to find a title anywhere inside the title
     * bar.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Measures and lays out with exact sizes, so a RecyclerView creates its row views and touch
     * coordinates fall inside the view.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void newsRowFromTheLauncherShowsThePageAndIsRecorded() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.rv_news);
        // Layout is redone on each poll because the RecyclerView only binds rows after a layout;
        // 10 items means the first page has arrived.
        TestAccounts.waitFor(() -> {
            layout(news, 320, 200);
            return news.getAdapter().getItemCount() == 10;
        });
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = open(shadowOf(main).getNextStartedActivity());
        assertTrue(detail instanceof NewsDetailHardwareActivity);
        assertEquals("http://news.example/a/0001.html", loadedUrl(detail));
        assertTrue(shows(detail.findViewById(R.id.titleBar), "城市新开通三条公交线路 覆盖东部新区"));
        // Opening the article stores one read-history record, counted from the zero left by setUp.
        assertEquals(1, ReadHistoryDao.getInstance(context).getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void barSavesSharesRewardsAndSwipeCloses() throws Exception {
        // nanoTime makes the URL unique, so favorites and comments left by earlier runs do not
        // match this article.
        Intent intent = newsIntent(baseUrl + "/news/bar" + System.nanoTime() + ".html", "bar");
        NewsDetailHardwareActivity activity = Robolectric.buildActivity(NewsDetailHardwareActivity.class, intent).setup().get();
        TopNewsInfo info = (TopNewsInfo) intent.getSerializableExtra("topNewsInfo");
        // Each tap on layout_save toggles the favorite: the first adds it, the second removes it.
        activity.findViewById(R.id.layout_save).performClick();
        assertTrue(FavoriteStore.getInstance().isFavorited(info));
        activity.findViewById(R.id.layout_save).performClick();
        assertFalse(FavoriteStore.getInstance().isFavorited(info));

        activity.findViewById(R.id.layout_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // Logged out, reward opens XnCheckRegistActivity; once logged in, the same tap shows a
        // RewardDialog.
        activity.findViewById(R.id.layout_reward).performClick();
        assertEquals(XnCheckRegistActivity.class.getName(), started().getComponent().getClassName());
        TestAccounts.loginNewUser();
        activity.findViewById(R.id.layout_reward).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);

        View bar = activity.findViewById(R.id.bottom_bar);
        layout(bar, 320, 96);
        // A down at x = 10 does not finish the screen; the up at x = 300 ten milliseconds later, a
        // 290px swipe across the 320px bar, does.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertFalse(activity.isFinishing());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 300, 20, 0));
        assertTrue(activity.isFinishing());
    }

    /**
     * getCount includes footer rows, so removing them leaves only comment rows; position 0 is then
     * the newest comment.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /**
     * layout_bottom opens the comment input dialog; the text goes into et_comment and tv_send
     * submits it.
     */
    private static void send(Activity activity, String text) {
        activity.findViewById(R.id.layout_bottom).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void commentsAreSentThroughTheStandInAndListedNewestFirst() throws Exception {
        TestAccounts.loginNewUser();
        Intent intent = newsIntent(baseUrl + "/news/c" + System.nanoTime() + ".html", "c");
        NewsDetailHardwareActivity activity = Robolectric.buildActivity(NewsDetailHardwareActivity.class, intent).setup().get();
        // A fresh URL has no comments, so the sofa panel appears with the post_comment prompt.
        TestAccounts.waitFor(() -> activity.findViewById(R.id.content_sofa).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.post_comment), ((TextView) activity.findViewById(R.id.tv_sofa)).getText().toString());
        activity.findViewById(R.id.layout_comment_number).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.review_layout).getVisibility());

        // Whitespace-only text is refused with a toast and adds no row.
        send(activity, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(activity, "第一条");
        ListView list = activity.findViewById(R.id.review_listView);
        TestAccounts.waitFor(() -> rows(list) == 1);
        send(activity, "好文");
        TestAccounts.waitFor(() -> rows(list) == 2);
        // The newest comment is listed first, and the count in tv_right_top_num becomes "2".
        assertEquals("好文", ((CommentInfo) list.getItemAtPosition(0)).getContent());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_right_top_num)).getText().toString());

        // A second screen on the same intent must fetch both comments again, newest first, with
        // the sofa panel hidden.
        NewsDetailHardwareActivity again = Robolectric.buildActivity(NewsDetailHardwareActivity.class, intent).setup().get();
        ListView reloaded = again.findViewById(R.id.review_listView);
        TestAccounts.waitFor(() -> rows(reloaded) == 2);
        assertEquals("好文", ((CommentInfo) reloaded.getItemAtPosition(0)).getContent());
        assertEquals(View.GONE, again.findViewById(R.id.content_sofa).getVisibility());

        AccountUtils.logout();
        // Discards any intent already recorded, so the next started() sees only the one the
        // logged-out send causes.
        started();
        send(again, "未登录");
        assertEquals(XnCheckRegistActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void offlineTheCommentPanelOffersToLoadAgain() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and an unreachable BASE_URL make the comment load fail, so the sofa
        // panel shows load_network_error and stays clickable.
        shadowOf(manager).setActiveNetworkInfo(null);
        ApiConstants.BASE_URL = "http://127.0.0.1:1";
        Intent intent = newsIntent(baseUrl + "/news/off.html", "off");
        NewsDetailHardwareActivity activity = Robolectric.buildActivity(NewsDetailHardwareActivity.class, intent).setup().get();
        View sofa = activity.findViewById(R.id.content_sofa);
        TestAccounts.waitFor(() -> sofa.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.load_network_error), ((TextView) activity.findViewById(R.id.tv_sofa)).getText().toString());
        assertTrue(sofa.isClickable());
        StubApi.start();
    }

    @Test
    public void pushedItemIsFetchedByUrlAndShown() throws Exception {
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl("http://news.example/a/0002.html");
        Bundle bundle = new Bundle();
        bundle.putSerializable("topNewsInfo", info);
        // Tag 5 carries only a URL; the launch happens asynchronously, so the test polls with
        // peekNextStartedActivity, which does not consume the intent, before started() takes it.
        // The title shown comes from the item fetched by that URL.
        Intent intent = new Intent(context, MainActivity.class).putExtra("IntentTag", 5).putExtra("IntentExtraBundle", bundle);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestAccounts.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity detail = open(started());
        assertEquals("http://news.example/a/0002.html", loadedUrl(detail));
        assertTrue(shows(detail.findViewById(R.id.titleBar), "秋季养生：多吃这几种当季蔬菜"));
    }

    @Test
    public void pushTagsOpenTheirScreensWithThePushedPage() throws Exception {
        String url = "http://news.example/a/0003.html";
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(url);
        // bundles, tags and screens are parallel arrays: tags 1, 2 and 7 must open
        // NewsDetailHardwareActivity, NewsTopicActivity and EastMarkDetailActivity, each loading
        // the same URL.
        Bundle[] bundles = {ActivityLauncher.buildPreloadUrl(context, url, "notify", "notify", 0),
                ActivityLauncher.buildPreloadUrl(context, url, "notify", "notify", 0),
                ActivityLauncher.buildBackstageVideo(info, "notify", "notify")};
        int[] tags = {1, 2, 7};
        Class<?>[] screens = {NewsDetailHardwareActivity.class, NewsTopicActivity.class, EastMarkDetailActivity.class};
        for (int i = 0; i < tags.length; i++) {
            Intent intent = new Intent(context, MainActivity.class).putExtra("IntentTag", tags[i]).putExtra("IntentExtraBundle", bundles[i]);
            Robolectric.buildActivity(MainActivity.class, intent).setup();
            Activity screen = open(started());
            assertTrue(screens[i].isInstance(screen));
            assertEquals(url, loadedUrl(screen));
        }

        // Tag 3 with a "url" opens WebViewActivity. When logged in, the loaded URL starts with the
        // page URL plus a customerId query parameter, and may carry more after it.
        TestAccounts.loginNewUser();
        Bundle web = new Bundle();
        web.putString("url", "http://h5.example/event");
        web.putString("from", "activity");
        Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)
                .putExtra("IntentTag", 3).putExtra("IntentExtraBundle", web)).setup();
        Activity page = open(started());
        assertTrue(page instanceof WebViewActivity);
        assertTrue(loadedUrl(page).startsWith("http://h5.example/event?customerId=" + AccountUtils.getCustomerId()));
    }

    /**
     * The topic is set to the URL. istuji, video_link, east and the URL choose the screen a
     * history row opens. nanoTime gives each record a later read time than the one before.
     */
    private static HistorysItem read(String url, int istuji, String videoLink, int east) {
        HistorysItem item = new HistorysItem();
        item.setUrl(url);
        item.setTopic(url);
        item.setIstuji(istuji);
        item.setVideo_link(videoLink);
        item.setEast(east);
        item.setReadTime(System.nanoTime());
        return item;
    }

    @Test
    public void historyAndPushRowsOpenTheirScreens() throws Exception {
        PushNewsDao.clear(context);
        // In order, the items are: plain, east = 1, a video link, istuji = 1, and a meinv URL.
        // screens lists the activity each must open.
        HistorysItem[] items = {read("http://news.example/plain.html", 0, "", 0), read("http://news.example/east.html", 0, "", 1),
                read("http://news.example/v.html", 0, "http://news.example/v.mp4", 0),
                read("http://news.example/tuji.html", 1, "", 0), read("http://mini.eastday.com/meinv/1.html", 0, "", 0)};
        Class<?>[] screens = {NewsTopicActivity.class, EastMarkDetailActivity.class, VideoDetailActivity.class,
                NewsDetailImageNewsActivity.class, BeautyWebActivity.class};
        for (HistorysItem item : items) {
            ReadHistoryDao.getInstance(context).insert(item);
        }
        // A push row with push_type "0" and preload "0" is expected to open EastMarkDetailActivity
        // with its URL.
        PushNewsLocalBean push = new PushNewsLocalBean();
        push.setV_link("");
        push.setV_topic("");
        push.setV_source("");
        push.setContent("mark");
        push.setD_uid("m1");
        push.setPush_type("0");
        push.setPreload("0");
        push.setUrl("http://news.example/mark.html");
        PushNewsDao.insert(context, push);

        Robolectric.buildActivity(MainActivity.class).setup();
        HistoryReadPushActivity history = Robolectric.buildActivity(HistoryReadPushActivity.class).setup().get();
        ListView list = history.findViewById(R.id.listview);
        TestAccounts.waitFor(() -> list.getCount() == 5);
        for (int i = 0; i < items.length; i++) {
            Thread.sleep(600); // ClickUtils lets one tap through per half second
            // Rows appear newest first, so item i, inserted i-th with a later read time each time,
            // sits at 4 - i: item 0 is at position 4.
            int position = 4 - i;
            list.performItemClick(null, position, position);
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // VideoDetailActivity is only checked by class name and is not built.
            if (screens[i] != VideoDetailActivity.class) {
                assertEquals(items[i].getUrl(), loadedUrl(open(intent)));
            }
        }

        ((android.support.v4.view.ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second pager page holds the push list, which must show the one inserted push row.
        RecyclerView pushes = history.findViewById(R.id.stickListview);
        TestAccounts.waitFor(() -> pushes.getChildCount() == 1);
        Thread.sleep(600); // ClickUtils lets one tap through per half second
        pushes.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Activity mark = open(started());
        assertTrue(mark instanceof EastMarkDetailActivity);
        assertEquals("http://news.example/mark.html", loadedUrl(mark));
    }
}
