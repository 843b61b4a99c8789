/*
 * Fills the composite result tab through SearchPresenter instead of calling the search API itself.
 * load creates the presenter lazily, and the presenter answers through the ResultView methods,
 * which feed the shared paging list. Items with an other object become rows built by
 * SearchHotWordsFactory (view type 1); all others become title rows. Items without a URL are shown
 * but cannot be opened.
 */
package com.lanterel.toutiao.business.search.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.search.data.NewsSearchInfo;
import com.lanterel.toutiao.business.search.presentation.adpter.SearchHotWordsFactory;
import com.lanterel.toutiao.business.search.presentation.adpter.SearchTermAdapter;
import com.lanterel.toutiao.business.search.presentation.keyword.SearchPresenter;
import com.lanterel.toutiao.business.search.presentation.mvp.SearchContract;
import com.lanterel.toutiao.business.subscribe.data.model.SubscribtCatalogInfo;
import com.lanterel.toutiao.utils.ActivityLauncher;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.List;

/**
 * 综合: news and videos of the keyword, with the related searches row. News opens the news
 * detail, a video the video detail.
 */
public class SearchCompositeFragment extends SearchResultFragment<NewsSearchInfo.NewsData>
        implements SearchContract.ResultView {

    /**
     * Made on the first load and reused by every later load, so loadSubscribedTitles runs once per
     * fragment instance.
     */
    private SearchPresenter presenter;

    public static SearchCompositeFragment newInstance(String keyword) {
        return withKeyword(new SearchCompositeFragment(), keyword);
    }

    @Override
    protected void load(boolean more) {
        if (presenter == null) {
            presenter = new SearchPresenter(this, 0);
            presenter.loadSubscribedTitles();
        }
        if (!more) {
            // The stored history may have changed on the search screen (cleared, added to) since
            // the last search; the presenter saves its own list after adding the keyword.
            presenter.loadSearchKeys();
        }
        // When more is true, the presenter fetches the next page of the same keyword. The answer
        // comes back through showSearchResult, showSearchError or showStatus.
        presenter.search(more, keyword);
    }

    @Override
    protected int rowType(NewsSearchInfo.NewsData item) {
        // Must stay within 0 and 1, because the adapter declares two view types; a recycled
        // convertView then always matches the builder chosen below.
        return item.getOtherObject() != null ? 1 : 0;
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        NewsSearchInfo.NewsData item = items.get(position);
        if (item.getOtherObject() != null) {
            return SearchHotWordsFactory.buildView(getActivity(), item, position, convertView, parent);
        }
        // Items without a URL get an empty detail line, matching onItemClick, which ignores them.
        // Video results get a suffix: source A, date D and isvideo 1 give "A  D  视频".
        String detail = TextUtils.isEmpty(item.getUrl()) ? "" : item.getSource() + "  " + item.getDate()
                + (item.getIsvideo() == 1 ? "  视频" : "");
        // Highlights AppUtils.getSplitWord() rather than this tab's keyword field.
        return titleRow(convertView, parent, SearchTermAdapter.highlight(item.getTopic(), AppUtils.getSplitWord()), detail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsSearchInfo.NewsData item = items.get(position);
        if (TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        TopNewsInfo info = toTopNewsInfo(item);
        // isvideo 1 adds the video link and opens the video detail; any other value opens the news
        // detail.
        if (item.getIsvideo() == 1) {
            info.setVideo_link(item.getVideo_link());
            ActivityLauncher.openVideoDetail(getActivity(), info, true, String.valueOf(position), item.getType(), "search", false);
        } else {
            ActivityLauncher.openNewsDetailNoPush(getActivity(), info, String.valueOf(position), "search", "search");
        }
    }

    @Override
    public void showSearchResult(boolean isLoadMore, NewsSearchInfo info) {
        // Always passes morePages true, so paging here stops only when a page comes back empty.
        showPage(isLoadMore, info.getNewsList(), true);
    }

    @Override
    public void showSearchError(boolean isLoadMore) {
        // isLoadMore is not read here. A failed later page keeps the list and shows no line, while
        // a failed first page shows the retry line.
        showError();
    }

    @Override
    public void showStatus(int status) {
        // Every other status value leaves the screen unchanged.
        if (status == 6) {
            showNothingFound();
        }
    }

    /** This tab shows neither hot words nor catalogs; the search screen shows the hot words. */
    @Override
    public void showHotkeys(List<String> words) {
    }

    @Override
    public void showHotkeyError() {
    }

    @Override
    public void showCatalogs(List<SubscribtCatalogInfo> catalogs) {
    }
}
