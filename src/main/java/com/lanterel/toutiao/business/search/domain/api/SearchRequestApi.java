/*
 * Retrofit service interface: ApiClient.createApiService builds its implementation, and each
 * method returns an Observable. No request is sent until that Observable is subscribed, which
 * SearchApi.onMain does. The paths start with a slash, so Retrofit resolves them against the host
 * of the base URL.
 */
package com.lanterel.toutiao.business.search.domain.api;

import com.lanterel.toutiao.business.search.data.HotkeyWordsInfo;
import com.lanterel.toutiao.business.search.data.NewsSearchInfo;
import com.lanterel.toutiao.business.search.data.SearchHotWordsInfo;
import com.lanterel.toutiao.business.search.data.SearchUserInfo;
import com.lanterel.toutiao.business.subscribe.data.model.SubscribtCatalogInfo;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The search endpoints of the app's API.
 */
public interface SearchRequestApi {

    /** The web result page (type 1 图片, 0 问答), shown in a WebView. */
    String WEB_PATH = "/apiGateway/search/web";

    @GET("/apiGateway/search/hotkeys")
    Observable<HotkeyWordsInfo> getHotkeys();

    /**
     * count and type are sent as given strings; Retrofit leaves out any query whose value is null.
     */
    @GET("/apiGateway/search/sug")
    Observable<SearchHotWordsInfo> getSuggestions(@Query("keyword") String keyword, @Query("count") String count,
                                                  @Query("type") String type);

    /**
     * The query names match NewsSearchInfo's cursor fields, so one response's values can be passed
     * back unchanged for the next page.
     */
    @GET("/apiGateway/search/list")
    Observable<NewsSearchInfo> search(@Query("keyword") String keyword, @Query("stkey_zixun") String stkeyNews,
                                      @Query("lastcol_zixun") String lastcolNews, @Query("stkey_video") String stkeyVideo,
                                      @Query("lastcol_video") String lastcolVideo, @Query("splitwords") String splitwords,
                                      @Query("source") String source, @Query("page") int page);

    @GET("/apiGateway/search/user")
    Observable<SearchUserInfo> searchUsers(@Query("keyword") String keyword, @Query("page") int page);

    @GET("/apiGateway/search/catalogs")
    Observable<List<SubscribtCatalogInfo>> getCatalogs(@Query("type") int type);
}
