/*
 * Pages through user results with SearchApi.searchUsers, numbering pages from 1. Each answer goes
 * to showPage with the server's has-more flag. Rows show the highlighted nickname over the fixed
 * word 用户, and a tap does nothing.
 */
package com.lanterel.toutiao.business.search.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.business.search.data.SearchUserInfo;
import com.lanterel.toutiao.business.search.domain.api.SearchApi;
import com.lanterel.toutiao.business.search.presentation.adpter.SearchTermAdapter;

/**
 * 用户: the users whose nickname holds the keyword, page by page.
 */
public class UserSearchFragment extends SearchResultFragment<SearchUserInfo.User> {

    private int page;

    public static UserSearchFragment newInstance(String keyword) {
        return withKeyword(new UserSearchFragment(), keyword);
    }

    @Override
    protected void load(final boolean more) {
        // A new search starts at page 1; each later load asks for the next number.
        page = more ? page + 1 : 1;
        new SearchApi().searchUsers(keyword, page, request(new BaseSubscriber<SearchUserInfo>() {
            @Override
            public boolean doInBackground(SearchUserInfo info) {
                return false;
            }

            @Override
            public void onNext(SearchUserInfo info) {
                showPage(more, info.getData(), info.isHasMore());
            }

            @Override
            public void onError(Throwable e) {
                // Steps back so the retry asks for the same page. If page 3 fails, page drops to 2
                // and the next load asks for 3 again.
                page--;
                showError();
            }
        }));
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        return titleRow(convertView, parent, SearchTermAdapter.highlight(items.get(position).getNickName(), keyword), "用户");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
