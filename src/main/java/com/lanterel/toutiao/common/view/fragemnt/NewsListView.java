/*
 * Declares what a news list screen offers: reading and clearing its news, showing loading and
 * error states, paging, and showing, replacing or appending items, with a check for more pages.
 */
package com.lanterel.toutiao.common.view.fragemnt;

import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

public interface NewsListView {
    List<NewsEntity> getNews();

    void clearNews();

    void showLoading();

    void hideLoading();

    void refresh();

    void showError();

    void retry();

    void setPage(int page);

    void showNewsPage(List<NewsEntity> newsList,int page);

    void showNews(List<NewsEntity> newsList);

    void replaceNews(List<NewsEntity> newsList);

    void appendNews(List<NewsEntity> newsList);

    boolean hasMore();
}
