/*
 * data holds one page of users, and hasMore tells the caller of SearchApi.searchUsers whether to
 * ask for the next page number.
 */
package com.lanterel.toutiao.business.search.data;

import java.util.List;

/**
 * One page of the users whose nickname holds the keyword.
 */
public class SearchUserInfo {

    private List<User> data;
    private boolean hasMore;

    public List<User> getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public static class User {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
