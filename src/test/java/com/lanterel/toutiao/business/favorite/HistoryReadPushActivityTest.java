/*
 * Robolectric tests for the history screen's two pager tabs. The read tab is backed by
 * ReadHistoryDao and the push tab by PushNewsDao, and both tables are emptied before each test.
 * Rows are written straight to the DAOs, the activity is opened with an explicit intent, and tabs
 * are found among the attached fragments. The lists fill asynchronously, so assertions wait
 * through TestAccounts.waitFor, which idles the main looper while it polls. Edit mode is toggled
 * from the title bar, and deleting everything goes through a confirm dialog.
 */
package com.lanterel.toutiao.business.favorite;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.favorite.view.activity.HistoryReadPushActivity;
import com.lanterel.toutiao.business.eastmark.view.activity.EastMarkDetailActivity;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.cache.dao.ReadHistoryDao;
import com.lanterel.toutiao.common.cache.dao.helper.DatabaseManager;
import com.lanterel.toutiao.common.cache.dao.helper.PushNewsDao;
import com.lanterel.toutiao.common.domain.model.HistorysItem;
import com.lanterel.toutiao.common.domain.model.PushNewsLocalBean;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.common.view.fragemnt.PushHistoryFragment;
import com.lanterel.toutiao.common.view.fragemnt.ReadHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The read and push history screen, opened as the mine page's "history" entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryReadPushActivityTest {

    /**
     * Application context used for the DAO singletons, the database and the intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyTables() {
        // Clears both tables so each test's counts start from zero.
        ReadHistoryDao.getInstance(context).getWritableDatabase().delete("read_history", null, null);
        PushNewsDao.clear(context);
    }

    /** As the video detail screen records a read page. */
    private void read(int n) {
        for (int i = 0; i < n; i++) {
            HistorysItem item = new HistorysItem();
            // Read times rise with i, so the newest entry is topic n-1 and a newest-first list
            // starts with it.
            item.setReadTime(1000L + i);
            item.setUrl("http://news.example/" + i + ".html");
            item.setTopic("topic " + i);
            ReadHistoryDao.getInstance(context).insert(item);
        }
    }

    private HistoryReadPushActivity open() {
        Intent intent = new Intent(context, HistoryReadPushActivity.class);
        // setup() runs create through resume, so both tab fragments are attached before tab()
        // searches for them.
        return Robolectric.buildActivity(HistoryReadPushActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T tab(HistoryReadPushActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void scrollToEnd(ListView list) {
        // Selects the last row and lays the list out so the selection applies.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Nothing scrolls under Robolectric, so the idle scroll state is sent by hand; the
        // next-page assertions depend on this call.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void readTabListsTheHistoryNewestFirstAndPages() throws Exception {
        read(25);
        HistoryReadPushActivity activity = open();
        View page = tab(activity, ReadHistoryFragment.class).getView();
        final ListView list = page.findViewById(R.id.listview);
        // The first load gives exactly one page of PAGE_SIZE rows out of the 25.
        TestAccounts.waitFor(() -> list.getCount() == ReadHistoryDao.PAGE_SIZE);
        assertEquals("topic 24", ((HistorysItem) list.getItemAtPosition(0)).getTopic());
        // The hint shows the total stored count, 25, not the size of the loaded page.
        assertTrue(((TextView) page.findViewById(R.id.tv_history_hint)).getText().toString().contains("25"));

        scrollToEnd(list);
        // After the end is reached the rest arrive: 25 rows, with the oldest, topic 0, at position
        // 24.
        TestAccounts.waitFor(() -> list.getCount() == 25);
        assertEquals("topic 0", ((HistorysItem) list.getItemAtPosition(24)).getTopic());
    }

    @Test
    public void editSelectAllDeleteEmptiesTheListAndTheDao() throws Exception {
        read(25);
        HistoryReadPushActivity activity = open();
        View page = tab(activity, ReadHistoryFragment.class).getView();
        final ListView list = page.findViewById(R.id.listview);
        TestAccounts.waitFor(() -> list.getCount() == ReadHistoryDao.PAGE_SIZE);
        scrollToEnd(list);
        // All 25 rows are loaded before editing, so select-all covers more than the first page.
        TestAccounts.waitFor(() -> list.getCount() == 25);

        TextView edit = activity.findViewById(R.id.tv_titleBarWidget_rightBtn);
        activity.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        // In edit mode the right button's text switches to the cancel label and the bottom bar
        // appears.
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_bottom).getVisibility());

        page.findViewById(R.id.layout_select_all).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Select-all and then delete asks for confirmation, and confirming should empty both the
        // list and the table.
        confirm.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, list.getCount());
        assertEquals(0, ReadHistoryDao.getInstance(context).getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_no_history).getVisibility());
        // With nothing left, the no-history layout shows and the edit button hides.
        assertEquals(View.GONE, edit.getVisibility());
    }

    private void pushed(String... urls) {
        for (String url : urls) {
            PushNewsLocalBean bean = new PushNewsLocalBean();
            // The optional fields are set to empty strings rather than left unset before the
            // insert.
            bean.setV_link("");
            bean.setV_topic("");
            bean.setV_source("");
            bean.setD_uid("");
            bean.setPush_type("1");
            bean.setPreload("0");
            bean.setUrl(url);
            bean.setContent("push " + url);
            PushNewsDao.insert(context, bean);
        }
    }

    /** Each showing of the tab reloads it into a new adapter. */
    private static RecyclerView showPushTab(HistoryReadPushActivity activity, int rows) throws Exception {
        final RecyclerView list = tab(activity, PushHistoryFragment.class).getView().findViewById(R.id.stickListview);
        // Kept so the wait can tell a fresh load from the adapter that was already there.
        final RecyclerView.Adapter<?> before = list.getAdapter();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // A new adapter with the expected count is not enough: the child count must match too,
        // which means the rows are laid out and getChildAt can reach them.
        TestAccounts.waitFor(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == rows
                && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void pushTabListsThePushesAndDeletesTheSelectedOne() throws Exception {
        pushed("http://news.example/a.html", "http://news.example/b.html");
        HistoryReadPushActivity activity = open();
        RecyclerView list = showPushTab(activity, 2);
        View page = tab(activity, PushHistoryFragment.class).getView();

        activity.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        Thread.sleep(600); // ClickUtils lets one tap through per half second
        // In edit mode a tap on the row selects it instead of opening it.
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // Deleting a partial selection needs no dialog, so the counts are checked right away.
        page.findViewById(R.id.tv_delete).performClick();

        assertEquals(1, list.getAdapter().getItemCount());
        List<PushNewsLocalBean> left = PushNewsDao.getAll(context);
        assertEquals(1, left.size());
        // Row 0 was the first push, so only the second one is left.
        assertEquals("http://news.example/b.html", left.get(0).getUrl());
    }

    @Test
    public void pushTabShownTwiceStillDeletesAll() throws Exception {
        pushed("http://news.example/a.html", "http://news.example/b.html");
        HistoryReadPushActivity activity = open();
        // The tab is shown, left, and shown again, so its rows come from a second adapter when
        // select-all and delete act on them.
        showPushTab(activity, 2);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        RecyclerView list = showPushTab(activity, 2);
        View page = tab(activity, PushHistoryFragment.class).getView();

        activity.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        page.findViewById(R.id.layout_select_all).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, PushNewsDao.getAll(context).size());
    }

    @Test
    public void pushTabHidesItsEmptyNoteOnceAPushArrives() throws Exception {
        HistoryReadPushActivity activity = open();
        // With an empty table the wait still needs a new adapter, with zero items and zero
        // children.
        showPushTab(activity, 0);
        View empty = tab(activity, PushHistoryFragment.class).getView().findViewById(R.id.layout_no_history);
        assertEquals(View.VISIBLE, empty.getVisibility());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        // The push is written while the read tab shows; showing the push tab again reloads it, and
        // the same empty-note view, fetched earlier, must now be gone.
        pushed("http://news.example/a.html");
        showPushTab(activity, 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** A tab's view made again on the same fragment, as a pager does for a page it let go. */
    @Test
    public void tabsWhoseViewsAreMadeAgainStillListAndDelete() throws Exception {
        read(3);
        pushed("http://news.example/a.html");
        HistoryReadPushActivity activity = open();
        // A pager lets a page go once it has loaded, so the first page is in before the views go.
        final ListView first = tab(activity, ReadHistoryFragment.class).getView().findViewById(R.id.listview);
        TestAccounts.waitFor(() -> first.getCount() == 3);
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment f : new Fragment[]{tab(activity, ReadHistoryFragment.class), tab(activity, PushHistoryFragment.class)}) {
            // Detaching and reattaching destroys and recreates each fragment's view while the
            // fragment instance stays.
            fragments.beginTransaction().detach(f).commitNow();
            fragments.beginTransaction().attach(f).commitNow();
        }
        // Fetched again, because the earlier reference belongs to the discarded view.
        View page = tab(activity, ReadHistoryFragment.class).getView();
        final ListView list = page.findViewById(R.id.listview);
        TestAccounts.waitFor(() -> list.getCount() == 3);
        // A further wait and idle and then the count is checked again, so a load that finishes
        // late must still leave exactly 3 rows.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_history_hint).getVisibility());

        RecyclerView pushes = showPushTab(activity, 1);
        activity.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        View pushPage = tab(activity, PushHistoryFragment.class).getView();
        pushPage.findViewById(R.id.layout_select_all).performClick();
        pushPage.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, pushes.getAdapter().getItemCount());
        assertEquals(0, PushNewsDao.getAll(context).size());
    }

    @Test
    public void pushRowsOpenTheVideoOrTheMediaPageAndReadNewsGoesToTheNewsTab() throws Exception {
        StubApi.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_bottom_subscribt)).performClick();
        PushNewsLocalBean video = new PushNewsLocalBean();
        video.setV_link("http://news.example/v.mp4");
        video.setV_topic("video");
        video.setV_source("");
        video.setD_uid("");
        // Push type 0 with a video link: this row is expected to open VideoDetailActivity.
        video.setPush_type("0");
        video.setPreload("0");
        video.setUrl("http://news.example/v.html");
        video.setContent("push video");
        PushNewsDao.insert(context, video);
        pushed("http://news.example/m.html");
        ContentValues media = new ContentValues();
        media.put("d_uid", "dfh1");
        media.put("push_type", "0");
        // The second push is changed in the table to type 0 with a d_uid, which the test expects
        // to open EastMarkDetailActivity.
        DatabaseManager.getDatabase(context).update("jpush_table", media, "url=?", new String[]{"http://news.example/m.html"});

        HistoryReadPushActivity activity = open();
        RecyclerView list = showPushTab(activity, 2);
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).findViewById(R.id.ll_item).performClick();
            // Waits out the half-second tap throttle before the next row.
            Thread.sleep(600);
        }
        Set<String> opened = new HashSet<>();
        // Drains every started intent into a set, since the order of the two rows is not asserted.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(started.getComponent().getClassName());
        }
        assertTrue(opened.contains(VideoDetailActivity.class.getName()));
        assertTrue(opened.contains(EastMarkDetailActivity.class.getName()));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        // The read tab's read-news button finishes the history screen and returns MainActivity's
        // content pager to page 0.
        tab(activity, ReadHistoryFragment.class).getView().findViewById(R.id.tv_read_news).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content_pager)).getCurrentItem());
    }
}
