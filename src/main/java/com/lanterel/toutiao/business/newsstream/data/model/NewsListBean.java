/*
 * Response body for one feed page. data wraps the NewsEntity list and the hasMore flag;
 * NewsStreamPager reads both, and hasMore decides whether scrolling to the end asks for another
 * page.
 */
package com.lanterel.toutiao.business.newsstream.data.model;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

/**
 * One page of the news feed, and whether later pages exist.
 */
public class NewsListBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NewsEntity> list;
        private boolean hasMore;

        public List<NewsEntity> getList() {
            return list;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
