/*
 * Presents the keyword screen's search history, hot words and search suggestions. History lives in
 * searchKeys; it is read from the CacheUtils store under "data"/"searchKeys" only in mode 0, and
 * after each change a copy is written back on a TaskExecutor thread. loadHotWords and
 * loadSearchHotWords start requests through HotkeyApi and HotWordsApi, and the two subscriber
 * classes pass the results to the SearchView or hide the section on failure. loadSearchKeys must
 * run before clearHistory or addHistory, because both use searchKeys without a null check.
 */
package com.lanterel.toutiao.business.search.presentation.keyword;

import android.content.Context;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.common.utils.cache.CacheUtils;
import com.lanterel.toutiao.AppInstance;
import com.lanterel.toutiao.business.search.domain.api.HotWordsApi;
import com.lanterel.toutiao.business.search.domain.api.HotkeyApi;
import com.lanterel.toutiao.business.search.data.HotkeyWordsInfo;
import com.lanterel.toutiao.business.search.data.SearchHotWord;
import com.lanterel.toutiao.business.search.data.SearchHotWordsInfo;
import com.lanterel.toutiao.business.search.presentation.contract.HotWordsContract;
import com.lanterel.toutiao.business.subscribe.domain.manager.SubscribeManager;
import com.lanterel.toutiao.common.domain.callback.SubscribeCallback;
import com.lanterel.toutiao.utils.push.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 *
 */
public class HotWordsPresenter implements HotWordsContract.Presenter
{
    private HotWordsContract.SearchView view;
    public List<String> searchKeys;
    private Context context;

    /**
     * Only mode 0 reads saved history, while addHistory and clearHistory save in every mode.
     */
    private int mode = 0;

    public HotWordsPresenter(HotWordsContract.SearchView view, int mode)
    {
        context = AppInstance.getInstance().getContext();
        this.view = view;
        this.mode = mode;
    }

    public void loadSearchKeys()
    {
        // On a read failure the trace is printed and searchKeys keeps its earlier value; if that
        // is null, the check below replaces it.
        if (mode == 0)
            try
            {
                //noinspection unchecked
                searchKeys = (List<String>) CacheUtils.readObject(context, "data", "searchKeys");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        // Also covers modes other than 0 and an empty cache, so callers always get a non-null
        // list.
        if (searchKeys == null)
        {
            searchKeys = new ArrayList<String>();
        }
    }

    public List<String> getSearchKeys()
    {
        return searchKeys;
    }

    public void clearHistory()
    {
        EventTracker.onEvent("19", null);
        searchKeys.clear();
        saveSearchKeys();
    }

    public void loadHotWords()
    {
        // 热词搜索
        HotkeyApi hotkeyApi = new HotkeyApi();
        hotkeyApi.loadHotkeys(new HotkeyCallback());
    }

    public void saveSearchKeys()
    {
        // A copy is written, so a search on the main thread can change the list meanwhile.
        final List<String> keys = new ArrayList<>(searchKeys);
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                CacheUtils.writeObject(AppInstance.getInstance().getContext(), "data", "searchKeys", keys);
            }
        });
    }

    class HotkeyCallback extends BaseSubscriber<HotkeyWordsInfo>
    {
        @Override
        public boolean doInBackground(HotkeyWordsInfo hotkeyWordsInfo)
        {
            return filterHotkeys(hotkeyWordsInfo);
        }

        @Override
        public void onNext(HotkeyWordsInfo hotkeyWordsInfo)
        {
            handleHotkeys(hotkeyWordsInfo);
        }

        public boolean filterHotkeys(HotkeyWordsInfo hotkeyWordsInfo)
        {
            // doInBackground returns this value, which is always false here.
            return false;
        }

        public void handleHotkeys(HotkeyWordsInfo hotkeyWordsInfo)
        {
            // super.onNext runs before the view is updated, and getRet() is passed through
            // unchanged.
            super.onNext(hotkeyWordsInfo);
            view.showHotWords(hotkeyWordsInfo.getRet());
        }

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {

            view.hideHotWords();
        }
    }

    class HotWordsCallback extends BaseSubscriber<SearchHotWordsInfo>
    {
        /**
         * Stays null unless a response has errno 0 and a non-empty sug list; onCompleted uses it
         * to decide between showing and hiding the terms.
         */
        List<SearchHotWord> hotWords;
        String keyword;

        @Override
        public boolean doInBackground(SearchHotWordsInfo searchHotWordsInfo)
        {
            return filterHotWords(searchHotWordsInfo);
        }

        public HotWordsCallback(String keyword)
        {
            this.keyword = keyword;
        }

        public boolean filterHotWords(SearchHotWordsInfo searchHotWordsInfo)
        {
            if (searchHotWordsInfo != null
                    && searchHotWordsInfo.getErrno() == 0)
            {
                SearchHotWordsInfo.SearchHotWordSug sug = searchHotWordsInfo.getData();
                if (sug != null && !sug.getSug().isEmpty())
                {
                    hotWords = sug.getSug();
                }
            }
            return false;
        }

        @Override
        public void onCompleted()
        {
            if (hotWords != null && !hotWords.isEmpty())
            {
                // The keyword is passed along with the terms so the view can relate them to the
                // query that produced them.
                view.showSearchTerms(hotWords, keyword);
            }
            else
            {
                view.hideSearchTerms();
            }
        }

        @Override
        public void onError(Throwable e)
        {
            view.hideSearchTerms();
        }
    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    /**
     * An existing name is moved to the front instead of being duplicated: ["a","b","c"] plus "c"
     * gives ["c","a","b"]. Unlike SearchPresenter.search, this adds no size cap.
     */
    public void addHistory(String name)
    {
        if (searchKeys.contains(name))
        {
            searchKeys.remove(name);
        }
        searchKeys.add(0, name);

        saveSearchKeys();
    }

    @Override
    public void refresh()
    {
        clearSubscription();
    }

    private void clearSubscription()
    {
        // Passing a null callback means this presenter gets no result back from the refresh.
        SubscribeManager.getInstance(context).refresh((SubscribeCallback) null);
    }

    public void loadSearchHotWords(String keyword)
    {
        // Each request gets a new callback holding its keyword, so every set of suggestions is
        // shown with the query that produced it.
        new HotWordsApi().loadHotWords(keyword, "6", "type_webpage", new HotWordsCallback(keyword));
    }
}
