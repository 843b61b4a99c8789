/*
 * Only the nested SearchSug holds data: a list of ComPositeWords, which NewsData.otherObject
 * carries.
 */
package com.lanterel.toutiao.business.search.data;

import java.util.List;

/**
 * The related searches of a result list.
 */
public class SearchCompsiteWordsInfo {

    public static class SearchSug {
        private List<ComPositeWords> result;

        public List<ComPositeWords> getResult() {
            return result;
        }
    }
}
