/*
 * Builds its view lazily in initData, then runs a paging loop with one request at a time: load
 * cancels any earlier request, and each callback clears request before handing the page to
 * showNewsPage or the error to showError. The news list is shared with NewsStreamAdapter, so every
 * change to it is followed by notifyDataSetChanged. refresh resets page and more and loads page 1.
 * resume, onVisible and onBackToForeground reload only when needRefresh was set, for example by
 * onAccountChanged.
 */
package com.lanterel.toutiao.business.newsstream.view.pager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.newsstream.data.model.NewsListBean;
import com.lanterel.toutiao.business.search.view.activity.NewsSearchTabActivity;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.common.net.request.ResultSubscriber;
import com.lanterel.toutiao.common.presentation.adapter.NewsStreamAdapter;
import com.lanterel.toutiao.common.view.fragemnt.NewsListView;
import com.lanterel.toutiao.common.view.widget.BasePager;
import com.lanterel.toutiao.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The news tab: a search box, which opens the search screen, over a paged list of news. Page 1
 * loads on initData and refresh; scrolling to the end loads the next page while hasMore. Each
 * page goes to showNewsPage, a failure to showError.
 */
public class NewsStreamPager extends BasePager implements NewsListView {

    /**
     * Handed to the adapter by reference and only cleared and filled in place, so the adapter
     * always shows this same list.
     */
    private final List<NewsEntity> news = new ArrayList<>();
    private View content;
    private RecyclerView list;
    private View loading;
    private TextView error;
    private NewsStreamAdapter adapter;
    private long startTime;
    /**
     * Number of the last page shown; the scroll listener asks for page + 1.
     */
    private int page;
    /**
     * Starts true so the first scroll can page. appendNews sets it from whether a page held items,
     * and the response's hasMore then overwrites it.
     */
    private boolean more = true;
    /**
     * Set through setNeedRefresh, and reset by refresh.
     */
    private boolean needRefresh;
    private static final int PAGE_SIZE = 10;
    /** The page request in flight, or null. */
    private Subscription request;

    public NewsStreamPager(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        // A second initData call keeps the existing view and list instead of inflating another
        // copy.
        if (content != null) {
            return;
        }
        // Inflated with attachToRoot false and added by hand, so content is the inflated root
        // itself, not fl_content.
        content = LayoutInflater.from(mActivity).inflate(R.layout.pager_news_stream, fl_content, false);
        fl_content.addView(content);
        list = (RecyclerView) content.findViewById(R.id.rv_news);
        loading = content.findViewById(R.id.pb_loading);
        error = (TextView) content.findViewById(R.id.tv_error);
        content.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, NewsSearchTabActivity.class).putExtra("from", 0));
            }
        });
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new NewsStreamAdapter(news);
        adapter.setOnItemClickListener(new NewsStreamAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewsEntity entity, int position) {
                ActivityLauncher.openNewsDetail(mActivity, entity.toTopNewsInfo(), String.valueOf(position),
                        entity.getType(), "newsList", "");
            }
        });
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page only when scrolling down, with no request in flight, more
                // still true, and the last item on screen. The request == null check keeps quick
                // scroll events from starting the same page twice.
                if (dy > 0 && request == null && hasMore()
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        // content now exists, so the day or night background is applied here; before initData,
        // onThemeChanged does nothing.
        onThemeChanged();
        refresh();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPageId() {
        return "news";
    }

    public void onSelected() {
        AppConfig.newsTabSelected = true;
    }

    /**
     * refresh clears needRefresh, so repeated resumes trigger only one load.
     */
    public void resume() {
        if (needRefresh) {
            refresh();
        }
    }

    public void onTabClick() {
        if (list != null) {
            list.scrollToPosition(0);
        }
    }

    public void onVisible() {
        resume();
    }

    public void onBackToForeground() {
        resume();
    }

    public void onNetChange() {
        // A network change reloads only an empty list; a list already shown is kept.
        if (news.isEmpty()) {
            refresh();
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void onAccountChanged() {
        setNeedRefresh(true);
    }

    public void onThemeChanged() {
        if (content != null) {
            content.setBackgroundResource(AppConfig.isNight ? R.color.bg_radiogroup_night : R.color.bg_radiogroup);
        }
    }

    @Override
    public List<NewsEntity> getNews() {
        return news;
    }

    @Override
    public void clearNews() {
        news.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // loading, error and the other views are found together in initData, so error is non-null
        // whenever loading is.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // Resets page to 1 and more to true, so a list that reached its end can page again after a
        // refresh.
        needRefresh = false;
        setPage(1);
        more = true;
        load(1);
    }

    /** Requests one page; a refresh drops a page request still in flight. */
    private void load(final int pageNo) {
        if (content == null) {
            return; // initData loads page 1
        }
        // Unsubscribing drops the old request's callbacks, so a late page-2 answer can't append to
        // the new page 1.
        if (request != null) {
            request.unsubscribe();
        }
        showLoading();
        request = ApiClient.createApiService(RequestApi.class).getNewsList(pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<NewsListBean>() {
                    @Override
                    public void onSuccess(NewsListBean bean) {
                        // Cleared first in every callback so the scroll listener may start the
                        // next page.
                        request = null;
                        showNewsPage(bean.getData().getList(), pageNo);
                        // Runs after showNewsPage because appendNews also writes more, so the
                        // server's flag wins. A full page with hasMore false therefore stops
                        // paging.
                        more = bean.getData().isHasMore();
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        request = null;
                        showError();
                    }

                    @Override
                    public void onRequestError() {
                        request = null;
                        showError();
                    }
                });
    }

    @Override
    public void showError() {
        hideLoading();
        // With news already shown, a failure only hides the spinner; only an empty list gets the
        // tappable error text.
        if (error != null && news.isEmpty()) {
            error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void retry() {
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        refresh();
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void showNewsPage(List<NewsEntity> newsList, int page) {
        // Page 1 or lower replaces the list, later pages are appended, and page is updated only
        // after the items are in.
        if (page <= 1) {
            replaceNews(newsList);
        } else {
            appendNews(newsList);
        }
        setPage(page);
    }

    @Override
    public void showNews(List<NewsEntity> newsList) {
        replaceNews(newsList);
    }

    @Override
    public void replaceNews(List<NewsEntity> newsList) {
        // Reuses appendNews after clearing, so a null or empty page 1 leaves the list empty and
        // more false.
        news.clear();
        appendNews(newsList);
    }

    @Override
    public void appendNews(List<NewsEntity> newsList) {
        hideLoading();
        // A null or empty page adds nothing and sets more to false.
        more = newsList != null && !newsList.isEmpty();
        if (more) {
            news.addAll(newsList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasMore() {
        return more;
    }
}
