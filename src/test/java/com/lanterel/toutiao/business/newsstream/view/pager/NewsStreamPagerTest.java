/*
 * Tests NewsStreamPager's first load, paging on scroll, refresh, and handling of failed loads.
 * Each test starts StubApi and builds the pager on a bare Activity. loading() treats the visible
 * pb_loading progress bar as "a request is running". scrollToEnd lays the tab out and scrolls past
 * the end to ask for the next page. Failure tests point BASE_URL at a port freed by a closed
 * ServerSocket and restore it in finally.
 */
package com.lanterel.toutiao.business.newsstream.view.pager;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.config.ApiConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The news tab against the API stand-in, whose stubs/server/news.json holds 23 items (pages of 10). */
@RunWith(RobolectricTestRunner.class)
public class NewsStreamPagerTest {

    /**
     * FIRST is the topic at index 0 and ELEVENTH the topic at index 10, the first item of page
     * two.
     */
    private static final String FIRST = "城市新开通三条公交线路 覆盖东部新区";
    private static final String ELEVENTH = "研究称每天步行六千步有助心脏健康";

    private NewsStreamPager pager;

    @Before
    public void setUp() throws Exception {
        StubApi.start();
        pager = new NewsStreamPager(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void initDataShowsTheFirstPage() throws Exception {
        pager.initData();
        // Waiting for the hidden progress bar as well ensures the load has fully finished before
        // asserting.
        TestAccounts.waitFor(() -> pager.getNews().size() == 10 && !loading());
        assertEquals(FIRST, pager.getNews().get(0).getTopic());
        assertEquals(10, list().getAdapter().getItemCount());
        assertTrue(pager.hasMore());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheLast() throws Exception {
        pager.initData();
        TestAccounts.waitFor(() -> pager.getNews().size() == 10 && !loading());
        scrollToEnd();
        TestAccounts.waitFor(() -> pager.getNews().size() == 20 && !loading());
        assertEquals(ELEVENTH, pager.getNews().get(10).getTopic());
        scrollToEnd();
        // The third page brings 23 - 20 = 3 items, fewer than 10, after which hasMore is false.
        TestAccounts.waitFor(() -> pager.getNews().size() == 23 && !loading());
        assertFalse(pager.hasMore());
        // With hasMore false, a further scroll starts no load: the progress bar stays hidden and
        // the size stays 23.
        scrollToEnd();
        assertFalse(loading());
        assertEquals(23, pager.getNews().size());
    }

    @Test
    public void refreshReloadsPageOne() throws Exception {
        pager.initData();
        TestAccounts.waitFor(() -> pager.getNews().size() == 10 && !loading());
        scrollToEnd();
        TestAccounts.waitFor(() -> pager.getNews().size() == 20 && !loading());
        // Refresh replaces the 20 loaded items with page one alone, so the size returns to 10 and
        // hasMore is true again.
        pager.refresh();
        TestAccounts.waitFor(() -> pager.getNews().size() == 10 && !loading());
        assertEquals(FIRST, pager.getNews().get(0).getTopic());
        assertTrue(pager.hasMore());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        String stub = ApiConstants.BASE_URL;
        // Port 0 binds any free port; try-with-resources closes the socket before any request, so
        // connections to that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConstants.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        View error;
        try {
            pager.initData();
            error = pager.getRootView().findViewById(R.id.tv_error);
            TestAccounts.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertFalse(loading());
        } finally {
            ApiConstants.BASE_URL = stub;
        }
        // Once BASE_URL is restored, tapping tv_error retries the first page, and the error view
        // is hidden again.
        error.performClick();
        TestAccounts.waitFor(() -> pager.getNews().size() == 10 && !loading());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aFailedNextPageKeepsTheListAndTheNextScrollLoadsIt() throws Exception {
        pager.initData();
        TestAccounts.waitFor(() -> pager.getNews().size() == 10 && !loading());
        String stub = ApiConstants.BASE_URL;
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConstants.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            scrollToEnd();
            // A failed next page keeps the 10 items loaded and leaves the full-screen tv_error
            // hidden.
            TestAccounts.waitFor(() -> !loading());
        } finally {
            ApiConstants.BASE_URL = stub;
        }
        assertEquals(10, pager.getNews().size());
        assertEquals(View.GONE, pager.getRootView().findViewById(R.id.tv_error).getVisibility());
        // The list is already at its end, so another scrollBy would move nothing; scrolling up
        // 100px first lets scrollToEnd move it again.
        list().scrollBy(0, -100);
        scrollToEnd();
        TestAccounts.waitFor(() -> pager.getNews().size() == 20 && !loading());
    }

    private RecyclerView list() {
        return (RecyclerView) pager.getRootView().findViewById(R.id.rv_news);
    }

    private boolean loading() {
        return pager.getRootView().findViewById(R.id.pb_loading).getVisibility() == View.VISIBLE;
    }

    /** Lays the tab out in a frame shorter than a page, then scrolls the list to its end. */
    private void scrollToEnd() {
        View root = pager.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 200);
        // 100000px is more than the content height, so RecyclerView stops at the last row.
        list().scrollBy(0, 100000);
    }
}
