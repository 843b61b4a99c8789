package com.lanterel.toutiao.business.newsstream.view.pager;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.presentation.adapter.NewsStreamAdapter;
import com.lanterel.toutiao.common.view.fragemnt.NewsListView;
import com.lanterel.toutiao.common.view.widget.BasePager;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tab: a paged list of news. The feed's request comes with the network layer; it hands
 * its pages to showNewsPage/appendNews.
 */
public class NewsStreamPager extends BasePager implements NewsListView {

    private final List<NewsEntity> news = new ArrayList<>();
    private View content;
    private RecyclerView list;
    private View loading;
    private TextView error;
    private NewsStreamAdapter adapter;
    private long startTime;
    private int page;
    private boolean more = true;
    private boolean needRefresh;

    public NewsStreamPager(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        if (content != null) {
            return;
        }
        content = LayoutInflater.from(mActivity).inflate(R.layout.pager_news_stream, fl_content, false);
        fl_content.addView(content);
        list = (RecyclerView) content.findViewById(R.id.rv_news);
        loading = content.findViewById(R.id.pb_loading);
        error = (TextView) content.findViewById(R.id.tv_error);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new NewsStreamAdapter(news);
        list.setAdapter(adapter);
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
        needRefresh = false;
        setPage(1);
        more = true;
    }

    @Override
    public void showError() {
        hideLoading();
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
        news.clear();
        appendNews(newsList);
    }

    @Override
    public void appendNews(List<NewsEntity> newsList) {
        hideLoading();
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
