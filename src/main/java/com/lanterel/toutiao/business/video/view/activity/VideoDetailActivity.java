/*
 * Runs the video detail page: it shows a video in a small player box, a header with the title or
 * the publisher account, a list of related videos, a comment panel that slides in, and a
 * red-packet countdown overlay. onCreate reads the intent extras, builds the views, creates
 * VideoDetailPresenter, then loads related videos and comments through the presenter and a
 * CommentaryManager. Results come back through the VideoView and NewsDetailView callbacks,
 * commentLoadListener and EventBus HomeTabEvent messages. Tapping a related video reuses the same
 * activity: it rewrites the news fields, rebuilds the header, clears the comments and reloads
 * everything. The player view may be shared with FullscreenHelper, so onCreate,
 * onConfigurationChanged and onDestroy all move or release it.
 */
package com.lanterel.toutiao.business.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterel.common.image.ImageLoader;
import com.lanterel.common.utils.net.NetworkChecker;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.screen.ScreenUtils;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.ad.VideoDetailAdManager;
import com.lanterel.toutiao.business.ad.AdUtils;
import com.lanterel.toutiao.business.ad.layout.ShareDialogAdView;
import com.lanterel.toutiao.business.applog.helper.AppLogHelper;
import com.lanterel.toutiao.business.applog.bean.AppDetailOpInfo;
import com.lanterel.toutiao.business.channel.newschannel.api.ProfitApi;
import com.lanterel.toutiao.business.commentary.bean.CommentAtInfo;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;
import com.lanterel.toutiao.business.commentary.manager.CommentaryManager;
import com.lanterel.toutiao.business.commentary.view.CommentLoadListener;
import com.lanterel.toutiao.business.commentary.view.adapter.CommentListAdapter;
import com.lanterel.toutiao.business.commentary.view.widget.CommentBottomView;
import com.lanterel.toutiao.business.eastmark.data.model.EastMarkCentreInfoData;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.presentation.adapter.NewsListAdapter;
import com.lanterel.toutiao.business.newsdetail.view.NewsDetailView;
import com.lanterel.toutiao.business.newsdetail.view.widget.RedPacketView;
import com.lanterel.toutiao.business.newsstream.view.widget.SyncFavoriteGuideView;
import com.lanterel.toutiao.business.newstopic.bean.NewsCommentHolderInfo;
import com.lanterel.toutiao.business.reward.view.RewardActivity;
import com.lanterel.toutiao.business.reward.view.controller.RewardController;
import com.lanterel.toutiao.business.share.view.dialog.ShareDialog;
import com.lanterel.toutiao.business.video.callback.VideoPageCallback;
import com.lanterel.toutiao.business.video.info.FullscreenHelper;
import com.lanterel.toutiao.business.video.info.VideoEventReporter;
import com.lanterel.toutiao.business.video.presentation.view.VideoContract;
import com.lanterel.toutiao.business.video.presentation.detail.VideoDetailPresenter;
import com.lanterel.toutiao.business.video.view.widget.RelevantVideoHeaderView;
import com.lanterel.toutiao.business.video.view.widget.VideoCommentDetailView;
import com.lanterel.toutiao.business.video.view.widget.VideoLikeAndStepView;
import com.lanterel.toutiao.business.video.view.widget.VideoPlayerView;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.presentation.mvp.comment.CommentPresenter;
import com.lanterel.toutiao.common.view.CommentActionListener;
import com.lanterel.toutiao.common.view.activity.base.BaseXINActivity;
import com.lanterel.toutiao.common.view.fragemnt.HostFragment;
import com.lanterel.toutiao.common.view.widget.BindMonbileDiaFactory;
import com.lanterel.toutiao.common.view.widget.CommentDialogHolderView;
import com.lanterel.toutiao.common.view.widget.CommonDialog;
import com.lanterel.toutiao.common.view.widget.MToast;
import com.lanterel.toutiao.common.view.widget.RemindLoginDiaFactory;
import com.lanterel.toutiao.common.view.widget.RemindLoginDialog;
import com.lanterel.toutiao.common.view.widget.dialog.ConfigDialog;
import com.lanterel.toutiao.common.view.widget.stickylistheaders.XStickyListHeadersView;
import com.lanterel.toutiao.common.view.widget.xlistview.XListView;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.constants.DialogState;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.usercenter.bean.ProfitsMoneyBean;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ActivityLauncher;
import com.lanterel.toutiao.utils.ActivityStack;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DataParamUtils;
import com.lanterel.toutiao.utils.push.EventTracker;
import com.lanterel.toutiao.utils.push.FavoriteStore;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频详情页
 */
public class VideoDetailActivity extends BaseXINActivity implements CommentListAdapter.CommentListAdapterListener,
        NewsDetailView, VideoContract.VideoView, CommentPresenter.CommentPresenterListener, HostFragment,
        CommentDialogHolderView {
    /**
     * The same list object is handed to every NewsListAdapter built in initHeaderView; showNews
     * refills it in place, and the related-item click reads from it at position - 1.
     */
    private List<NewsEntity> newsList = new ArrayList<>();
    private TopNewsInfo topNewsInfo;
    /**
     * Built in readIntentExtras with only the video duration and file size set; a related-item
     * click overwrites those two fields on the same object rather than making a new one, and
     * FullscreenHelper.preparePlay and showMobileNetworkToast read it.
     */
    private NewsEntity currentNews;
    private String source;
    private String topic;
    private String publishDate;
    private String type;
    private String url;
    private String from;
    private String thumbnailUrl;
    /**
     * Comes from the "index" extra, or after a related-item click is that item's position minus
     * one, as text; it is the presenter's refer value, the CommentaryManager id, and is parsed to
     * an int in playVideo.
     */
    private String index;
    /**
     * True means the page creates its own VideoPlayerView and prepares it through
     * FullscreenHelper; false means it borrows the player FullscreenHelper already holds.
     */
    private boolean restart = false;
    private ImageView thumbView;
    private ImageView playButton;
    private ImageView loadingView;
    private LinearLayout loadingLayout;
    private RelativeLayout reviewLayout;
    private LinearLayout sofaLayout;
    private ImageView closeCommentButton;
    private ImageView sofaIcon;
    private TextView sofaText;
    private ImageView backButton;
    private TextView titleView;
    private TextView sourceView;
    private TextView dateView;
    private VideoPlayerView videoPlayerView;
    private CommentListAdapter commentAdapter;
    private NewsListAdapter newsAdapter;
    private ListView relatedListView;
    private XStickyListHeadersView reviewListView;
    private CommentBottomView commentBottomView;
    private VideoDetailPresenter videoPresenter;
    private AnimationDrawable loadingAnimation;
    /**
     * Each page has its own timer: startReportTimer sets it, and onDestroy cancels it.
     */
    private Timer refreshTimer;
    private LinearLayout titleLayout;
    private View bottomLine;
    private View headerView;
    private ShareDialog shareDialog;
    /**
     * Copied from the newest ReviewInfo in onLoaded and onMoreLoaded; any value above zero makes
     * onReviewArticleClick refuse to open the comment box.
     */
    private int isBan = 0;

    private RemindLoginDialog remindLoginDialog;
    private ConfigDialog configDialog;
    private CommonDialog bindMobileDialog;// 未绑定手机弹窗
    private CommentaryManager commentRequester;
    /**
     * Set to the server total in onLoaded, then raised by one for each comment or reply added
     * here; it is the number shown on the bottom bar.
     */
    private int commentCount = 0;
    private RelativeLayout rootLayout;
    private LinearLayout mainLayout;
    private RelativeLayout playerLayout;

    private FrameLayout smallContainer;
    private FrameLayout fullContainer;

    /**
     * Written by pauseVideoIfPlaying and read by onResume; it is kept apart from pausedByUser so a
     * pause made when the page goes hidden and a pause made through pauseVideo are each undone
     * only by their own path.
     */
    private boolean resumeOnResume = false;
    private boolean showCommentDialog;
    private boolean openCommentKey;
    private View statusBarView;
    private CommentPresenter commentPresenter;
    private RelevantVideoHeaderView relevantHeader;
    private VideoLikeAndStepView likeAndStepView;
    private View likeAndStepHelper;
    private SyncFavoriteGuideView syncFavoriteGuideView;
    /**
     * True from onPause until the next onResume; the player's onPrepared callback checks it so a
     * video that finishes preparing while the page is hidden is paused at once.
     */
    private boolean activityPaused;
    /**
     * Set only when pauseVideo really stopped a playing video, so resumeVideo does nothing when
     * the player was already idle.
     */
    private boolean pausedByUser;
    RedPacketView countDownView;// 视频播放红包倒计时

    // 新闻详情相关打点
    private long entryTime;
    private long exitTime;

    // 东方号信息
    private EastMarkCentreInfoData eastMarkInfo;
    private View popBgView;
    /**
     * Makes the bottom-reached tracking event fire at most once per activity instance; the
     * related-item click does not reset it.
     */
    private boolean firstBottomReport = true;
    /**
     * Captured at the end of onCreate when the borrowed player is still playing; showCountDownView
     * then calls setIsRestart(false) on the player.
     */
    private boolean playingOnCreate;// 播放器是否在playing
    private RewardController rewardController;// 赏
    // 评论详情
    private VideoCommentDetailView detailCommentView;

    /**
     * Forwards to setVideoPresenter, whose body is empty; the presenter used by this page is the
     * one onCreate constructs.
     */
    @Override
    public void setPresenter(VideoContract.VideoPresenter presenter) {
        setVideoPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_video_detail, null);
        setContentView(view);
        // Registered here and unregistered at the end of onDestroy; getEventMessage receives the
        // HomeTabEvent messages that drive the countdown overlay.
        EventBus.getDefault().register(this);
        AppUtils.onActivityCreate(this);
        setGestureEnabled(true);
        // Must run before initViews, which reads restart, showCommentDialog, openCommentKey, url
        // and topNewsInfo set here.
        readIntentExtras();
        // 初始化控件
        initViews();
        // Runs after initViews because it colours views found there, including the header built by
        // initHeaderView.
        applyTheme();// 设置背景色
        // The presenter is created after the views exist; commentLoadListener is a field
        // initializer, so it is already set when passed here. loadNewsData on the next lines needs
        // this presenter.
        videoPresenter = new VideoDetailPresenter(this, this, this, this, commentLoadListener, from);
        videoPresenter.setRefer(index);
        videoPresenter.loadNews(topNewsInfo);
        loadNewsData(index);
        // The first report is sent at once; later ones follow every 10 seconds until onDestroy
        // cancels the timer.
        startReportTimer();// 页面展现数据上报定时器
        // A borrowed player (restart is false) is flagged with setIsRestart(true);
        // showCountDownView may set it back to false when playingOnCreate is true.
        if (!restart) {
            videoPlayerView.setIsRestart(true);
        }
        if (videoPlayerView.isPlaying()) {
            playingOnCreate = true;
        }

    }

    /**
     * 读Activity传递的Extras
     */
    public void readIntentExtras() {
        // Every extra is read only when both the intent and its bundle exist; otherwise the fields
        // keep their defaults of null and false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            topNewsInfo = (TopNewsInfo) extras.getSerializable("topNewsInfo");
            index = extras.getString("index");
            restart = extras.getBoolean("restart");
            showCommentDialog = extras.getBoolean("show_comment_dialog");
            from = extras.getString("from");
            openCommentKey = extras.getBoolean("OPEN_COMMENT_KEY");
            // 设置标题、网址、打点等信息
            if (topNewsInfo != null) {
                url = topNewsInfo.getUrl();
                topic = topNewsInfo.getTopic();
                source = topNewsInfo.getSource();
                publishDate = topNewsInfo.getDate();
                type = topNewsInfo.getType();

                // The thumbnail is the first lbimg entry; with a null or empty list thumbnailUrl
                // stays as it was.
                if (topNewsInfo.getLbimg() != null && topNewsInfo.getLbimg().size() > 0) {
                    thumbnailUrl = topNewsInfo.getLbimg().get(0).getSrc();
                }
                // 存储当前新闻的总时长和文件大小

                currentNews = new NewsEntity();
                currentNews.setVideoalltime(topNewsInfo.getVideoalltime());
                currentNews.setFilesize(topNewsInfo.getFilesize());

            }
        }
    }

    public void initViews() {
        statusBarView = findViewById(R.id.status_bar);
        // The status bar placeholder is sized to the screen width and the system status bar height
        // so the content below starts under the system bar.
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        statusBarParams.width = ScreenUtils.getScreenWidth(this);
        statusBarParams.height = ScreenUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(statusBarParams);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        popBgView = findViewById(R.id.activity_vedo_detail_v_pop_bg);
        backButton = (ImageView) findViewById(R.id.iv_back);
        // One listener serves the back button, thumbnail, play button, sofa area and close button;
        // it tells them apart by view id.
        backButton.setOnClickListener(itemClickListener);

        thumbView = (ImageView) findViewById(R.id.iv_video_thumb);
        thumbView.setOnClickListener(itemClickListener);
        playButton = (ImageView) findViewById(R.id.iv_video_play);
        playButton.setOnClickListener(itemClickListener);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // The cast requires the iv_loading background to be an AnimationDrawable; it is started in
        // loadNewsData and stopped by the comment load callbacks.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        reviewLayout = (RelativeLayout) findViewById(R.id.review_layout);
        closeCommentButton = (ImageView) findViewById(R.id.iv_close_comment);
        closeCommentButton.setOnClickListener(itemClickListener);
        sofaLayout = (LinearLayout) findViewById(R.id.content_sofa);
        sofaLayout.setOnClickListener(itemClickListener);
        sofaIcon = (ImageView) findViewById(R.id.iv_sofa);
        sofaText = (TextView) findViewById(R.id.tv_sofa);

        // 评论详情界面
        detailCommentView = (VideoCommentDetailView) findViewById(R.id.detail_comment);
        // When the comment detail view changes its data, the main comment list is redrawn too so
        // both show the same state.
        detailCommentView.setClickListener(new VideoCommentDetailView.OnDetailClickListener() {
            @Override
            public void onDataChanged() {
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
            }
        });
        // 相关视频列表
        relatedListView = (ListView) findViewById(R.id.video_listView);
        relatedListView.setOnItemClickListener(newsItemClickListener);
        reviewListView = (XStickyListHeadersView) findViewById(R.id.review_listView);
        // 评论悬浮框
        commentBottomView = (CommentBottomView) findViewById(R.id.fab);
        // The bottom bar buttons reach the same handlers the page exposes through its interfaces,
        // so a tap and a presenter call behave alike.
        commentBottomView.setCommentBottomListener(new CommentBottomView.CommentBottomListener() {
            @Override
            public void onCommentNumberClick() {
                onCommentIconClick();
            }

            @Override
            public void onRewardClick() {
                onUserActionClick();
            }

            @Override
            public void onSaveClick() {
                onCollectClick();
            }

            @Override
            public void onShareClick() {
                VideoDetailActivity.this.onShareClick();
            }
        });
        // The comment presenter writes into the bottom bar; its news type comes from
        // getCommentNewsType once here and is not refreshed when a related video is opened later.
        commentPresenter = new CommentPresenter(this, this, commentBottomView, 0);
        commentPresenter.init(getCommentNewsType(), false, null, null, 0, "", null);
        commentPresenter.setPresenterListener(this);
        syncFavoriteGuideView = (SyncFavoriteGuideView) findViewById(R.id.sync_favorite_guide_view);
        // 播放容器
        playerLayout = (RelativeLayout) findViewById(R.id.layout_video_player);
        ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        // The player box keeps a 16:9 ratio by integer maths: a 1080 px wide screen gives 1080 * 9
        // / 16 = 607 px high.
        params.height = params.width * 9 / 16;
        fullContainer = (FrameLayout) findViewById(R.id.layout_video_full_container);
        smallContainer = (FrameLayout) findViewById(R.id.layout_video_small_container);
        // 视频红包倒计时
        checkVideoProfit();
        // 播放器
        if (restart) {
            // On restart a new player is made; its video is started later by the preparePlay
            // callback below.
            videoPlayerView = new VideoPlayerView(this);
        } else {
            videoPlayerView = FullscreenHelper.getInstance(this).getPlayerView();
            // With a borrowed player no prepare callback runs, so a requested comment panel is
            // opened here and the flag cleared so nothing opens it again.
            if (showCommentDialog) {
                showCommentPanel();
                showCommentDialog = false;
            }
        }
        videoPlayerView.setDetail(true);
        videoPlayerView.setLocalActivityContext(this);
        videoPlayerView.setOnShareListener(new VideoPlayerView.ShareListener() {
            @Override
            public void onShare() {
                onShareClick();
            }
        });
        videoPlayerView.setOnPreparedListener(new VideoPlayerView.PreparedListener() {
            @Override
            public void onPrepared() {
                // 页面不可见时暂停播放
                if (activityPaused) {
                    pauseVideoIfPlaying();
                }
            }
        });
        // The title is blank in the small box; onConfigurationChanged sets the topic as title in
        // landscape and blanks it again in portrait.
        videoPlayerView.setVideoTitle("");
        // 在小屏播放容器显示
        ViewGroup parent = (ViewGroup) videoPlayerView.getParent();
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the player is detached first; removeAllViews clears every child of that old parent, not
        // just the player.
        if (parent != null) {
            parent.removeAllViews();
        }
        smallContainer.removeAllViews();
        smallContainer.addView(videoPlayerView);
        // 重建后显示对应的播放页面
        if (restart) {
            // Both callbacks consume showCommentDialog; when the video is shown it plays,
            // otherwise the thumbnail and play button are shown so a tap starts it through
            // itemClickListener.
            FullscreenHelper.getInstance(this).preparePlay(2, currentNews, videoPlayerView, new VideoPageCallback() {
                @Override
                public void onVideoShown() {
                    if (showCommentDialog) {
                        showCommentPanel();
                        showCommentDialog = false;
                    }
                    playVideo();
                }

                @Override
                public void onVideoHidden() {
                    if (showCommentDialog) {
                        showCommentPanel();
                        showCommentDialog = false;
                    }
                    ImageLoader.loadImage(VideoDetailActivity.this, thumbView, thumbnailUrl);
                    playButton.setVisibility(View.VISIBLE);
                    thumbView.setVisibility(View.VISIBLE);
                }
            });
        }
        // 头部
        initHeaderView();
        // 评论列表
        initCommentList();
        // The OPEN_COMMENT_KEY extra opens the comment panel whatever the restart path did.
        if (openCommentKey) {
            showCommentPanel();
        }
        // 滑动监听
        setScrollListener(new ScrollListener() {
            @Override
            public void onScrollLeft() {

            }

            @Override
            public void onScrollRight() {

            }

            @Override
            public void onScrollUp() {// 滑到底部
                // 相关视频列表到底后显示评论
                if ((relatedListView.getLastVisiblePosition() == newsAdapter.getCount())
                        && reviewLayout.getVisibility() == View.GONE) {
                    showCommentPanel();
                    if (firstBottomReport) {
                        firstBottomReport = false;
                        EventTracker.onEvent("138", "");
                    }
                }
            }

            @Override
            public void onScrollDown() {
                // Only a downward swipe while the comment list is scrolled to its top acts; an
                // open comment detail view is closed first, and a second swipe then hides the
                // whole panel.
                if (((reviewListView.getFirstVisiblePosition() == 0) && (reviewLayout.getVisibility() == View.VISIBLE))) {
                    if (detailCommentView != null && detailCommentView.isShowing()) {
                        detailCommentView.hide();
                    } else {
                        hideCommentPanel();
                    }
                }
            }
        });
    }

    private void checkVideoProfit() {
        if (AccountUtils.isLogin()) {// 登陆
            // Logged-in users ask the server whether this video still earns reading profit, using
            // "1" and the id taken from the url.
            ProfitApi.getInstance().requestProfit("1", StringUtils.extractId(url), new ProfitApi.ProfitCallback() {
                // The counter lives in this anonymous callback and each retry passes the same
                // callback, so the first error or failure retries once and the second stops: at
                // most two requests per checkVideoProfit call.
                private int retryCount;

                @Override
                public void onSuccess(ProfitsMoneyBean profitsMoneyBean) {
                    if (profitsMoneyBean.getData() != null) {
                        int readProfit = StringUtils.toInt(profitsMoneyBean.getData().getReadProfit());
                        // The overlay appears only when getIsUpper is "0" and the read profit is
                        // above zero; a readProfit of "12" shows it, "0" does not.
                        if ("0".equals(profitsMoneyBean.getData().getIsUpper()) && readProfit > 0) {
                            showCountDownView();
                        }
                    }
                }

                @Override
                public void onError() {
                    if (retryCount < 1) {
                        retryCount++;
                        ProfitApi.getInstance().requestProfit("1", StringUtils.extractId(url), this);
                    }
                }

                @Override
                public void onFailure() {
                    if (retryCount < 1) {
                        retryCount++;
                        ProfitApi.getInstance().requestProfit("1", StringUtils.extractId(url), this);
                    }
                }
            });

        } else {// 未登录
            // Users who are not logged in get the countdown overlay without any server check.
            showCountDownView();
        }
    }

    /**
     * 视频倒计时
     */
    private void showCountDownView() {
        // The previous overlay is removed before a new one is made, so repeated calls, such as one
        // per related-video click, leave a single overlay in rootLayout.
        if (countDownView != null) {
            rootLayout.removeView(countDownView);
        }
        countDownView = new RedPacketView(this);
        countDownView.setOnCountDownLisetner(new RedPacketView.CountDownListener() {

            @Override
            public void onCountDownFinish() {
                // 倒计时完毕
            }
        });
        // The overlay fills the whole root layout and is added last, so it is drawn above the
        // other children.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(countDownView, layoutParams);
        // A video already playing when the answer comes hands the countdown its seconds left.
        if (videoPlayerView != null && videoPlayerView.isPlaying()) {
            videoPlayerView.setStarted(true);
        }
        // playingOnCreate is only set in onCreate, so this also applies to overlays created later
        // for related videos.
        if (playingOnCreate) {
            videoPlayerView.setIsRestart(false);
        }
    }

    public void setVideoPresenter(VideoContract.VideoPresenter presenter) {
    }

    public void initHeaderView() {
        // 清理
        if (headerView != null) {
            relatedListView.removeHeaderView(headerView);
            headerView = null;
        }
        // The publisher header is built only when the dfh uid is non-empty; otherwise headerView
        // stays null, no header is added, and likeAndStepView keeps whatever it held before.
        if (topNewsInfo.getEast() == 1) {// 东方号
            // 东方号id
            if (!TextUtils.isEmpty(topNewsInfo.getDfh_uid())) {
                RelevantVideoHeaderView header = new RelevantVideoHeaderView(this);
                header.setData(topNewsInfo.getDfh_headpic(), topNewsInfo.getDfh_nickname(), topic, publishDate, topNewsInfo.getDfh_uid(),
                        topNewsInfo);
                header.setShowOriginView(topNewsInfo.getIsoriginal() == 1);
                likeAndStepView = header.getLikeAndStepView();
                likeAndStepHelper = header.getLikaAndStepHelperView();
                headerView = header;
                relevantHeader = header;
                relevantHeader.setRewardClickedListener(new RelevantVideoHeaderView.RewardClickedListener() {
                    @Override
                    public void onRewardClick(EastMarkCentreInfoData eastMark, View rewardJumpView) {
                        eastMarkInfo = eastMark;
                        EventTracker.onEvent("277", null);
                        if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {// 已登录状态
                            openRewardPage();
                        } else {
                            Intent intent = new Intent(context, XnCheckRegistActivity.class);
                            intent.putExtra("from", 19);
                            ((Activity) context).startActivityForResult(intent, 5);
                        }
                    }
                });
            }
        } else {
            // titleView, sourceView, dateView, titleLayout and bottomLine are set only in this
            // plain-header branch; applyTheme uses them only when getEast is 0.
            headerView = LayoutInflater.from(this).inflate(R.layout.relevant_video_headerview, null);
            titleLayout = (LinearLayout) headerView.findViewById(R.id.layout_title);
            titleView = (TextView) headerView.findViewById(R.id.tv_video_title);
            titleView.setText(topic);
            sourceView = (TextView) headerView.findViewById(R.id.tv_video_source);
            sourceView.setText(source);
            dateView = (TextView) headerView.findViewById(R.id.tv_video_date);
            dateView.setText(publishDate);
            bottomLine = headerView.findViewById(R.id.head_bottom_line);
            likeAndStepView = (VideoLikeAndStepView) headerView.findViewById(R.id.vi_like_andr_dislike);
        }
        if (headerView != null) {
            relatedListView.addHeaderView(headerView);
        }

        // A new adapter is made each time, but over the same newsList, so later showNews calls
        // reach it.
        newsAdapter = new NewsListAdapter(this, newsList, topNewsInfo);
        relatedListView.setAdapter(newsAdapter);
    }

    public void initCommentList() {
        // Pull to refresh and manual pull-to-load are off and auto-load is on; onLoaded turns
        // pull-to-load on only when the first page has comments.
        reviewListView.setPullRefreshEnable(false);
        reviewListView.setPullLoadEnable(false);
        reviewListView.setAutoLoadEnable(true);
        reviewListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Loads through the current commentRequester, which loadNewsData replaces for each
                // video, so paging follows the video on screen.
                commentRequester.loadComments();
            }
        });
        // The adapter starts with no data; onLoaded and onMoreLoaded fill it through
        // setReviewInfo.
        commentAdapter = new CommentListAdapter(this, null, getCommentNewsType(), reviewListView);
        commentAdapter.setAdapterListener(this);
        commentAdapter.setCommentPresenter(commentPresenter);
        commentAdapter.setOnDataChangedListener(new CommentListAdapter.OnDataChangedListener() {

            @Override
            public void onDataChanged() {
                commentAdapter.notifyDataSetChanged();
            }
        });
        reviewListView.setAdapter(commentAdapter);
    }

    public void applyTheme() {
        // AppConfig.isNight picks the night or day colours for every view below.
        if (AppConfig.isNight) {// 夜间模式
            // A plain header is recoloured view by view; a publisher header recolours itself
            // through updateTheme.
            if (topNewsInfo.getEast() == 0) {// 普通 头部
                titleView.setTextColor(AppUtils.getColor(R.color.ranks_top_button_text_unselected_night));
                sourceView.setTextColor(AppUtils.getColor(R.color.night_source));
                dateView.setTextColor(AppUtils.getColor(R.color.night_source));
                titleLayout.setBackgroundColor(AppUtils.getColor(R.color.main_red_night));
                bottomLine.setBackgroundResource(R.drawable.night_line_backgroud);
            } else if (headerView instanceof RelevantVideoHeaderView) {
                ((RelevantVideoHeaderView) headerView).updateTheme();
            }
            reviewLayout.setBackgroundColor(AppUtils.getColor(R.color.main_red_night));
            rootLayout.setBackgroundColor(AppUtils.getColor(R.color.main_red_night));
            closeCommentButton.setImageResource(R.drawable.close_comment_night);
            sofaIcon.setImageResource(R.drawable.review_take_the_sofa_night);
            sofaText.setTextColor(getResources().getColor(R.color.night_tv_topic));

        } else {
            if (topNewsInfo.getEast() == 0) {// 普通头部
                titleView.setTextColor(AppUtils.getColor(R.color.config_text_color_normal_day));
                sourceView.setTextColor(AppUtils.getColor(R.color.color_7));
                dateView.setTextColor(AppUtils.getColor(R.color.color_7));
                titleLayout.setBackgroundColor(AppUtils.getColor(R.color.bg_news));
                bottomLine.setBackgroundResource(R.drawable.line_backgroud);
            } else {
                if (headerView instanceof RelevantVideoHeaderView) {
                    ((RelevantVideoHeaderView) headerView).updateTheme();
                }

            }
            reviewLayout.setBackgroundColor(AppUtils.getColor(R.color.bg_news));
            rootLayout.setBackgroundColor(AppUtils.getColor(R.color.bg_news));
            closeCommentButton.setImageResource(R.drawable.close_comment_day);
            sofaIcon.setImageResource(R.drawable.review_take_the_sofa);
            sofaText.setTextColor(AppUtils.getColor(R.color.color_7));
        }
        // 设置statusBar背景颜色
        updateStatusBar();
        if (rewardController != null) {
            rewardController.updateTheme();
        }
    }

    public void updateStatusBar() {
        // From KitKat on, the placeholder is shown and coloured, black by day and the night red at
        // night; on older systems it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.isNight) {// 夜间模式
                statusBarView.setBackgroundColor(AppUtils.getColor(R.color.main_red_night));
            } else {
                statusBarView.setBackgroundColor(AppUtils.getColor(android.R.color.black));
            }
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示评论
     */
    public void showCommentPanel() {
        // Visibility is set before the slide-in animation starts, and the bottom bar is told the
        // panel is open.
        reviewLayout.setVisibility(View.VISIBLE);
        reviewLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.footer_appear));
        if (commentBottomView != null) {
            commentBottomView.setCommentShown(true);
        }
    }

    /**
     * 隐藏评论
     */
    public void hideCommentPanel() {
        reviewLayout.setVisibility(View.GONE);
        reviewLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.footer_disappear));
        if (commentBottomView != null) {
            commentBottomView.setCommentShown(false);
        }
        // Hiding the panel also closes the comment detail view, so the panel reopens on the plain
        // list.
        if (detailCommentView != null && detailCommentView.isShowing()) {
            detailCommentView.hide();
        }
    }

    /**
     * 加载相关视频和评论
     */
    private void loadNewsData(String id) {
        // Each call makes a new CommentaryManager for the given id, replacing the previous one,
        // and starts the loading animation that the comment callbacks stop.
        videoPresenter.loadVideos(url, type);
        commentRequester = new CommentaryManager(this, commentLoadListener, topNewsInfo, id, "video");
        commentRequester.loadComments();
        loadingAnimation.start();
    }

    @Override
    public void showNews(List<NewsEntity> newsList) {
        // A null result is ignored and the old list stays; otherwise the shared list is replaced
        // in place and the adapter redrawn.
        if (newsList != null) {
            this.newsList.clear();
            this.newsList.addAll(newsList);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTopNews(TopNewsInfo newsInfo, boolean votesOff) {
        // Whether the video is a publisher video is read from the page's own topNewsInfo, not from
        // the argument; the helper view exists only for publisher headers, so it is touched only
        // then.
        boolean isEast = topNewsInfo.getEast() == 1;// 是否是东方视频
        if (votesOff) {// 隐藏顶踩view
            likeAndStepView.setVisibility(View.GONE);
            if (isEast)
                likeAndStepHelper.setVisibility(View.VISIBLE);
        } else {
            likeAndStepView.setVisibility(View.VISIBLE);
            likeAndStepView.setNewsInfo(newsInfo);
            if (isEast)
                likeAndStepHelper.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void playVideo() {
        // A fresh entity is built from topNewsInfo on every play, with an empty topic and the
        // index parsed to an int.
        final NewsEntity newsEntity = new NewsEntity();
        newsEntity.setVideo_link(topNewsInfo.getVideo_link());
        newsEntity.setUrl(topNewsInfo.getUrl());
        newsEntity.setOriginUrl(topNewsInfo.getUrl());
        newsEntity.setTopic("");
        newsEntity.setType(topNewsInfo.getType());
        newsEntity.setVideoalltime(topNewsInfo.getVideoalltime());
        newsEntity.setLbimg(topNewsInfo.getLbimg());
        newsEntity.setFilesize(topNewsInfo.getFilesize());
        newsEntity.setIndex(StringUtils.toInt(index));
        newsEntity.setQuality(topNewsInfo.getQuality());
        videoPlayerView.play(newsEntity, "detailpg", "detail", from);
        thumbView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        // Each play sends a play event to VideoEventReporter with the video type, index, link and
        // duration.
        VideoEventReporter.getInstance(VideoDetailActivity.this).report(null, newsEntity.getType(), newsEntity.getIndex() + "", newsEntity.getVideo_link(),
                newsEntity.getVideoalltime() + "", "0", "0", "play", "detailpg");
    }

    @Override
    public void doReviewArticle(String title, String content, boolean isDigMaster, List<CommentAtInfo> atMap, CommentAtInfo commentAtInfo,
                                CommentPresenter.ReviewCallback callback) {
        commentRequester.reviewArticle(title, content, callback);
    }

    @Override
    public void doReviewUser(CommentInfo commentInfo, String title, String content, boolean isDigMaster, List<CommentAtInfo> atMap,
                             CommentAtInfo commentAtInfo, CommentPresenter.ReviewCallback callback) {
        // The floor number comes from the comment presenter and is sent as text.
        int floor = commentPresenter.getFloor();
        commentRequester.reviewUser(commentInfo, title, floor + "", content, isDigMaster, atMap, commentAtInfo, callback);
    }

    /**
     * 显示回复评论框
     */
    @Override
    public boolean onReviewArticleClick() {
        // isBan comes from the last loaded ReviewInfo; when it is above zero a toast explains that
        // the article can't be commented on.
        if (isBan > 0) {
            MToast.showToast(this, R.string.article_cant_review, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkBeforeSendComment() {
        // Login is checked before phone binding: a guest is sent to log in with request code 2,
        // whose result runs resumeCommentAfterLogin, while a user without a bound phone sees the
        // bind dialog.
        boolean loginState = LoginHelper.getInstance(this).isLogin();
        if (!loginState) {
            commentPresenter.dismissInput();
            Intent intent = new Intent(this, XnCheckRegistActivity.class);
            intent.putExtra("login_log_from", 16);
            startActivityForResult(intent, 2);
            return false;
        }
        boolean bindMobile = LoginHelper.getInstance(this).needBindMobile();
        if (bindMobile) {
            bindMobileDialog = BindMonbileDiaFactory.create(this, bindMobileCallBack);
            bindMobileDialog.show();
            return false;
        }
        return true;
    }

    /**
     * 东方号为"6"，其他为"2"
     *
     * @return 新闻类型
     */
    @Override
    public String getCommentNewsType() {
        return topNewsInfo.getEast() == 1 ? "6" : "2";
    }

    @Override
    public NewsCommentHolderInfo getNewsCommentHolderInfo() {
        // With no topNewsInfo an empty holder is returned.
        NewsCommentHolderInfo newsCommentHolderInfo = new NewsCommentHolderInfo();
        if (topNewsInfo != null) {
            newsCommentHolderInfo.setTopicID(topNewsInfo.getUrl());
            newsCommentHolderInfo.setType("NEWS_DETAIL_TYPE");
        }
        return newsCommentHolderInfo;
    }

    // Dialog的回调
    BindMonbileDiaFactory.BindMobileCallBack bindMobileCallBack = new BindMonbileDiaFactory.BindMobileCallBack() {

        @Override
        public void doBindMobile() {
            // The 6 passed here matches the onActivityResult branch that resumes commenting when
            // the result code is 10.
            ActivityLauncher.openSmsVerify(VideoDetailActivity.this, 6);
        }
    };

    private RemindLoginDiaFactory.OnDialogListener loginDialogListener = new RemindLoginDiaFactory.OnDialogListener() {

        @Override
        public void OnLogin() {
            // Login is started with request code 1, and onActivityResult shares on that code;
            // OnCancel shares without logging in, so the share goes ahead either way.
            Intent intent = new Intent(VideoDetailActivity.this, XnCheckRegistActivity.class);
            startActivityForResult(intent, 1);
        }

        @Override
        public void OnCancel() {
            videoPresenter.share();
        }
    };
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    // overridePendingTransition must follow finish directly to set the closing
                    // slide animation.
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    break;
                case R.id.iv_video_thumb:
                case R.id.iv_video_play:
                    // The thumbnail and the play button both go through FullscreenHelper; the
                    // video starts only when it reports the video shown.
                    FullscreenHelper.getInstance(VideoDetailActivity.this).preparePlay(2, currentNews, videoPlayerView,
                            new VideoPageCallback() {
                                @Override
                                public void onVideoShown() {
                                    playVideo();
                                }

                                @Override
                                public void onVideoHidden() {
                                }
                            });
                    break;
                case R.id.content_sofa:// 重新加载评论
                    // The sofa area reloads comments and swaps itself for the loading animation
                    // until a callback answers.
                    commentRequester.loadComments();
                    loadingAnimation.start();
                    loadingLayout.setVisibility(View.VISIBLE);
                    sofaLayout.setVisibility(View.GONE);
                    break;
                case R.id.iv_close_comment:
                    EventTracker.onEvent("152", "");
                    hideCommentPanel();
                    break;
                default:
                    break;
            }
        }
    };
    private ListView.OnItemClickListener newsItemClickListener = new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 跳过头部
            if (position - 1 >= 0) {
                final NewsEntity newsEntity = newsList.get(position - 1);
                // Ad entries are ignored on click.
                if (newsEntity != null && AdUtils.isAdNews(newsEntity)) {
                } else if (NetworkChecker.getNetworkType(AppUtils.getContext()) == 0) {
                    AppUtils.showToast(AppUtils.getString(R.string.load_network_error_no_refresh));
                } else {

                    int isJian = 0;
                    int hotNews = 0;
                    // hotnews is parsed before isJian, so a bad hotnews leaves both at 0, while
                    // hotnews "3" with a bad isJian gives 3 and 0.
                    try {
                        hotNews = Integer.parseInt(newsEntity.getHotnews());
                        isJian = Integer.parseInt(newsEntity.getIsJian());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 设置标题、网址、打点等信息
                    topNewsInfo = new TopNewsInfo(newsEntity.getDate(), 0, newsEntity.getLbimg(), newsEntity.getMiniimg(),
                            newsEntity.getMiniimg().size(), "", newsEntity.getSource(), "", newsEntity.getTopic(), newsEntity.getType(),
                            newsEntity.getUrl(), hotNews, 0, isJian, 0, newsEntity.getRecommendtype(), "", newsEntity.getPreload());
                    topNewsInfo.setVideo_link(newsEntity.getVideo_link());
                    topNewsInfo.setVideonews(newsEntity.getVideonews());
                    topNewsInfo.setVideoalltime(newsEntity.getVideoalltime());
                    topNewsInfo.setComment_count(newsEntity.getComment_count());
                    topNewsInfo.setSuptop(newsEntity.getSuptop());
                    topNewsInfo.setPgnum(1);
                    topNewsInfo.setEast(newsEntity.getEast());
                    topNewsInfo.setDfh_headpic(newsEntity.getDfh_headpic());
                    topNewsInfo.setDfh_nickname(newsEntity.getDfh_nickname());
                    topNewsInfo.setDfh_uid(newsEntity.getDfh_uid());
                    topNewsInfo.setFilesize(newsEntity.getFilesize());
                    topNewsInfo.setDesc(newsEntity.getDesc());
                    topNewsInfo.setQuality(newsEntity.getQuality());
                    // The presenter gets the clicked video's info before the page fields are
                    // rewritten below.
                    videoPresenter.loadNews(topNewsInfo);
                    if (topNewsInfo.getLbimg() != null && topNewsInfo.getLbimg().size() > 0) {
                        thumbnailUrl = topNewsInfo.getLbimg().get(0).getSrc();
                    }
                    // from is set before url is overwritten, so it holds the previous video's url:
                    // going from video A to B makes from A.
                    from = url;
                    // 存储当前新闻的总时长和文件大小
                    currentNews.setVideoalltime(topNewsInfo.getVideoalltime());
                    currentNews.setFilesize(topNewsInfo.getFilesize());
                    source = newsEntity.getSource();
                    topic = newsEntity.getTopic();
                    publishDate = newsEntity.getDate();
                    type = newsEntity.getType();
                    url = newsEntity.getUrl();
                    // The new index is the clicked item's position in newsList.
                    index = (position - 1) + "";
                    // The header is rebuilt first so applyTheme colours the new header views.
                    initHeaderView();// 重建头部
                    applyTheme();// 设置背景色
                    // The bottom bar shows 0 and the old comments are removed until onLoaded
                    // reports the new total.
                    commentBottomView.setCommentNum("0");
                    // 清前一条新闻下的评论
                    commentAdapter.clear();
                    commentAdapter.notifyDataSetChanged();

                    // The profit check runs again for the new url and may replace the countdown
                    // overlay.
                    checkVideoProfit();// 视频红包倒计时
                    // The page returns to the related list with the comment panel closed.
                    relatedListView.setVisibility(View.VISIBLE);
                    reviewLayout.setVisibility(View.GONE);

                    // 显示沙发
                    sofaLayout.setVisibility(View.VISIBLE);
                    // 在小屏播放容器显示
                    ViewGroup playerParent = (ViewGroup) videoPlayerView.getParent();
                    if (playerParent != null) {
                        playerParent.removeAllViews();
                    }
                    smallContainer.removeAllViews();
                    smallContainer.addView(videoPlayerView);
                    videoPlayerView.setLocalActivityContext(VideoDetailActivity.this);
                    // 页面展现数据上报
                    reportPageShow();
                    // 加载相关视频和评论
                    loadNewsData(index);
                    // 在APP内播放新视频
                    FullscreenHelper.getInstance(VideoDetailActivity.this).preparePlay(2,
                            newsEntity, videoPlayerView, new VideoPageCallback() {
                                @Override
                                public void onVideoShown() {
                                    playVideo();
                                }

                                @Override
                                public void onVideoHidden() {

                                }
                            });
                }
            }
        }
    };

    /**
     * 分享
     */
    @Override
    public void onShareClick() {
        videoPresenter.share();
    }


    @Override
    public void onUserActionClick() {
        // With no network only a toast is shown; a guest is sent to the login page, and a
        // logged-in user gets the reward dialog from the presenter.
        if (NetworkChecker.isConnected(context)) {
            if (AccountUtils.isLogin()) {
                videoPresenter.showRewardDialog("2");
            } else {
                Intent intent = new Intent(this, XnCheckRegistActivity.class);
                startActivity(intent);
            }
        } else {
            AppUtils.showToast(getString(R.string.net_not_available));
        }

    }

    /**
     * 收藏新闻
     */
    @Override
    public void onCollectClick() {
        videoPresenter.toggleFavorite();
    }

    /**
     * 显示评论
     */
    @Override
    public void onCommentIconClick() {
        EventTracker.onEvent("151", null);
        // The comment icon toggles the panel by its current visibility.
        if (reviewLayout.getVisibility() == View.VISIBLE) {
            hideCommentPanel();
        } else {
            showCommentPanel();
        }

    }

    /**
     * 视频播放器暂停
     */
    @Override
    public void pauseVideo() {
        // Only a player that is actually playing is paused and marked, so a later resumeVideo
        // restarts just what this method stopped.
        if (videoPlayerView != null && videoPlayerView.isPlaying()) {
            pausedByUser = true;
            videoPlayerView.pause();
        }
    }

    /**
     * 视频播放器播放
     */
    @Override
    public void resumeVideo() {
        // Resumes only after a pause made by pauseVideo and clears the mark, so a second call does
        // nothing.
        if (videoPlayerView != null && pausedByUser) {
            pausedByUser = false;
            videoPlayerView.resume();
        }
    }

    @Override
    public void onStartEditing() {
        commentBottomView.setEditing(true);
    }

    @Override
    public void onStopEditing() {
        commentBottomView.setEditing(false);
    }

    @Override
    public void showConfigDialog() {
        // The config dialog is built once and reused on later calls.
        if (configDialog == null) {
            ConfigDialog.Builder builder = new ConfigDialog.Builder(this);
            configDialog = builder.create();
        }
        configDialog.show();
    }

    @Override
    public void showFavorited() {
        // Favorite state is pushed only into a share dialog that has been built; before the first
        // share there is nothing to update.
        if (shareDialog != null) {
            shareDialog.setFavorite(true);
        }
    }

    @Override
    public void showUnfavorited() {
        if (shareDialog != null) {
            shareDialog.setFavorite(false);
        }
    }

    @Override
    public void setShowSmallPic(boolean isShowSmallPic) {
    }

    @Override
    public void onItemSelected(int item) {

    }

    @Override
    public void onCommentBottomHidden() {

    }

    @Override
    public void showCommentBottom() {
        // The bottom bar is shown with the count held by this page.
        commentBottomView.setVisibility(View.VISIBLE);
        commentBottomView.setCommentNum(commentCount + "");
    }

    @Override
    public void share(String content, String imgUrl, String albumId, String commentNewsUrl, String tabName, String
            type, String iljsonStr) {
        showShareDialog(content, imgUrl, albumId, commentNewsUrl, tabName, type, iljsonStr);
    }

    /**
     * 分享
     */
    public void showShareDialog(String content, String imgUrl, String albumId, String commentNewsUrl, String channelId, String
            relcode, String iljsonStr) {
        // Favorite state is read from FavoriteStore before the dialog is built and applied to it
        // below.
        boolean isFavorite = FavoriteStore.getInstance().isFavorited(topNewsInfo);
        // 初始化分享对话框
        shareDialog = new ShareDialog(this, "5");
        shareDialog.setContent(content);
        // The presenter hands the video's topic in as content and its share link as albumId.
        shareDialog.setShareTitle(content);
        shareDialog.setShareUrl(albumId);
        shareDialog.setImageUrl(imgUrl);
        shareDialog.setAlbumId(albumId);
        shareDialog.setCommentNewsUrl(commentNewsUrl);
        shareDialog.prepare();
        shareDialog.setChannelId(channelId);
        shareDialog.setShareFrom(4);
        shareDialog.setRelcode(relcode);
        shareDialog.setIljsonStr(iljsonStr);
        shareDialog.setOnCollectionClickListener(new CollectionClickListener());
        shareDialog.setFavorite(isFavorite);
        shareDialog.setShowCollection(true);
        shareDialog.setSourceType("7");
        shareDialog.showDialog();
    }

    /**
     * 页面展现数据上报
     */
    private void reportPageShow() {
        // The local type shadows the field, so this.type passes the news type and the local value
        // names the visible part: the related list or the comments.
        String type = relatedListView.getVisibility() == View.VISIBLE ? "hotnewsdidshow" : "commentdidishow";
        videoPresenter.trackVideo(url, this.type, type);
    }

    /**
     * 定时10s上报日志
     */
    private void startReportTimer() {
        // A new Timer is made on each call; onCreate is the only caller shown.
        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread, not the main thread, and picks
                // the event type by the related list's visibility each tick.
                String type = relatedListView.getVisibility() == View.VISIBLE ? "hotnewsdidshow" : "commentdidishow";
                videoPresenter.reportRead(type);
            }
        };
        // Delay 0 and period 10000 ms: the first read report goes out at once, then one every 10
        // seconds.
        refreshTimer.schedule(task, 0, 10000);
    }


    /**
     * 页面不可见时暂停视频播放
     */
    private void pauseVideoIfPlaying() {
        // While FullscreenHelper is in fullscreen nothing is paused and resumeOnResume keeps its
        // old value.
        if (!FullscreenHelper.getInstance(this).isFullscreen()) {
            if (videoPlayerView != null && videoPlayerView.isPlaying()) {
                videoPlayerView.pause();
                resumeOnResume = true;
            } else {
                resumeOnResume = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityPaused = false;
        if (topNewsInfo != null) {
            DialogState.setCurrentUrl(topNewsInfo.getUrl());
            DialogState.setCurrentType(topNewsInfo.getType());
        }
        // An exposure is tracked on every resume, including the first after onCreate.
        videoPresenter.trackExposure();
        // 页面不可见时暂停的视频恢复播放
        if (videoPlayerView != null && resumeOnResume) {
            videoPlayerView.resume();
        }
        // 记录进入打点时间
        entryTime = System.currentTimeMillis();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // activityPaused is set first so a player that finishes preparing during the pause is
        // paused by onPrepared.
        activityPaused = true;
        videoPresenter.onPause();
        if (commentPresenter != null) {
            commentPresenter.onPagePause();
        }
        // 页面不可见时暂停视频播放
        pauseVideoIfPlaying();
        // 记录退出打点时间
        exitTime = System.currentTimeMillis();
        // 保存进入和退出打点时间
        if (AppLogHelper.getInstance(this).isEnabled()) {
            AppDetailOpInfo opInfo = new AppDetailOpInfo();
            opInfo.setUrlfrom(from);
            opInfo.setThisurl(url);
            opInfo.setEntrytime(entryTime);
            opInfo.setReturntime(exitTime);
            // The stay value is the difference of two millisecond clocks: entry 1000 and exit 6500
            // give 5500.
            opInfo.setStayseconds(exitTime - entryTime);
            opInfo.setHotnews("" + topNewsInfo.getHotnews());
            opInfo.setRecommendtype(topNewsInfo.getRecommendtype());
            opInfo.setSuptop(topNewsInfo.getSuptop());
            opInfo.setIspush(DataParamUtils.getIsPush(url));
            opInfo.setQuality(topNewsInfo.getQuality());
            AppLogHelper.getInstance(this).saveDetailOpInfo(opInfo);
        }

    }

    @Override
    protected void onDestroy() {
        // Teardown order for the player: stop playback, drop the detail flag and listeners, detach
        // it from its parent, then release and reset it.
        super.onDestroy();
        if (videoPresenter != null) {
            videoPresenter.onDestroy();
        }
        if (videoPlayerView != null) {
            videoPlayerView.stopPlayback();
            videoPlayerView.setDetail(false);
            videoPlayerView.setOnPreparedListener(null);
            videoPlayerView.setOnShareListener(null);
            videoPlayerView.setOnPlayListener(null);
            ViewGroup parent = (ViewGroup) videoPlayerView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            videoPlayerView.release();
            videoPlayerView.reset();
        }
        // Cancelling stops further 10-second reports, which would otherwise keep reaching the
        // presenter after the page is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (shareDialog != null) {
            shareDialog = null;
        }
        if (remindLoginDialog != null) {
            remindLoginDialog.disMiss();
            remindLoginDialog = null;
        }
        if (configDialog != null) {
            configDialog.dismiss();
            configDialog = null;
        }
        if (commentPresenter != null) {
            commentPresenter.destroy();
        }
        if (bindMobileDialog != null) {
            bindMobileDialog.disMiss();
        }
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
        VideoDetailAdManager.getInstance(AppUtils.getContext()).release();
        // Matches the register call in onCreate so EventBus stops delivering HomeTabEvent to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back in landscape is consumed: fullscreen playback is ended if active, notify code 158
        // is broadcast, and the page is forced to portrait instead of closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            // 退出APP内播放
            if (FullscreenHelper.getInstance(this).isFullscreen()) {
                FullscreenHelper.getInstance(this).setFullscreen(false);
                NotifyMsgBroadcaster.getInstance().notifyCode(158);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 获取当前正在显示的Activity
        if ((this == ActivityStack.getInstance().getTopActivity()) && !FullscreenHelper.getInstance(this).isFullscreen()) {
            if (videoPlayerView != null) {
                videoPlayerView.handleConfigurationChange(newConfig);
                // Portrait moves the player back into the small box and shows the status bar and
                // main layout again.
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    statusBarView.setVisibility(View.VISIBLE);
                    videoPlayerView.setVideoTitle("");
                    // 竖屏时切回小屏播放
                    mainLayout.setVisibility(View.VISIBLE);
                    fullContainer.removeAllViews();
                    smallContainer.removeAllViews();
                    smallContainer.addView(videoPlayerView);
                } else {
                    // Landscape hides the status bar and main layout, shows the topic as title,
                    // and moves the player into the full-size container.
                    statusBarView.setVisibility(View.GONE);
                    videoPlayerView.setVideoTitle(topic);
                    mainLayout.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) videoPlayerView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    fullContainer.removeAllViews();
                    // 全屏播放
                    fullContainer.addView(videoPlayerView);
                }
            }
        }
    }

    private SyncFavoriteGuideView.OnSyncViewClickListener favoriteGuideListener = new SyncFavoriteGuideView.OnSyncViewClickListener() {
        @Override
        public void onLoginClick() {// 登录
            syncFavoriteGuideView.setVisibility(View.GONE);
            Intent intent = new Intent(VideoDetailActivity.this, XnCheckRegistActivity.class);
            intent.putExtra("login_log_from", 14);
            startActivityForResult(intent, 14);

        }

        @Override
        public void onCloseClick() {// 暂不
            syncFavoriteGuideView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the login dialog and always shares; 2 comes from
        // checkBeforeSendComment.
        if (requestCode == 1) {
            videoPresenter.share();
        } else if (requestCode == 2) {// 评论登录
            resumeCommentAfterLogin();
        } else if (requestCode == 6 && resultCode == 10) {// 绑定手机
            resumeCommentAfterLogin();
        } else if (requestCode == 3 && resultCode == 2) {// 登录后关注
            if (data != null) {
                int loginState = data.getIntExtra("loginState", -1);
                if (loginState == 1) {
                    if (relevantHeader != null) {
                        relevantHeader.setIsSubscribe(true);
                        relevantHeader.updateSubscribeView();
                        relevantHeader.notifySubscribeChanged();
                    }
                }
            }
        } else if (requestCode == 4 && resultCode == 3) {// 更新关注状态
            if (data != null && relevantHeader != null) {
                boolean isSubscribed = data.getBooleanExtra("east_subscri_state", relevantHeader.isSubscribe());
                relevantHeader.setSubscribe(isSubscribed);
            }
        } else if (requestCode == 14 && resultCode == -1) {// 收藏
            videoPresenter.refreshFavorite();
        } else if (requestCode == 5) {// 打赏
            if (LoginHelper.getInstance(this).isLogin()) {
                openRewardPage();
            }
        } else if (requestCode == 7) {
            ShareDialogAdView.onShareResult(this);
        }
    }

    private void resumeCommentAfterLogin() {
        boolean isLogin = LoginHelper.getInstance(this).isLogin();
        boolean needBind = LoginHelper.getInstance(this).needBindMobile();
        // Commenting resumes only when the user is logged in and needs no phone binding, since
        // either check would block sending again.
        if (isLogin && !needBind) {
            if (commentPresenter != null) {
                commentPresenter.resumeComment();
            }
        }
    }

    private void openRewardPage() {
        Intent intent = new Intent(context, RewardActivity.class);
        // When the news has no dfh uid, the id from the publisher data passed by the last reward
        // click is used.
        if (topNewsInfo.getDfh_uid() == null || "".equals(topNewsInfo.getDfh_uid())) { // 新闻信息中ID为空时，把东方号中的ID传递过去
            topNewsInfo.setDfh_uid(eastMarkInfo.getId());
        }
        intent.putExtra("topNewInfo", topNewsInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity msgEntity) {
        super.onNotifyMessage(msgEntity);
        int code = msgEntity.getCode();
        // Codes -5 and -4 update a comment already in the list, -7 may show the file-size toast, 0
        // asks the presenter to fetch coin money, and any other code goes to the presenter.
        if (msgEntity.getCode() == -5) {
            CommentInfo comment = (CommentInfo) msgEntity.getData();
            commentAdapter.updateComment(comment);
        } else if (code == -7) {
            showMobileNetworkToast(this);
        } else if (msgEntity.getCode() == -4) {
            CommentInfo comment = (CommentInfo) msgEntity.getData();
            String msg = (String) msgEntity.getContent();
            comment.setRev(comment.getRev());
            commentAdapter.updateCommentContent(msg, comment);
        } else if (msgEntity.getCode() == 0) {
            videoPresenter.fetchCoinMoney();
        } else {
            videoPresenter.onNotifyMsg(msgEntity);
        }
    }

    /**
     * 移动网络下播放时提示视频大小
     */
    public void showMobileNetworkToast(Context context) {
        int netType = NetworkChecker.getNetworkType(context);
        // The toast is shown only for network type 2 while the video is playing, and gives the
        // size of the current video.
        if (netType == 2) {
            if (videoPlayerView.isPlaying()) {
                MToast.showToastVideo(this, AppUtils.getVideoSizeTip(currentNews.getFilesize()));
            }
        }
    }

    // 收藏
    class CollectionClickListener implements CommentActionListener {
        @Override
        public void onClick(View v, Object obj) {
            switch (v.getId()) {
                // Only the collection button is handled; it toggles the favorite through the
                // presenter.
                case R.id.ll_collection:
                    videoPresenter.toggleFavorite();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void getEventMessage(HomeTabEvent homeTabEvent) {
        // Events are ignored until a countdown overlay exists, so ones sent before
        // checkVideoProfit shows it are lost.
        if (countDownView != null) {
            // 视频红包倒计时总时间
            if ("videoTime".equals(homeTabEvent.action)) {
                // The event value is parsed to an int and starts the overlay's countdown.
                countDownView.startCountDown(StringUtils.toInt(homeTabEvent.value));
            }
            // 视频收益结果回调
            else if ("profits".equals(homeTabEvent.action)) {
                showVideoProfit(homeTabEvent.value, homeTabEvent.extra, true);
            }
            // 视频播放结束或暂停
            else if ("pauseState".equals(homeTabEvent.action)) {
                countDownView.pauseCountDown();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is offered to the sync-favorite guide first, then dispatched as usual.
        AppUtils.handleOutsideTouch(ev, syncFavoriteGuideView);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showVideoProfit(String counttime, String increasemoney, boolean isShowVideoSimpleAd) {
        // Passes the profit data straight to the countdown overlay with true as the last flag.
        countDownView.setRedPacketData(counttime, increasemoney, isShowVideoSimpleAd, true);
    }

    /**
     * 评论加载回调
     */
    private CommentLoadListener commentLoadListener = new CommentLoadListener() {

        @Override
        public void onLoaded(ReviewInfo reviewInfo) {
            // Both the success and the failure callback stop the loading animation first.
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            if (reviewInfo != null) {
                isBan = reviewInfo.getIsban();
                commentCount = reviewInfo.getTotalrev();
                commentBottomView.setCommentNum(commentCount + "");
                // The first page is set with true; pages added by load-more are passed with false
                // in onMoreLoaded.
                commentAdapter.setReviewInfo(reviewInfo, true);
                if (commentAdapter.getCount() > 0) {
                    sofaLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    reviewListView.setPullLoadEnable(true);
                } else {
                    // With no comments the sofa area invites the first comment and is made
                    // unclickable, and load-more stays off.
                    loadingLayout.setVisibility(View.GONE);
                    sofaLayout.setVisibility(View.VISIBLE);
                    sofaLayout.setClickable(false);
                    sofaText.setText(getResources().getString(R.string.post_comment));
                    if (AppConfig.isNight) {
                        sofaIcon.setImageResource(R.drawable.review_take_the_sofa_night);
                    } else {
                        sofaIcon.setImageResource(R.drawable.review_take_the_sofa);
                    }
                    reviewListView.setPullLoadEnable(false);
                }
            }
        }

        @Override
        public void onLoadFailed() {
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingLayout.setVisibility(View.GONE);
            sofaLayout.setVisibility(View.VISIBLE);
            // Without a network the sofa area shows the network error; its clickable state is left
            // as it was, so a tap reaches the reload case only if no earlier branch made it
            // unclickable.
            if (!NetworkChecker.isConnected(VideoDetailActivity.this)) {
                sofaText.setText(getResources().getString(R.string.load_network_error));
                sofaIcon.setImageResource(R.drawable.load_network_error);
            } else {
                sofaLayout.setClickable(false);
                sofaText.setText(getResources().getString(R.string.post_comment));
                if (AppConfig.isNight) {
                    sofaIcon.setImageResource(R.drawable.review_take_the_sofa_night);
                } else {
                    sofaIcon.setImageResource(R.drawable.review_take_the_sofa);
                }
            }
        }

        @Override
        public void onCommentAdded(ReviewInfo reviewInfo) {
            if (reviewInfo != null) {
                // A new top-level comment raises the count by one, is added to the list and hides
                // the sofa area.
                commentCount++;
                commentBottomView.setCommentNum(commentCount + "");
                commentAdapter.addComment(reviewInfo.getComment(), reviewInfo.getTopNewsInfo());
                sofaLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReplyAdded(ReviewInfo reviewInfo, String userid, boolean isRetru) {
            // Replies also count toward the total shown on the bottom bar. The reply goes to the
            // detail view while it is open, otherwise to the top of the list.
            commentCount++;
            commentBottomView.setCommentNum(commentCount + "");
            if (detailCommentView != null && detailCommentView.isShowing()) {
                detailCommentView.addComment(reviewInfo.getComment());
            } else {
                commentAdapter.addComment(reviewInfo.getComment(), reviewInfo.getTopNewsInfo());
            }
        }

        @Override
        public void onMoreLoaded(ReviewInfo reviewInfo) {
            // The load-more spinner is stopped before the result is checked, so it ends even on a
            // null result.
            reviewListView.stopLoadMore();
            if (reviewInfo != null) {
                if (reviewInfo.getData() != null && reviewInfo.getData().size() > 0) {
                    isBan = reviewInfo.getIsban();
                    commentAdapter.setReviewInfo(reviewInfo, false);
                } else {
                    // An empty page leaves the list unchanged and shows the no-more-comments hint.
                    reviewListView.setLoadMoreHint(getResources().getString(R.string.no_more_comment));
                }
            }
        }

        @Override
        public void onLoadMoreFailed() {
            reviewListView.stopLoadMore();
        }
    };
}
