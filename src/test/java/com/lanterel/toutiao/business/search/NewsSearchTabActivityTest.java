/*
 * Exercises the search screen through its real views under Robolectric. open builds the activity,
 * adding the key, from and type extras only when a key is given. send types into the box and fires
 * the send action. Small helpers read state back: chips from the history or hot-word blocks, a
 * tab's list or status text after switching the ViewPager, whether results are shown, and the
 * search button's label. Loading is asynchronous and lists fill only after layout, so await
 * advances the main looper's clock on every poll. Stored history and search counts carry across
 * activities within a test, as the restarted screens show.
 */
package com.lanterel.toutiao.business.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.search.data.NewsSearchInfo;
import com.lanterel.toutiao.business.search.view.activity.NewsSearchTabActivity;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.presentation.adapter.TabFragmentAdapter;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchTabActivityTest {

    @Before
    public void startApi() throws Exception {
        StubApi.start();
        // Every test starts logged out; the tests that need an account log in themselves.
        AccountUtils.logout();
    }

    /** Waits, letting the main looper's clock run so that frames (layout) happen too. */
    private static void await(Callable<Boolean> condition) throws Exception {
        TestAccounts.waitFor(() -> {
            // Advances the clock by 20 ms instead of only draining the queue, so delayed posts and
            // layout passes run and list children appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private static NewsSearchTabActivity open(String key, int from, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsSearchTabActivity.class);
        // With no key the screen opens on its idle page and never sees from or type.
        if (key != null) {
            intent.putExtra("key", key).putExtra("from", from).putExtra("type", type);
        }
        return Robolectric.buildActivity(NewsSearchTabActivity.class, intent).setup().get();
    }

    private static void send(NewsSearchTabActivity activity, String text) {
        EditText edit = (EditText) activity.findViewById(R.id.edit_search);
        edit.setText(text);
        // The same path the keyboard's send key takes, so no button tap is needed to search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The chips of a chip block (history or hot words); none while the block is hidden. */
    private static List<View> chips(NewsSearchTabActivity activity, int id) {
        List<View> chips = new ArrayList<>();
        RecyclerView outer = (RecyclerView) activity.findViewById(id);
        // Returns an empty list when the block is hidden or has no rows yet. The chips sit in the
        // des RecyclerView inside the outer list's first row, and only children that have been
        // laid out are counted.
        if (outer.isShown() && outer.getChildCount() > 0) {
            RecyclerView inner = (RecyclerView) outer.getChildAt(0).findViewById(R.id.des);
            for (int i = 0; i < inner.getChildCount(); i++) {
                chips.add(inner.getChildAt(i));
            }
        }
        return chips;
    }

    private static List<String> texts(List<View> views) {
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static Fragment tab(NewsSearchTabActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Selecting the page and advancing the clock lets the fragment create its view before
        // callers look inside it.
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TabFragmentAdapter) pager.getAdapter()).getItem(tab);
    }

    private static ListView list(NewsSearchTabActivity activity, int tab) {
        return (ListView) tab(activity, tab).getView().findViewById(R.id.listview);
    }

    private static String status(NewsSearchTabActivity activity, int tab) {
        TextView status = (TextView) tab(activity, tab).getView().findViewById(R.id.tv_status);
        // Returns null while the status line is hidden. Callers compare with a literal's equals,
        // so null simply fails the condition.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : null;
    }

    private static boolean showsResults(NewsSearchTabActivity activity) {
        // The pager's visibility is the marker for the results page versus the idle page.
        return activity.findViewById(R.id.viewpager).getVisibility() == View.VISIBLE;
    }

    private static String searchButton(NewsSearchTabActivity activity) {
        return ((TextView) activity.findViewById(R.id.btn_search)).getText().toString();
    }

    @Test
    public void theNewsTabSearchBoxOpensTheSearchScreenWhereASentWordShowsItsResults() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View box = main.findViewById(R.id.tv_search);
        assertTrue(box.isShown() && box.isEnabled());
        box.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsSearchTabActivity.class.getName(), started.getComponent().getClassName());
        // The news tab's search box starts the screen with from set to 0.
        assertEquals(0, started.getIntExtra("from", -1));

        NewsSearchTabActivity activity = Robolectric.buildActivity(NewsSearchTabActivity.class, started).setup().get();
        send(activity, "公交");
        assertTrue(showsResults(activity));
        await(() -> list(activity, 0).getCount() > 0);
        assertEquals("城市新开通三条公交线路 覆盖东部新区", ((NewsSearchInfo.NewsData) list(activity, 0).getItemAtPosition(0)).getTopic());
    }

    @Test
    public void hotWordsFollowSearchCountsAndHistoryIsNewestFirst() throws Exception {
        NewsSearchTabActivity activity = open(null, 0, 0);
        // Search counts are marathon 3, elevator 2 and delivery 1, which gives that hot-word
        // order. History keeps the latest use of each word: reading the sends backwards gives
        // elevator, marathon, elevator (dropped), delivery, marathon (dropped) and marathon
        // (dropped), so the history is elevator, marathon, delivery.
        for (String word : Arrays.asList("马拉松", "电梯", "马拉松", "快递", "马拉松", "电梯")) {
            send(activity, word);
            // Waiting for results after each send lets every search finish and be counted before
            // the next starts.
            await(() -> list(activity, 0).getCount() > 0);
        }
        NewsSearchTabActivity again = open(null, 0, 0);
        // Waits for the least-searched word, which is the last one expected to appear.
        await(() -> texts(chips(again, R.id.hotKeysRecyclerview)).contains("快递"));
        List<String> hot = texts(chips(again, R.id.hotKeysRecyclerview));
        assertTrue(hot.indexOf("马拉松") < hot.indexOf("电梯") && hot.indexOf("电梯") < hot.indexOf("快递"));
        assertEquals(Arrays.asList("电梯", "马拉松", "快递"), texts(chips(again, R.id.historyRecyclerview)));
        // A rebind keeps one gap decoration on the chip row.
        RecyclerView hotKeys = (RecyclerView) again.findViewById(R.id.hotKeysRecyclerview);
        hotKeys.getAdapter().notifyDataSetChanged();
        await(() -> !chips(again, R.id.hotKeysRecyclerview).isEmpty());
        assertEquals(1, ((RecyclerView) hotKeys.getChildAt(0).findViewById(R.id.des)).getItemDecorationCount());

        // A chip picked before a rebind loses its highlight when another is picked.
        chips(again, R.id.hotKeysRecyclerview).get(0).performClick();
        // During results the search button acts as cancel and returns the screen to idle, where
        // the chips can be rebound.
        again.findViewById(R.id.btn_search).performClick();
        hotKeys.getAdapter().notifyDataSetChanged();
        await(() -> !chips(again, R.id.hotKeysRecyclerview).isEmpty());
        chips(again, R.id.hotKeysRecyclerview).get(1).performClick();
        again.findViewById(R.id.btn_search).performClick();
        // The highlight colour for a picked chip; the chip picked earlier must no longer have it
        // after another pick.
        int picked = again.getResources().getColor(R.color.color_FC940A);
        await(() -> ((TextView) chips(again, R.id.hotKeysRecyclerview).get(1)).getCurrentTextColor() == picked);
        assertTrue(((TextView) chips(again, R.id.hotKeysRecyclerview).get(0)).getCurrentTextColor() != picked);

        // Without the stand-in the hot words block is hidden.
        ApiConstants.BASE_URL = "http://127.0.0.1:1";
        NewsSearchTabActivity offline = open(null, 0, 0);
        await(() -> offline.findViewById(R.id.tv_hotsub).getVisibility() == View.GONE);
    }

    @Test
    public void sendingAWordShowsFiveTabsAndKeepsItInHistory() throws Exception {
        NewsSearchTabActivity activity = open(null, 0, 0);
        // Surrounding spaces are trimmed, since the history later holds exactly the bare word.
        send(activity, "  公交  ");
        assertTrue(showsResults(activity));
        assertEquals("取消", searchButton(activity));
        // The tab titles are TextViews in the first child of the indicator's first child, one per
        // tab.
        ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.magic_indicator)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) titles.getChildAt(0)).getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) titles.getChildAt(0)).getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("综合", "视频", "用户", "图片", "问答"), names);
        await(() -> list(activity, 0).getCount() > 0);

        NewsSearchTabActivity restarted = open(null, 0, 0);
        await(() -> texts(chips(restarted, R.id.historyRecyclerview)).equals(Arrays.asList("公交")));

        // type 6 opens the results on the video tab.
        NewsSearchTabActivity video = open("番茄", 0, 6);
        // Index 1 is the second tab, the video tab, as requested by type 6.
        assertEquals(1, ((ViewPager) video.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void closingTheScreenLeavesNoObserverBehind() throws Exception {
        // The broadcaster's observer count before and after a full create-to-destroy lifecycle
        // must match.
        int observers = NotifyMsgBroadcaster.getInstance().countObservers();
        Robolectric.buildActivity(NewsSearchTabActivity.class).setup().pause().stop().destroy();
        assertEquals(observers, NotifyMsgBroadcaster.getInstance().countObservers());
    }

    @Test
    public void blankInputOnlyAsksForAKeyword() throws Exception {
        NewsSearchTabActivity activity = open(null, 0, 0);
        // Input made only of spaces counts as blank; it shows a toast and leaves the idle page and
        // the button label unchanged.
        send(activity, "   ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertFalse(showsResults(activity));
        assertEquals("搜索", searchButton(activity));
    }

    @Test
    public void typingSuggestsTitlesAndATapSearchesIt() throws Exception {
        NewsSearchTabActivity activity = open(null, 0, 0);
        // Typed once the page has its hot words: their answer shows the idle page, over any suggestions.
        await(() -> ((RecyclerView) activity.findViewById(R.id.hotKeysRecyclerview)).getAdapter().getItemCount() > 0);
        ((EditText) activity.findViewById(R.id.edit_search)).setText("番茄");
        ListView terms = (ListView) activity.findViewById(R.id.listview_search_terms);
        // The box's own text changes drive the suggestions. Two rows are expected, and row 1 holds
        // the suggested title.
        await(() -> terms.getCount() == 2);
        assertEquals(View.VISIBLE, terms.getVisibility());
        String word = ((com.lanterel.toutiao.business.search.data.SearchHotWord) terms.getItemAtPosition(1)).getWord();
        assertEquals("十分钟做一碗番茄鸡蛋面", word);
        // Tapping a suggestion runs the search with that title put into the box, and the
        // suggestion list is hidden.
        terms.performItemClick(null, 1, 1);
        assertTrue(showsResults(activity));
        assertEquals(word, ((EditText) activity.findViewById(R.id.edit_search)).getText().toString());
        assertEquals(View.GONE, terms.getVisibility());
    }

    @Test
    public void chipsSearchAndClearingEmptiesTheStoredHistory() throws Exception {
        NewsSearchTabActivity activity = open(null, 0, 0);
        send(activity, "图书馆");
        await(() -> list(activity, 0).getCount() > 0);
        // Cancel returns to the idle page so the history block, now holding the word, can be
        // shown.
        activity.findViewById(R.id.btn_search).performClick();
        await(() -> !chips(activity, R.id.historyRecyclerview).isEmpty());
        // A history chip searches its word and also writes the word into the box.
        chips(activity, R.id.historyRecyclerview).get(0).performClick();
        assertTrue(showsResults(activity));
        assertEquals("图书馆", ((EditText) activity.findViewById(R.id.edit_search)).getText().toString());

        activity.findViewById(R.id.btn_clear).performClick();
        // Clearing needs the dialog's confirm tap, after which the history block is hidden.
        activity.findViewById(R.id.tv_clearHistory).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.content_history).getVisibility());
        NewsSearchTabActivity restarted = open(null, 0, 0);
        // Waiting until the hot-word header shows means the idle page has loaded. Only then does
        // the hidden history block show that the clear was stored.
        await(() -> restarted.findViewById(R.id.tv_hotsub).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, restarted.findViewById(R.id.content_history).getVisibility());
    }

    @Test
    public void cancelGoesBackToIdleLoggedInOrOut() throws Exception {
        TestAccounts.loginNewUser();
        // A type-5 entry opened with a key. When logged in, cancel empties the box and returns to
        // idle.
        NewsSearchTabActivity activity = open("台风", 0, 5);
        activity.findViewById(R.id.btn_search).performClick();
        assertFalse(showsResults(activity));
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_search)).getText().toString());

        // A logged-out user of the type-5 entry is asked to log in instead.
        AccountUtils.logout();
        // The same entry while logged out starts the login screen on cancel instead.
        NewsSearchTabActivity loggedOut = open("台风", 0, 5);
        loggedOut.findViewById(R.id.btn_search).performClick();
        assertEquals(XnCheckRegistActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        NewsSearchTabActivity plain = open("台风", 0, 0);
        plain.findViewById(R.id.btn_search).performClick();
        assertFalse(showsResults(plain));
        assertEquals("搜索", searchButton(plain));
        // The title bar's left button finishes the screen.
        plain.findViewById(R.id.imgbtn_titlebar_left).performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void compositeLoadsTheNextPageAtTheEndAndShowsEmptyAndErrorStates() throws Exception {
        NewsSearchTabActivity activity = open("新 的 开 周", 0, 0);
        // The first page must hold at least 11 rows. Row 10 carries an extra object, and scrolling
        // to it loads the next page, whose first row (row 11) is a video.
        await(() -> list(activity, 0).getCount() >= 11);
        ListView list = list(activity, 0);
        assertTrue(((NewsSearchInfo.NewsData) list.getItemAtPosition(10)).getOtherObject() != null);
        list.setSelection(10);
        await(() -> list.getCount() > 11);
        assertEquals(1, ((NewsSearchInfo.NewsData) list.getItemAtPosition(11)).getIsvideo());

        // A word with no matches leaves the list empty and shows the empty-result status.
        NewsSearchTabActivity none = open("不存在的词xyz", 0, 0);
        await(() -> "暂无相关搜索结果".equals(status(none, 0)));

        ApiConstants.BASE_URL = "http://127.0.0.1:1";
        NewsSearchTabActivity down = open("公交", 0, 0);
        // With the server unreachable, the status offers a retry instead.
        await(() -> "网络不给力，点击重试".equals(status(down, 0)));
    }

    @Test
    public void relatedWordOpensANewSearchForIt() throws Exception {
        NewsSearchTabActivity activity = open("图书馆", 0, 0);
        await(() -> list(activity, 0).getCount() == 2);
        ListView list = list(activity, 0);
        // Builds row 1 straight from the adapter rather than waiting for the ListView to lay it
        // out. That row holds the grid of related words.
        View row = list.getAdapter().getView(1, null, list);
        GridView grid = (GridView) row.findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsSearchTabActivity.class.getName(), next.getComponent().getClassName());
        // A related word opens a new search screen for itself, with from set to 5 and type set to
        // 0.
        assertEquals("城市日报", next.getStringExtra("key"));
        assertEquals(5, next.getIntExtra("from", 0));
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void videoUserAndWebTabs() throws Exception {
        TestAccounts.loginNewUser();
        String nick = AccountUtils.getNickname();
        NewsSearchTabActivity activity = open("雪", 0, 0);
        await(() -> list(activity, 1).getCount() == 1);
        list(activity, 1).performItemClick(null, 0, 0);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("狗狗第一次见到雪", ((TopNewsInfo) video.getSerializableExtra("topNewsInfo")).getTopic());

        // Tab 3 is a WebView whose URL carries the word percent-encoded as UTF-8, followed by
        // type=1.
        WebView web = (WebView) tab(activity, 3).getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiConstants.BASE_URL + "/apiGateway/search/web?word=%E9%9B%AA&type=1"));

        // Searching the logged-in user's own nickname must give exactly one entry on the user tab.
        send(activity, nick);
        await(() -> list(activity, 2).getCount() == 1);
        assertEquals(nick, ((com.lanterel.toutiao.business.search.data.SearchUserInfo.User) list(activity, 2)
                .getItemAtPosition(0)).getNickName());
    }

    @Test
    public void newsTapOpensTheNewsDetailWithItsUrl() throws Exception {
        NewsSearchTabActivity activity = open("番茄炒蛋", 0, 0);
        await(() -> list(activity, 0).getCount() > 0);
        list(activity, 0).performItemClick(null, 0, 0);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertTrue(news.getComponent().getClassName().startsWith("com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetail"));
        // The detail screen receives the tapped row's TopNewsInfo, so the URL is read from that
        // object.
        assertEquals("http://news.example/a/0012.html", ((TopNewsInfo) news.getSerializableExtra("topNewsInfo")).getUrl());
    }
}
