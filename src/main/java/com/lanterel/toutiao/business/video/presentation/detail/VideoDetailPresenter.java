/*
 * Drives a video detail screen. loadNews takes a TopNewsInfo, derives its URLs, share text and
 * thumbnail, sets the favorite icon, builds the comment manager and queues a read-history record.
 * loadVideos then fetches related videos and requests ads. The related-video subscriber and the
 * onNewsLoaded ad callback share the newsList, adsEnabled and pendingAds fields to decide whether
 * ads are inserted before a list is shown. Favorite changes update local and shared state at once
 * and let FavoriteSubscriber confirm or roll them back. Many methods read fields set by loadNews,
 * so it must run first.
 */
package com.lanterel.toutiao.business.video.presentation.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.adsupport.feed.manager.FeedAdManager;
import com.adsupport.feed.manager.FeedAdManagerImpl;
import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.business.ad.AdManager;
import com.lanterel.toutiao.business.ad.AdUtils;
import com.lanterel.toutiao.business.ad.request.AdRequest;
import com.lanterel.toutiao.business.ad.request.AdStatRequest;
import com.lanterel.toutiao.business.channel.newschannel.api.ProfitApi;
import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;
import com.lanterel.toutiao.business.commentary.manager.CommentaryManager;
import com.lanterel.toutiao.business.commentary.view.CommentLoadListener;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.data.share.ShareUrlBuilder;
import com.lanterel.toutiao.business.newsdetail.stats.read.tracker.NewsDetailTracker;
import com.lanterel.toutiao.business.newsdetail.presentation.share.helper.ShareReporter;
import com.lanterel.toutiao.business.newsdetail.view.NewsDetailView;
import com.lanterel.toutiao.business.share.view.state.FavoriteShareState;
import com.lanterel.toutiao.business.video.data.model.RelevantVideoInfos;
import com.lanterel.toutiao.business.video.data.source.RelevantVideoSource;
import com.lanterel.toutiao.business.video.domain.action.VideoActionService;
import com.lanterel.toutiao.business.video.domain.action.impl.VideoActionServiceImpl;
import com.lanterel.toutiao.business.video.presentation.view.VideoContract;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.common.cache.dao.ReadHistoryDao;
import com.lanterel.toutiao.common.domain.interactor.helper.ErrorReporter;
import com.lanterel.toutiao.common.domain.model.BaiDuAdStatisticsInfo;
import com.lanterel.toutiao.common.domain.model.HistorysItem;
import com.lanterel.toutiao.common.domain.model.Image;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.common.view.fragemnt.HostFragment;
import com.lanterel.toutiao.common.view.widget.MToast;
import com.lanterel.toutiao.common.view.widget.dialog.RewardDialog;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.ProfitsMoneyBean;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.NetworkUtils;
import com.lanterel.toutiao.utils.WebUtils;
import com.lanterel.toutiao.utils.push.CacheUtils;
import com.lanterel.toutiao.utils.push.FavoriteStore;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Ad results arrive through onNewsLoaded, and related-video results through
 * RelatedVideosSubscriber.
 */
public class VideoDetailPresenter implements AdManager.AdCallback, VideoContract.VideoPresenter {

    private String videoId;
    private String videoType;
    private Activity activity;
    private String from;

    private VideoContract.VideoView view;
    private NewsDetailView newsDetailView;
    private CommentLoadListener commentaryView;
    private TopNewsInfo newsInfo;
    private CommentaryManager commentaryManager;
    private ShareReporter shareReporter;
    private NewsDetailTracker newsDetailTracker;
    private VideoActionService videoActions;
    private String topic;
    private String description;
    private String rawUrl;
    /**
     * Normalized form of rawUrl; it is used for actions, stats, cookies and history, while rawUrl
     * is used for the share link and the id extraction.
     */
    private String url;
    private String shareUrl;
    private String thumbnailUrl;
    private String superTopic;
    private int pageNum;
    private String searchWords;
    private String newsType;
    private String refer;
    /**
     * The last related-video list given to handleAds; onNewsLoaded reads it to decide whether ads
     * still need inserting. loadNews resets it to null.
     */
    private List<NewsEntity> newsList;
    /**
     * Changed before the server answers; FavoriteSubscriber.onError restores it on failure.
     */
    private boolean favorited = false;
    private boolean showShareTip = false;
    private boolean loaded = false;
    /**
     * Counts related-video retries for the whole presenter life; it is never reset, so at most two
     * retries happen in total.
     */
    private int retryCount = 0;
    private ShareUrlBuilder urlParamBuilder;
    private FeedAdManager adManager;
    /**
     * Starts true and is then set from each related-video response: true only when its noadvs
     * value is "0".
     */
    private boolean adsEnabled;
    /**
     * Set by onNewsLoaded when it had no list to show, then passed to handleAds as the adAbout
     * flag.
     */
    private boolean pendingAds;

    public VideoDetailPresenter(VideoContract.VideoView view, NewsDetailView newsDetailView,
                                HostFragment hostFragment, CommentLoadListener commentaryView) {
        this.view = view;
        this.newsDetailView = newsDetailView;
        this.commentaryView = commentaryView;
        shareReporter = new ShareReporter(AppUtils.getContext(), hostFragment);
        videoActions = new VideoActionServiceImpl();
        urlParamBuilder = new ShareUrlBuilder(AppUtils.getContext());
        adsEnabled = true;
        // Every field set here is used later without a null check, so this constructor must run
        // before any other method.
        adManager = new FeedAdManagerImpl(AppUtils.getContext());
    }

    /**
     * Only this constructor sets activity, which showRewardDialog needs, and from, which goes to
     * videoActions.init and onto newsInfo.
     */
    public VideoDetailPresenter(Activity activity, VideoContract.VideoView view, NewsDetailView newsDetailView,
                                HostFragment hostFragment, CommentLoadListener commentaryView, String from) {
        this(view, newsDetailView, hostFragment, commentaryView);
        this.activity = activity;
        this.from= from;
    }

    @Override
    public void onStart() {
    }

    /**
     * The assignments run in order: topic and newsType come first because buildShareUrl reads
     * newsType, rawUrl needs newsInfo, and url must exist before buildShareUrl syncs cookies for
     * it. A null newsInfo fails at the favorite lookup.
     */
    public void loadNews(TopNewsInfo newsInfo) {
        this.newsInfo = newsInfo;
        favorited = FavoriteStore.getInstance().isFavorited(this.newsInfo);
        topic = this.newsInfo.getTopic();
        newsType = this.newsInfo.getType();
        description = this.newsInfo.getDesc();
        if (TextUtils.isEmpty(description)) {
            // With no description, a share text is formatted from a string resource with the app
            // name.
            description = String.format(AppUtils.getString(R.string.shipin_share_des), AppUtils.getString(R.string.app_name));
        }

        rawUrl = currentUrl();
        url = StringUtils.normalizeUrl(rawUrl);
        shareUrl = buildShareUrl();
        thumbnailUrl = getThumbnail();
        superTopic = this.newsInfo.getSuptop();
        pageNum = this.newsInfo.getPgnum();
        searchWords = this.newsInfo.getSearchwords();
        videoActions.init(url,from);
        if (favorited) {
            newsDetailView.showFavorited();
        } else {
            newsDetailView.showUnfavorited();
        }
        showShareTip = SharedPrefs.getBoolean(AppUtils.getContext(), "needShowSharTip", true);
        // The comment manager takes refer as it is now, so setRefer must be called before loadNews
        // to affect it.
        commentaryManager = new CommentaryManager(view.getActivity(), commentaryView, this.newsInfo, refer, newsType);
        newsDetailTracker = NewsDetailTracker.getInstance();
        newsList = null;
        // The task keeps newsInfo, url, newsType and description as they are when it is queued,
        // so a second loadNews before it runs does not change this history item.
        saveHistory();
    }

    private void saveHistory() {
        // The read time is taken when the task runs, not when loadNews queued it.
        final TopNewsInfo newsInfo = this.newsInfo;
        final String url = this.url;
        final String newsType = this.newsType;
        final String description = this.description;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HistorysItem item = new HistorysItem();
                item.setReadTime(System.currentTimeMillis());
                item.setTopic(newsInfo.getTopic());
                item.setUrl(url);
                item.setIstuji(newsInfo.getIstuji());
                item.setPicnums(newsInfo.getPicnums());
                item.setType(newsType);
                item.setPreload(newsInfo.getPreload());
                item.setSource(newsInfo.getSource());
                item.setDate(newsInfo.getDate());
                item.setLbimg(newsInfo.getLbimg());
                item.setVideoalltime(newsInfo.getVideoalltime());
                item.setFilesize(newsInfo.getFilesize());
                item.setEast(newsInfo.getEast());
                item.setDfh_headpic(newsInfo.getDfh_headpic());
                item.setDfh_nickname(newsInfo.getDfh_nickname());
                item.setDfh_uid(newsInfo.getDfh_uid());
                item.setMiniimg(newsInfo.getMiniimg());
                item.setMiniimg_size(newsInfo.getMiniimg_size());
                item.setVideo_link(newsInfo.getVideo_link());
                item.setHotnews(newsInfo.getHotnews());
                item.setVideonews(newsInfo.getVideonews());
                item.setIsoriginal(newsInfo.getIsoriginal());
                item.setDesc(description);
                item.setQuality(newsInfo.getQuality());
                ReadHistoryDao.getInstance(AppUtils.getContext()).insert(item);
            }
        });
    }

    /**
     * Needs loadNews to have run, since newsInfo is read directly. The result comes back to this
     * presenter through onNewsLoaded.
     */
    public void loadAd(String url, String page) {
        AdRequest adRequest = new AdRequest();
        adRequest.setUrl(url);
        adRequest.setParams("videodetail", newsInfo.getType(), url, page);
        AdManager.getInstance(AppUtils.getContext()).loadAd(adRequest, this);
    }

    /**
     * Ending the current read first closes the previous session before a new one starts for the
     * given video.
     */
    public void trackVideo(String videoUrl, String type, String extra) {
        newsDetailTracker.endRead();
        newsDetailTracker.beginRead(videoUrl,type,extra);
    }

    public void showAds(List<NewsEntity> list) {
        if (list != null) {
            handleAds(list, pendingAds);
        }
    }

    /**
     * The list is stored in newsList even when no ads are inserted. The feed ad manager takes
     * priority; the fallback AdManager is used only when the "profit_ori_about_video" preference
     * is true and adAbout is set. Otherwise the list is left unchanged.
     */
    private void handleAds(List<NewsEntity> list, boolean adAbout) {
        boolean enableBaiduAd = adManager.isEnabled();
        newsList = list;
        if (enableBaiduAd) {
            BaiDuAdStatisticsInfo adStatInfo = new BaiDuAdStatisticsInfo();
            adStatInfo.setPgtype("detail_video");
            adStatInfo.setNewstype(newsType);
            adStatInfo.setUrl(url);
            adStatInfo.setPosition(AppConfig.adPosition);
            adStatInfo.setAdpgnum("1");
            adManager.insertAds(list, adStatInfo);
        } else if (SharedPrefs.getBoolean(AppUtils.getContext(), "profit_ori_about_video", false) && adAbout) {
            AdStatRequest adStatRequest = new AdStatRequest();
            adStatRequest.setUrl(url);
            adStatRequest.setNewsInfo(newsType, rawUrl);
            adStatRequest.setParams(url, newsType, newsType, pageNum);
            AdManager.getInstance(AppUtils.getContext()).insertAds(list, adStatRequest);
        }
    }

    /**
     * Related videos are requested first; ads then come either from the feed ad manager or from
     * AdManager via loadAd. The page number is passed as a string, so pageNum 3 becomes "3".
     */
    public void loadVideos(String videoId, String videoType) {
        this.videoId = videoId;
        this.videoType = videoType;
        requestRelatedVideos();

        if (adManager.isEnabled()) {
            adManager.loadAds();
        } else {
            loadAd(url, "" + pageNum);
        }
    }

    private void requestRelatedVideos() {
        new RelevantVideoSource().fetchRelevantVideos(videoType, videoId, new RelatedVideosSubscriber());
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewsLoaded(boolean success) {
        // A list is shown here only when one has arrived, is non-empty and allows ads. In that
        // case ads are inserted only when AdUtils finds none in it yet, so the list is not filled
        // twice.
        if (newsList != null && newsList.size() > 0 && adsEnabled) {
            if (!AdUtils.containsAds(newsList)) {
                AdStatRequest adStatRequest = new AdStatRequest();
                adStatRequest.setUrl(url);
                adStatRequest.setNewsInfo(newsType, rawUrl);
                adStatRequest.setParams(url, newsType, newsType, pageNum);
                AdManager.getInstance(AppUtils.getContext()).insertAds(newsList, adStatRequest);
            }
            view.showNews(newsList);
        } else {
            // Ads are inserted later, once the related videos arrive.
            pendingAds = true;
        }
    }

    private void applyVideoInfos(RelevantVideoInfos infos) {
        newsInfo.setPraisecnt(infos.getPraisecnt());
        newsInfo.setTramplecnt(infos.getTramplecnt());
        newsInfo.setNoupvote(infos.getNoupvote());
        newsInfo.setNodownvote(infos.getNodownvote());
        // Votes count as off only when both flags are nonzero; for example noupvote 1 and
        // nodownvote 0 gives false.
        boolean votesOff = newsInfo.getNoupvote() != 0 && newsInfo.getNodownvote() != 0;
        newsInfo.setFrom(from);
        // refer is parsed with StringUtils.toInt and used as the item index, so setRefer must run
        // before the related videos arrive.
        newsInfo.setIndex(StringUtils.toInt(this.refer));
        newsInfo.setClkpos("detail");
        view.showTopNews(newsInfo, votesOff);
    }

    public void showRewardDialog(String type) {
        // The dialog's info id is extracted from rawUrl.
        new RewardDialog.Builder(activity).setInfoId(StringUtils.extractId(rawUrl)).setType(type).create().show();
    }

    @Override
    public void onDestroy() {
        videoActions.release();
    }

    @Override
    public void onStop() {

    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    /**
     * An empty string is returned when loadNews has not yet set newsInfo.
     */
    private String currentUrl() {
        String url = "";
        if (newsInfo != null) {
            url = newsInfo.getUrl();
        }
        return url;
    }

    /**
     * Params are joined with "&" when the link already has a query and with "?" otherwise. For
     * example, "…/a.html" becomes "…/a.html?" plus params, and "…/a.html?k=v" becomes
     * "…/a.html?k=v&" plus params. An empty rawUrl is returned unchanged.
     */
    private String buildShareUrl() {
        WebUtils.syncCookie(AppUtils.getContext(), url);
        String urlParam = new ShareUrlBuilder(AppUtils.getContext()).buildParams(newsType);
        String shareLink = rawUrl;
        if (!TextUtils.isEmpty(shareLink)) {
            if (shareLink.contains("?")) {
                shareLink += "&" + urlParam;
            } else {
                shareLink += "?" + urlParam;
            }
        }
        return shareLink;
    }

    private String getThumbnail() {
        String thumbnails = "";
        if (newsInfo != null) {
            List<Image> images = newsInfo.getMiniimg();
            // Only the first mini image is used; with none, the thumbnail stays an empty string.
            if (images != null && images.size() > 0) {
                thumbnails = newsInfo.getMiniimg().get(0).getSrc();
            }
        }
        return thumbnails;
    }

    public void share() {
        // The sticky event is posted before the dialog opens, so a subscriber registered later
        // still receives the id of the shared item.
        EventBus.getDefault().postSticky(new HomeTabEvent("shareCallBack", "1", StringUtils.extractId(url)));

        String type = newsType;
        // A news type containing a dot is passed to the share reporter as null.
        if (!TextUtils.isEmpty(type) && type.contains(".")) {
            type = null;
        }

        shareReporter.setShareInfo(topic, topic, description, thumbnailUrl, shareUrl, type, url);
        shareReporter.showShareDialog();
    }

    /**
     * With no network only a toast is shown and nothing changes. Otherwise the state flips at
     * once, and FavoriteSubscriber is given code 0 for add or 1 for remove.
     */
    public void toggleFavorite() {
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {
            AppUtils.showToast(AppUtils.getString(R.string.net_not_connect));
        } else if (!favorited) {
            videoActions.addFavorite(newsInfo, new FavoriteSubscriber(0));
            favorited = true;
            FavoriteShareState.favorited = true;
        } else {
            videoActions.removeFavorite(newsInfo, new FavoriteSubscriber(1));
            favorited = false;
            FavoriteShareState.favorited = false;
        }
    }

    /**
     * Code 2 re-sends an add without changing favorited or FavoriteShareState, and its completion
     * shows no toast.
     */
    public void refreshFavorite() {
        videoActions.addFavorite(newsInfo, new FavoriteSubscriber(2));
    }

    public void onPause() {
        newsDetailTracker.endRead();
    }

    public void trackExposure() {
        newsDetailTracker.beginRead(url, newsInfo.getType(), "");
    }

    public void reportRead(String from) {
        newsDetailTracker.reportRead(from);
    }

    /**
     * Code -11 carries a new comment and -12 a new reply. Either is passed on only when
     * commentaryManager says it belongs to the current news, and any other code is ignored.
     * commentaryManager exists only after loadNews.
     */
    public void onNotifyMsg(NotifyMsgEntity msg) {
        int code = msg.getCode();
        if (code == -11) {
            ReviewInfo reviewInfo = (ReviewInfo) msg.getData();
            if (commentaryManager.isCurrentNews(reviewInfo)) {
                commentaryView.onCommentAdded(reviewInfo);
            }
        } else if (code == -12) {
            ReviewInfo reviewInfo = (ReviewInfo) msg.getData();
            if (commentaryManager.isCurrentNews(reviewInfo)) {
                commentaryView.onReplyAdded(reviewInfo, "", false);
            }
        }
    }

    public void fetchReadProfit(final String type) {
        // The same callback object is passed to each retry, so attempts keeps counting across
        // them. Retries happen at attempts 0, 1 and 2, giving at most four requests, and failures
        // and errors share the one counter.
        ProfitApi.getInstance().fetchReadProfit(type, StringUtils.extractId(rawUrl), new ProfitApi.ProfitCallback() {
            // Failed requests are retried up to three times.
            private int attempts;

            @Override
            public void onSuccess(ProfitsMoneyBean profitsMoneyBean) {
                if(profitsMoneyBean.getData() != null){
                    view.showVideoProfit(profitsMoneyBean.getData().getReadProfit(),profitsMoneyBean.getData().getIsUpper(),true);
                    // The cached URL is written only when the response carries data.
                    CacheUtils.put("read_cache_url",url);
                }
            }

            @Override
            public void onFailure() {
                if (attempts < 3) {
                    attempts++;
                    ProfitApi.getInstance().fetchReadProfit(type, StringUtils.extractId(rawUrl), this);
                }
            }

            @Override
            public void onError() {
                if (attempts < 3) {
                    attempts++;
                    ProfitApi.getInstance().fetchReadProfit(type, StringUtils.extractId(rawUrl), this);
                }
            }
        });
    }

    public void fetchCoinMoney(){
        // The account request runs on the io scheduler and its result is delivered on the main
        // thread. The gold account id is then passed as the type to fetchReadProfit. Failures are
        // ignored.
        ApiClient.createApiService(ApiService.class).getAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EntitySubscriber<CoinMoneyBean>() {
            @Override
            public void onSuccess(CoinMoneyBean coinMoneyBean) {
                if(coinMoneyBean != null && coinMoneyBean.getData() != null && coinMoneyBean.getData().getGold() != null) {
                    fetchReadProfit(coinMoneyBean.getData().getGold().getAccountId());
                }
            }

            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onRequestError() {

            }
        });
    }

    class RelatedVideosSubscriber extends BaseSubscriber<RelevantVideoInfos> {

        @Override
        public boolean doInBackground(RelevantVideoInfos data) {
            return isValid(data);
        }

        public boolean isValid(RelevantVideoInfos infos) {
            return false;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            // A retry needs network, a view and fewer than two earlier retries. The error is
            // reported on every failure, including those that are retried.
            if (NetworkUtils.isNetworkAvailable(AppUtils.getContext()) && newsDetailView != null
                    && retryCount < 2) {
                retryCount++;
                requestRelatedVideos();
            }

            ErrorReporter.report("GET_TOPNEWS", "fail",
                    throwable == null ? "Throwable is null" : throwable.toString());
        }

        @Override
        public void onNext(RelevantVideoInfos data) {
            onVideosLoaded(data);
        }

        public void onVideosLoaded(RelevantVideoInfos topVideoData) {
            // The base class's onNext runs before the list is handled.
            super.onNext(topVideoData);

            List<NewsEntity> list = topVideoData.getData();
            // Any noadvs value other than "0", including null, turns ads off; onNewsLoaded also
            // reads this flag.
            adsEnabled = "0".equals(topVideoData.getNoadvs());
            if (adsEnabled) {
                // Ad insertion gets the same list that is shown next, so it runs first.
                showAds(list);
            }

            view.showNews(list);
            // Vote counts and click metadata are written onto newsInfo after the list is shown.
            applyVideoInfos(topVideoData);
        }
    }

    class FavoriteSubscriber extends BaseSubscriber<Boolean> {
        public int actionType;

        FavoriteSubscriber(int actionType) {
            this.actionType = actionType; //0: add, 1: remove, 2: refresh state
        }

        @Override
        public boolean doInBackground(Boolean data) {
            return runRequest(data);
        }

        @Override
        public void onCompleted() {
            // Codes 0 and 1 show a toast and set the shared flag; code 2 only updates the icon.
            if (actionType == 0) {
                String str = AppUtils.getContext().getResources().getString(R.string.favorites_success);
                newsDetailView.showFavorited();
                FavoriteShareState.favorited = true;
                MToast.showToast(AppUtils.getContext(), str, Toast.LENGTH_SHORT);
            } else if (actionType == 2) {
                //NO toast
                newsDetailView.showFavorited();
            } else {
                String str = AppUtils.getContext().getResources().getString(R.string.favorites_cancel_success);
                newsDetailView.showUnfavorited();
                FavoriteShareState.favorited = false;
                MToast.showToast(AppUtils.getContext(), str, Toast.LENGTH_SHORT);
            }

            // -9 is broadcast after every completed favorite action, including a state refresh.
            NotifyMsgBroadcaster.getInstance().notifyCode(-9);
        }

        /**
         * A failed add or remove puts favorited and the shared flag back as they were before
         * toggleFavorite.
         */
        @Override
        public void onError(Throwable throwable) {
            // A failed refresh (code 2) changes nothing, because it never changed the state
            // beforehand.
            if (actionType != 2) {
                favorited = actionType == 1;
                FavoriteShareState.favorited = favorited;
            }
        }

        public boolean runRequest(Boolean result) {
            return false;
        }
    }
}
