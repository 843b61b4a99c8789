/*
 * Launches MainActivity through Robolectric against StubApi, with the account logged out before
 * each case, and checks the bottom bar, the four-page ViewPager it switches, the news and video
 * lists, login gating and intent routing. Helpers idle the main looper after launch and after each
 * tap so posted work has run before anything is read. Lists are measured and laid out by hand at
 * 320 by 200 so the RecyclerView has child views to click or scroll. Several cases wait with
 * TestAccounts.waitFor until asynchronous loads have filled the views.
 */
package com.lanterel.toutiao.common.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.lanterel.toutiao.business.newstopic.view.activity.NewsTopicActivity;
import com.lanterel.toutiao.business.taskcenter.view.activity.TaskCenterActivity;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.usercenter.widget.MainUserView;
import com.lanterel.toutiao.usercenter.widget.TaskCenterView;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StubApi.start();
        AccountUtils.logout();
    }

    /**
     * setup runs create, start and resume; idling afterwards flushes what those steps posted to
     * the main looper.
     */
    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ViewPager pager(MainActivity activity) {
        return (ViewPager) activity.findViewById(R.id.vp_content_pager);
    }

    /**
     * True if any pager page holds a view of the given class as its first child and that child is
     * shown, which needs it and all its parents visible and attached.
     */
    private static boolean hosts(MainActivity activity, Class<?> view) {
        ViewPager pager = pager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            // Empty pages are skipped before getChildAt(0) is read.
            if (page.getChildCount() > 0 && view.isInstance(page.getChildAt(0)) && page.getChildAt(0).isShown()) {
                return true;
            }
        }
        return false;
    }

    private static void tap(MainActivity activity, int id) {
        ((RadioButton) activity.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Without a size and a layout pass the RecyclerView has no children, so
     * findViewHolderForAdapterPosition would return null and scrolling would do nothing.
     */
    private static RecyclerView list(MainActivity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 200);
        return list;
    }

    @Test
    public void startShowsFourTabHomeWithTheNewsFromTheStandIn() throws Exception {
        MainActivity activity = start(null);
        // The pager holds four pages and opens on the first, the news page.
        assertEquals(4, pager(activity).getAdapter().getCount());
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(activity.getString(R.string.drawer_right_tip_no_login),
                ((RadioButton) activity.findViewById(R.id.rb_bottom_mine)).getText().toString());
        // Ten items are the first page of news from the server.
        TestAccounts.waitFor(() -> list(activity, R.id.rv_news).getAdapter().getItemCount() == 10);
        assertTrue(activity.findViewById(R.id.rv_news).isShown());

        // Tapping the first news row opens its detail activity.
        list(activity, R.id.rv_news).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(NewsDetailHardwareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachBottomTabTakesAQuarterOfTheBarAndItsLabelOneLine() {
        MainActivity activity = start(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame lays the bar out
        // The radio group's width split four ways is what each tab should measure.
        int quarter = activity.findViewById(R.id.rl_radiogroup).getWidth() / 4;
        assertTrue(quarter > 0);
        for (int id : new int[]{R.id.ll_news_bottom, R.id.rb_bottom_subscribt, R.id.rb_bottom_subscribe, R.id.rb_bottom_mine}) {
            // A delta of 1 allows for rounding when the width doesn't divide evenly by four.
            assertEquals(quarter, activity.findViewById(id).getWidth(), 1);
        }
        assertEquals(1, ((TextView) activity.findViewById(R.id.tv_news)).getLineCount());
    }

    @Test
    public void tappingNewsAgainReloadsTheFirstPage() throws Exception {
        MainActivity activity = start(null);
        TestAccounts.waitFor(() -> list(activity, R.id.rv_news).getAdapter().getItemCount() == 10);
        // Scrolling far past the end makes the list load the next page, which takes the count from
        // 10 to 20.
        list(activity, R.id.rv_news).scrollBy(0, 100000);
        TestAccounts.waitFor(() -> list(activity, R.id.rv_news).getAdapter().getItemCount() == 20);
        // Tapping the news tab while it is already shown drops the loaded pages and fetches the
        // first one again, back to 10.
        activity.findViewById(R.id.ll_news_bottom).performClick();
        TestAccounts.waitFor(() -> list(activity, R.id.rv_news).getAdapter().getItemCount() == 10);
    }

    @Test
    public void videoTabShowsChannelsAndVideos() throws Exception {
        MainActivity activity = start(null);
        tap(activity, R.id.rb_bottom_subscribt);
        assertEquals(1, pager(activity).getCurrentItem());
        // The video tab loads four videos and shows three channel entries.
        TestAccounts.waitFor(() -> list(activity, R.id.rv_video).getAdapter().getItemCount() == 4);
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.ll_video_channels)).getChildCount());
    }

    @Test
    public void leavingTheVideoTabReportsItsTime() {
        // The controller is kept so the activity can be paused later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        tap(controller.get(), R.id.rb_bottom_subscribt);
        // Clearing the log first means only entries written by the pause below are counted.
        ShadowLog.clear();
        controller.pause();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PageAnalytics");
        assertEquals(1, logs.size());
        // Exactly one PageAnalytics entry starting with "video " is written when the activity
        // pauses with the video tab shown; the message doubles as the failure text.
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("video "));
    }

    @Test
    public void loggedOutTaskCentreAndMineOpenLogin() {
        MainActivity activity = start(null);
        // Logged out, both tabs start the login screen instead of switching, so the pager stays on
        // page 0.
        tap(activity, R.id.rb_bottom_subscribe);
        assertEquals(XnCheckRegistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.id.rb_bottom_mine);
        assertEquals(XnCheckRegistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager(activity).getCurrentItem());
    }

    @Test
    public void loggedInTaskCentreAndMineShowTheirPages() throws Exception {
        // With a logged-in user both tabs switch the pager and show their views without starting
        // any activity.
        TestAccounts.loginNewUser();
        MainActivity activity = start(null);
        tap(activity, R.id.rb_bottom_subscribe);
        assertEquals(2, pager(activity).getCurrentItem());
        assertTrue(hosts(activity, TaskCenterView.class));
        tap(activity, R.id.rb_bottom_mine);
        assertEquals(3, pager(activity).getCurrentItem());
        assertTrue(hosts(activity, MainUserView.class));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The mine tab's wallet, earnings and invite answers are awaited: one landing after the
        // next test has logged out is refused (AG1004) and opens the login in that test.
        TestAccounts.waitFor(() -> "0".equals(text(activity, R.id.tv_all_coin_count))
                && "0".equals(text(activity, R.id.tv_today_income))
                && activity.findViewById(R.id.img_banner_invite).getVisibility() == View.VISIBLE);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = start(null);
        // The first back press shows the exit prompt toast and clears AppConfig.mainShowing.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.mainShowing);
        // The flag is set again by hand so the second press can be seen to clear it too.
        AppConfig.mainShowing = true;
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(AppConfig.mainShowing);
    }

    @Test
    public void intentTagsRouteToTheirScreens() {
        // Each IntentTag value in tags pairs with the activity at the same index in targets.
        Class<?>[] targets = {NewsTopicActivity.class, WebViewActivity.class, TaskCenterActivity.class};
        int[] tags = {2, 3, 13};
        for (int i = 0; i < tags.length; i++) {
            Bundle bundle = new Bundle();
            // Every launch carries a url in the extra bundle for the screens that read one.
            bundle.putString("url", "http://127.0.0.1/page");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("IntentTag", tags[i]).putExtra("IntentExtraBundle", bundle);
            // A new MainActivity is built for each tag, and the activity it starts is read from
            // its own shadow.
            Intent started = shadowOf(start(intent)).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void themeFollowsStoredMode() {
        // The stored mode is read at launch: "night" sets AppConfig.isNight and colours the status
        // bar with the night red.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "mode", "night");
        MainActivity activity = start(null);
        assertTrue(AppConfig.isNight);
        assertEquals(activity.getColor(R.color.main_red_night),
                ((ColorDrawable) activity.findViewById(R.id.status_bar).getBackground()).getColor());
        SharedPrefs.putString(activity, "mode", "day");
        // A second launch after storing "day" clears the flag, so the mode is read on every start.
        start(null);
        assertFalse(AppConfig.isNight);
    }
}
