/*
 * Checks how CommentPresenter drives a CommentView through cached, first, appended and final pages
 * and through failures. Recorder logs each callback as a short string in call order, so a whole
 * sequence is checked with one toString comparison. The test logs in a new user, reads the cache,
 * then pages until the end. It then points ApiConstants.BASE_URL at a port nothing answers, so a
 * second presenter and a refresh both fail, and puts the URL back in finally.
 */
package com.lanterel.toutiao.business.message;

import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;
import com.lanterel.toutiao.business.message.presenter.CommentPresenter;
import com.lanterel.toutiao.business.message.view.CommentView;
import com.lanterel.toutiao.config.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentPresenterTest {

    /**
     * rows is set by showFirstPage and grown by appendPage, so after a first page of 8 and an
     * empty append it reads 8 + 0 = 8.
     */
    static class Recorder implements CommentView {
        final List<String> calls = new ArrayList<>();
        int rows;

        @Override
        public void showCachedList(ArrayList<CommentOrZanInfo.Data> list) {
            // A null list is logged as 0 rather than dereferenced, so an empty cache given as null
            // still yields "cached 0".
            calls.add("cached " + (list == null ? 0 : list.size()));
        }

        @Override
        public void showFirstPage(CommentOrZanInfo data) {
            rows = data.getData().size();
            calls.add("first " + data.getNot_read_nums());
        }

        @Override
        public void appendPage(CommentOrZanInfo data) {
            rows += data.getData().size();
            calls.add("append");
        }

        @Override
        public void showError() {
            calls.add("error");
        }

        @Override
        public void showMoreError() {
            calls.add("moreError");
        }

        @Override
        public void showNoMore() {
            calls.add("noMore");
        }
    }

    @Test
    public void pagesUntilTheLastCachesTheFirstAndReportsErrors() throws Exception {
        TestAccounts.loginNewUser();
        Recorder view = new Recorder();
        CommentPresenter presenter = new CommentPresenter(view);
        presenter.loadCache();
        presenter.loadMore();
        // loadMore answers asynchronously, so the test polls until both "cached 0" and the first
        // page's entry have arrived.
        TestAccounts.waitFor(() -> view.calls.size() == 2);
        presenter.loadMore();
        TestAccounts.waitFor(() -> view.calls.size() == 4);
        // No wait follows this call: the assertion right after expects a fifth entry, so this
        // second noMore must be recorded before loadMore returns.
        presenter.loadMore();
        assertEquals("[cached 0, first 8, append, noMore, noMore]", view.calls.toString());
        assertEquals(8, view.rows);

        Recorder next = new Recorder();
        // This second presenter reads the cache on the same account and is expected to log "cached
        // 5".
        new CommentPresenter(next).loadCache();
        String base = ApiConstants.BASE_URL;
        // Loopback port 1 refuses connections, so every request made while this URL is set fails
        // and the view gets showError.
        ApiConstants.BASE_URL = "http://127.0.0.1:1";
        try {
            new CommentPresenter(next).loadMore();
            TestAccounts.waitFor(() -> next.calls.size() == 2);
            // The first presenter's refresh also fails, and its sixth entry must be "error".
            presenter.refresh();
            TestAccounts.waitFor(() -> view.calls.size() == 6);
        } finally {
            ApiConstants.BASE_URL = base;
        }
        assertEquals("[cached 5, error]", next.calls.toString());
        assertEquals("error", view.calls.get(5));
    }
}
