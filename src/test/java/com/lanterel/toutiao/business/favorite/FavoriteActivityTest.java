/*
 * Robolectric tests for the favourites screen and its entry on the mine page. Favourites are added
 * to the FavoriteStore singleton, FavoriteActivity is built, and rows are driven through a
 * ListView that is measured and laid out by hand at 480 by 800 so its child views exist. The
 * helpers find a pager page by its fragment class and count rows net of the header and footer.
 * They tap views and then idle the main looper, so posted work has run before the assertions. The
 * paging test also needs the stub server and a logged-in user before the later favourites load.
 */
package com.lanterel.toutiao.business.favorite;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.favorite.view.activity.FavoriteActivity;
import com.lanterel.toutiao.business.favorite.view.activity.HistoryReadPushActivity;
import com.lanterel.toutiao.business.favorite.view.fragment.FavoriteNewsFragment;
import com.lanterel.toutiao.business.favorite.view.fragment.FavoriteVideoFragment;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.lanterel.toutiao.business.video.view.activity.VideoDetailActivity;
import com.lanterel.toutiao.common.view.activity.MainActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.push.FavoriteStore;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites screen, opened as the mine page's "收藏" entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /** As the video detail's share sheet (or the news detail) stores a favourite. */
    private static TopNewsInfo favorite(String name, boolean video) {
        // Later additions are listed first, so after adding v1, v2 and v3 the first row shows v3.
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl("http://127.0.0.1/" + name + ".html");
        info.setTopic(name);
        info.setType("vtuijian");
        if (video) {
            // Only videos get a video link; in the mixed test n1 lands on the news page (tab 0)
            // and v1 on the video page (tab 1).
            info.setVideo_link("http://127.0.0.1/" + name + ".mp4");
        }
        FavoriteStore.getInstance().add(info);
        return info;
    }

    public static FavoriteActivity open(int tab) {
        // setup() runs the activity through create, start and resume; the tab switch is then
        // flushed by idling so the chosen page has its view.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static View page(FavoriteActivity activity, Class<? extends Fragment> type) {
        // Searches the attached fragments rather than the pager adapter, and fails with the class
        // name when no fragment of that type is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static ListView list(View page) {
        ListView list = page.findViewById(R.id.listView);
        // Robolectric lays nothing out on its own, so every lookup measures and lays the list out
        // again to create the row children that getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Rows, without the list's header and footer (once it has one). */
    public static int rows(View page) {
        ListView list = list(page);
        // For example, one header and a loading footer around 20 favourites give a getCount of 22,
        // and this returns 20.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void tapRow(View page, int row) {
        ListView list = list(page);
        // Child 0 is the header, so row r is child r + 1, shifted back by the first visible
        // position once the list has scrolled.
        list.getChildAt(row + 1 - list.getFirstVisiblePosition()).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mineOpensFavoritesAndHistoryAndNoFavoritesShowTheMessage() throws Exception {
        TestAccounts.loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_bottom_mine));
        tap(main.findViewById(R.id.layout_collect));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), started.getComponent().getClassName());
        Thread.sleep(600); // ClickUtils lets one tap through per half second
        tap(main.findViewById(R.id.layout_history));
        assertEquals(HistoryReadPushActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Built from the intent the mine page fired, so the activity gets the same extras as a
        // real launch.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // The empty state: the news page shows its message and the edit button in the title bar
        // stays hidden.
        assertEquals(View.VISIBLE, page(activity, FavoriteNewsFragment.class).findViewById(R.id.tv_msg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_titleBarWidget_rightBtn).getVisibility());
    }

    @Test
    public void editDeletesAPartialSelectionAtOnceAndAllAfterConfirming() {
        favorite("v1", true);
        favorite("v2", true);
        favorite("v3", true);
        FavoriteActivity activity = open(1);
        View page = page(activity, FavoriteVideoFragment.class);
        TextView edit = activity.findViewById(R.id.tv_titleBarWidget_rightBtn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("v3", ((TextView) list(page).getChildAt(1).findViewById(R.id.tv_topic)).getText().toString());

        // The right side of the title bar toggles edit mode, and the bottom bar with select-all
        // and delete only shows while editing.
        tap(activity.findViewById(R.id.ll_widgetTitleBar_right));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_bottom).getVisibility());
        tapRow(page, 0);
        // Deleting part of the list needs no dialog: the toast, the row count and the store all
        // change at once.
        tap(page.findViewById(R.id.tv_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(page));
        assertEquals(2, FavoriteStore.getInstance().getFavorites().size());

        // Select-all, leave edit mode, come back: select-all still selects every row.
        tap(page.findViewById(R.id.tv_select_all));
        tap(activity.findViewById(R.id.ll_widgetTitleBar_right));
        assertEquals(View.GONE, page.findViewById(R.id.layout_bottom).getVisibility());
        tap(activity.findViewById(R.id.ll_widgetTitleBar_right));
        tap(page.findViewById(R.id.tv_select_all));
        tap(page.findViewById(R.id.tv_delete));
        // Deleting every row first opens a confirm dialog, so the rows stay until its confirm
        // button is tapped.
        assertEquals(2, rows(page));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        assertEquals(0, rows(page));
        assertTrue(FavoriteStore.getInstance().getFavorites().isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_msg).getVisibility());
        // Once the page is empty, the edit button hides again.
        assertEquals(View.GONE, edit.getVisibility());
    }

    @Test
    public void rowsOpenTheirScreensAndAFavoriteRemovedElsewhereLeavesTheList() {
        TopNewsInfo news = favorite("n1", false);
        favorite("v1", true);
        FavoriteActivity activity = open(0);
        View newsPage = page(activity, FavoriteNewsFragment.class);
        tapRow(newsPage, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailHardwareActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the favourite as a Serializable extra under "topNewsInfo",
        // compared here by its url.
        assertEquals(news.getUrl(), ((TopNewsInfo) started.getSerializableExtra("topNewsInfo")).getUrl());

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        tapRow(page(activity, FavoriteVideoFragment.class), 0);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v1.html", ((TopNewsInfo) started.getSerializableExtra("topNewsInfo")).getUrl());

        // As a detail screen un-favourites the last news and announces it.
        FavoriteStore.getInstance().remove(news);
        // Sent after the store change and then idled, so the page is checked only after its
        // listener has run.
        NotifyMsgBroadcaster.getInstance().notifyCode(-9);
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(newsPage));
        assertEquals(View.VISIBLE, newsPage.findViewById(R.id.tv_msg).getVisibility());
    }

    private static void scrollToEnd(View page) {
        ListView list = list(page);
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount()); // the last row; a footer takes no selection
        // A second layout applies the new selection, and the idle then runs any load it set off.
        list(page);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loggedInUserPullsUpTheRestOfTheVideos() throws Exception {
        // 25 favourites against a first page of 20 leave 5 for a pull-up.
        for (int i = 0; i < 25; i++) {
            favorite("v" + i, true);
        }
        StubApi.start();
        // While logged out, reaching the end loads nothing more, and the page stays at 20 rows.
        AccountUtils.logout();
        View page = page(open(1), FavoriteVideoFragment.class);
        assertEquals(20, rows(page));
        scrollToEnd(page);
        assertEquals(20, rows(page));

        TestAccounts.loginNewUser();
        page = page(open(1), FavoriteVideoFragment.class);
        assertEquals(20, rows(page));
        scrollToEnd(page);
        // After login, a new activity pages in the last 5, for 25 in all.
        assertEquals(25, rows(page));
        // Position 0 is the header and rows fill 1 to 25 newest first, so position 25 holds the
        // oldest favourite, v0.
        assertEquals("v0", ((TextView) list(page).getAdapter().getView(25, null, list(page))
                .findViewById(R.id.tv_topic)).getText().toString());
        scrollToEnd(page);
        ListView list = list(page);
        // A further pull-up leaves the footer, the adapter's last position, showing the
        // end-of-data text.
        assertEquals("暂无更多数据", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString());
    }
}
