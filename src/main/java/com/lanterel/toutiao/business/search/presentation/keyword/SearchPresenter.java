/*
 * Runs keyword searches and pages through their results. search updates the history in mode 0,
 * sets or advances page, and calls SearchApi with the news and video cursors and splitwords.
 * SearchResultCallback stores the cursors from each response through setSearchParams, so the next
 * load-more continues from there. A fresh search clears the cursors and starts at page 1; failures
 * and empty load-more pages move page back. loadSearchKeys also requests catalogs for the view.
 * loadSubscribedTitles fills the list used to decide whether a keyword entry goes at the top of a
 * fresh mode-0 result.
 */
package com.lanterel.toutiao.business.search.presentation.keyword;

import android.content.Context;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.common.utils.cache.CacheUtils;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.AppInstance;
import com.lanterel.toutiao.business.channel.newschannel.manager.ChannelManager;
import com.lanterel.toutiao.business.newsdetail.preload.list.helper.ListPreloader;
import com.lanterel.toutiao.business.search.domain.api.HotkeyApi;
import com.lanterel.toutiao.business.search.domain.api.SearchApi;
import com.lanterel.toutiao.business.search.domain.api.SearchCatalogApi;
import com.lanterel.toutiao.business.search.data.HotkeyWordsInfo;
import com.lanterel.toutiao.business.search.data.NewsSearchInfo;
import com.lanterel.toutiao.business.search.presentation.mvp.SearchContract;
import com.lanterel.toutiao.business.subscribe.data.model.SubscribtCatalogInfo;
import com.lanterel.toutiao.common.domain.model.TitleInfo;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.push.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 *
 */
public class SearchPresenter implements SearchContract.Presenter
{

    private SearchContract.ResultView view;
    public List<String> searchKeys;
    public String keyword = "";
    private String zixunStkey = "";// 新闻加载下一页的时候需要的字段
    private String zixunLastcol = "";// 新闻加载下一页的时候需要的字段
    private String videoStkey = "";// 视频加载下一页的时候需要的字段
    private String videoLastcol = "";// 视频加载下一页的时候需要的字段
    private String splitwords = "";// 分词
    /**
     * Checked in mode 0 to skip the keyword entry when the keyword already names a subscribed
     * title; loadSubscribedTitles must run before a search for that check to find anything.
     */
    private List<TitleInfo> subscribedTitles = new ArrayList<>();

    private NewsSearchInfo searchInfo;
    /**
     * Created on the first fresh mode-0 result and reused afterwards.
     */
    private ListPreloader<NewsSearchInfo.NewsData> newsBuffer;

    private boolean pending = false;

    /**
     * Each SearchResultCallback copies this when it is created, so every response knows which kind
     * of request it answers.
     */
    boolean loadingMore;
    private String source = "";

    boolean loading = false;
    /**
     * handleResult ignores responses while this is false; nothing in this class sets it back to
     * false.
     */
    public boolean searching = false;

    private Context context;

    /**
     * The page to request; it is advanced by load-more and moved back on errors or empty pages.
     */
    private int page = 1;

    private List<String> tempKeys;

    private int mode = 0;

    public SearchPresenter(SearchContract.ResultView view, int mode)
    {
        context = AppInstance.getInstance().getContext();
        this.view = view;
        this.mode = mode;
    }

    public void loadSearchKeys()
    {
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
        if (searchKeys == null)
        {
            searchKeys = new ArrayList<String>();
        }
        tempKeys = new ArrayList<>();
        // Catalogs are requested each time history is loaded, and SearchCatalogCallback passes
        // them to the view on completion.
        SearchCatalogApi catalogApi = new SearchCatalogApi();
        catalogApi.loadCatalogs(context, 0, new SearchCatalogCallback());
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
        hotkeyApi.loadHotkeys(new SearchHotkeyCallback());
    }

    public void search(boolean isLoadingMore, String keyword)
    {
        this.loadingMore = isLoadingMore;
        if (!isLoadingMore)
        {
            page = 1;
            if (mode == 0)
            {
                // Moves the keyword to the front and caps history at six: [a,b,c,d,e,f] plus "g"
                // gives [g,a,b,c,d,e], while "c" gives [c,a,b,d,e,f] with nothing dropped.
                if (searchKeys.contains(keyword))
                {
                    searchKeys.remove(keyword);
                }
                searchKeys.add(0, keyword);
                if (searchKeys.size() > 6)
                {
                    searchKeys.remove(searchKeys.size() - 1);
                }

                saveSearchKeys();
            }

        }
        else
        {
            page++;
        }

        pending = false;

        // A different keyword drops the splitwords of the previous query; a load-more for the same
        // keyword keeps the stored value.
        if (!this.keyword.equals(keyword))
        {
            this.keyword = keyword;
            splitwords = "";
        }

        // A fresh search clears every cursor so that page 1 is not requested with cursors left
        // from the previous result.
        if (!isLoadingMore)
            resetParams();
        SearchApi searchApi = new SearchApi();
        // The callback created here copies loadingMore, so that field must be assigned before this
        // call.
        searchApi.search(AppInstance.getInstance().getContext(), keyword, zixunStkey, zixunLastcol, videoStkey, videoLastcol, splitwords, source, page, new SearchResultCallback());

        searching = true;
    }

    private void resetParams()
    {
        this.zixunStkey = "";
        this.zixunLastcol = "";
        this.videoStkey = "";
        this.videoLastcol = "";
        this.splitwords = "";
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    /**
     * Overwrites the keyword and all five paging fields; handleResult calls it with the values
     * carried in each response.
     */
    public void setSearchParams(String keyword, String zixunStkey, String zixunLastcol, String videoStkey, String videoLastcol,
                                String splitwordsarr)
    {
        this.keyword = keyword;
        this.zixunStkey = zixunStkey;
        this.zixunLastcol = zixunLastcol;
        this.videoStkey = videoStkey;
        this.videoLastcol = videoLastcol;
        this.splitwords = splitwordsarr;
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

    class SearchHotkeyCallback extends BaseSubscriber<HotkeyWordsInfo>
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
            return false;
        }

        public void handleHotkeys(HotkeyWordsInfo hotkeyWordsInfo)
        {
            super.onNext(hotkeyWordsInfo);
            view.showHotkeys(hotkeyWordsInfo.getRet());
        }

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {

            view.showHotkeyError();
        }
    }

    class SearchCatalogCallback extends BaseSubscriber<List<SubscribtCatalogInfo>>
    {
        List<SubscribtCatalogInfo> catalogs;

        @Override
        public boolean doInBackground(List<SubscribtCatalogInfo> subscribtCatalogInfos)
        {
            return filterCatalogs(subscribtCatalogInfos);
        }

        @Override
        public void onNext(List<SubscribtCatalogInfo> subscribtCatalogInfos)
        {
            setCatalogs(subscribtCatalogInfos);
        }

        public boolean filterCatalogs(List<SubscribtCatalogInfo> subscribtCatalogInfos)
        {
            return false;
        }

        public void setCatalogs(List<SubscribtCatalogInfo> subscribtCatalogInfos)
        {
            catalogs = subscribtCatalogInfos;
        }

        @Override
        public void onCompleted()
        {
            view.showCatalogs(catalogs);
        }

        @Override
        public void onError(Throwable e)
        {

        }
    }

    class SearchResultCallback extends BaseSubscriber<NewsSearchInfo>
    {
        boolean isLoadMore = loadingMore;
        boolean insertKeywordEntry = true;

        @Override
        public boolean doInBackground(NewsSearchInfo newsSearchInfo)
        {
            return filterResult(newsSearchInfo);
        }

        @Override
        public void onNext(NewsSearchInfo newsSearchInfo)
        {
            handleResult(newsSearchInfo);
        }

        public boolean filterResult(NewsSearchInfo newsSearchInfo)
        {
            return false;
        }

        public void handleResult(NewsSearchInfo newsSearchInfo)
        {
            super.onNext(newsSearchInfo);
            loading = false;
            if (searching)
            {
                searchInfo = newsSearchInfo;
                // The response's split word is handed to AppUtils before any result reaches the
                // view.
                AppUtils.setSplitWord(searchInfo.getSplitword());
                if (isLoadMore)
                {
                    // A load-more stores the new cursors and passes the page straight to the view,
                    // with no keyword entry and no page rollback.
                    setSearchParams(keyword, searchInfo.getStkey_zixun(), searchInfo.getLastcol_zixun(), searchInfo.getStkey_video(),
                            searchInfo.getLastcol_video(), searchInfo.getSplitwordsarr());
                    view.showSearchResult(isLoadMore, searchInfo);
                }
                else
                {
                    if (mode == 0)
                    {
                        List<NewsSearchInfo.NewsData> newsInfoList = searchInfo.getNewsList();

                        if (newsInfoList == null)
                        {
                            newsInfoList = new ArrayList<>();
                            searchInfo.setNewsList(newsInfoList);
                        }

                        if (newsBuffer == null)
                            newsBuffer = new ListPreloader<>();
                        newsBuffer.load(newsInfoList, null, 0, 7);

                        // 判断是否在列表头插入搜索词条目
                        NewsSearchInfo.NewsData news = newsInfoList.get(0);
                        // ts is parsed as epoch milliseconds here and by the age check below.
                        String time = AppUtils.formatTime(StringUtils.toLong(news.getTs()));
                        // insertKeywordEntry decides whether the keyword entry is inserted at
                        // index 0. It is cleared when there are fewer than 20 results
                        // or the top item formats as "三天前".
                        if (newsInfoList.size() < 20 || "三天前".equals(time))
                        {
                            insertKeywordEntry = false;
                        }
                        long t = Long.parseLong(news.getTs());
                        // 72*60*60*1000 is 259,200,000 ms and still fits in an int; a top item
                        // four days old (345,600,000 ms) exceeds it, so no entry is inserted.
                        if ((System.currentTimeMillis() - t) > 72 * 60 * 60 * 1000)// 三天前的新闻
                        {
                            insertKeywordEntry = false;
                        }
                        // 判断是否搜索词已经在订阅栏
                        for (int i = 0; i < subscribedTitles.size(); i++)
                        {
                            // An exact, case-sensitive match on the title name: "news" does not
                            // match "News" or "news ".
                            if (subscribedTitles.get(i).getName().equals(keyword))
                            {
                                insertKeywordEntry = false;
                                break;
                            }
                        }
                    }

                    // Outside mode 0 none of the checks above run, so the entry is always
                    // inserted, into an empty list when the result has none.
                    if (insertKeywordEntry)
                    {
                        if (searchInfo.getNewsList() == null)
                        {
                            searchInfo.setNewsList(new ArrayList<NewsSearchInfo.NewsData>());
                        }
                        // The entry goes in at index 0, so it is the first item the view shows and
                        // is counted in the list size.
                        searchInfo.getNewsList().add(0, new NewsSearchInfo.NewsData("", keyword, "", "", "", null, 0, source, 0));
                    }
                    setSearchParams(keyword, searchInfo.getStkey_zixun(), searchInfo.getLastcol_zixun(), searchInfo.getStkey_video(),
                            searchInfo.getLastcol_video(), searchInfo.getSplitwordsarr());

                    // An empty list with page above 1 undoes the increment made by search, so the
                    // next load-more asks for the same page again: page 3 with no news drops back
                    // to 2.
                    if (searchInfo != null && searchInfo.getNewsList() != null && searchInfo.getNewsList().size() == 0 && page > 1)// 搜索更多返回无数据时，搜索页数-1
                    {
                        page--;
                    }
                    view.showSearchResult(false, searchInfo);
                }

            }
        }

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {
            // Undoes the load-more increment but never goes below 1: page 3 becomes 2, and page 1
            // stays 1.
            if (page > 1)
            {
                page--;
            }

            view.showSearchError(false);
            // Only IndexOutOfBoundsException also sets the status code 6; all other errors stop
            // after showSearchError.
            if (e instanceof IndexOutOfBoundsException)
            {
                view.showStatus(6);

            }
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

    @Override
    public void loadSubscribedTitles()
    {
        // The titles are appended rather than replaced, so a second call adds duplicates; that
        // only repeats matches in the keyword check.
        if (ChannelManager.getInstance().getTitles() != null)
        {
            subscribedTitles.addAll(ChannelManager.getInstance().getTitles());
        }
    }
}
