/*
 * Reads the news item from the intent, shows its url in the web view, wires up the bottom bar and
 * the comment panel, and records the read in history. CommentaryManager loads comment pages and
 * reports back through the CommentLoadListener methods, and the adapter shows the results.
 * CommentPresenter drives the input box and calls back into doReviewArticle or doReviewUser, which
 * pass the work to the manager. The fields isBan and commentCount are shared state, updated both
 * from loaded pages and from newly added comments.
 */
package com.lanterel.toutiao.business.newsdetail.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.net.NetworkChecker;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.commentary.bean.CommentAtInfo;
import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.commentary.bean.ReviewInfo;
import com.lanterel.toutiao.business.commentary.manager.CommentaryManager;
import com.lanterel.toutiao.business.commentary.view.CommentLoadListener;
import com.lanterel.toutiao.business.commentary.view.adapter.CommentListAdapter;
import com.lanterel.toutiao.business.commentary.view.widget.CommentBottomView;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.view.widget.NewsDetailBottomBar;
import com.lanterel.toutiao.business.newsdetail.view.widget.NewsDetailSplitView;
import com.lanterel.toutiao.business.newstopic.bean.NewsCommentHolderInfo;
import com.lanterel.toutiao.business.share.view.dialog.ShareDialog;
import com.lanterel.toutiao.common.cache.dao.ReadHistoryDao;
import com.lanterel.toutiao.common.domain.model.HistorysItem;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.presentation.mvp.comment.CommentPresenter;
import com.lanterel.toutiao.common.view.activity.base.BaseXINActivity;
import com.lanterel.toutiao.common.view.widget.CommentDialogHolderView;
import com.lanterel.toutiao.common.view.widget.MToast;
import com.lanterel.toutiao.common.view.widget.TitleBar;
import com.lanterel.toutiao.common.view.widget.dialog.RewardDialog;
import com.lanterel.toutiao.common.view.widget.stickylistheaders.XStickyListHeadersView;
import com.lanterel.toutiao.common.view.widget.webview.CurlWebView;
import com.lanterel.toutiao.common.view.widget.xlistview.XListView;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.push.FavoriteStore;

import java.util.List;

/**
 * The news detail screen (extra "topNewsInfo"): the page in a WebView under its title, the
 * bottom bar (write box, comments, save, reward, share) and the comment panel. Every news launch
 * opens this screen or a subclass of it.
 */
public class NewsDetailHardwareActivity extends BaseXINActivity implements CommentBottomView.CommentBottomListener,
        CommentPresenter.CommentPresenterListener, CommentDialogHolderView, CommentLoadListener {

    /**
     * Never null after onCreate, because readNewsInfo falls back to an empty item; subclasses read
     * it too.
     */
    protected TopNewsInfo topNewsInfo;
    /**
     * Protected so that a subclass can restyle the bar after super.onCreate.
     */
    protected NewsDetailBottomBar bottomBar;
    private CurlWebView webView;
    private View reviewLayout;
    private View sofaLayout;
    private ImageView sofaIcon;
    private TextView sofaText;
    private NewsDetailSplitView splitView;
    private XStickyListHeadersView reviewListView;
    private CommentListAdapter commentAdapter;
    private CommentaryManager commentaryManager;
    private CommentPresenter commentPresenter;
    /**
     * Starts from the first page's totalrev and rises by one for each added comment or reply; the
     * bar shows it as text.
     */
    private int commentCount;
    /** Above 0: the article takes no comments (from each loaded page). */
    private int isBan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        AppUtils.onActivityCreate(this);
        // This must run first: the title, the web view, the favourite state, the comments and the
        // history all read topNewsInfo.
        topNewsInfo = readNewsInfo();
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(topNewsInfo.getTopic());
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        webView = (CurlWebView) findViewById(R.id.curlWebView);
        webView.defaultSettings();
        // With a WebViewClient set, links open inside this view instead of leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(topNewsInfo.getUrl());

        bottomBar = (NewsDetailBottomBar) findViewById(R.id.bottom_bar);
        // The picture subclass turns this back off after super.onCreate returns.
        bottomBar.setNightMode(true);
        // Both this seeding and onSaveClick read the state from FavoriteStore, so the bar always
        // reflects the store.
        bottomBar.setSaveState(FavoriteStore.getInstance().isFavorited(topNewsInfo), true);
        bottomBar.setOnButtomCommentClickListener(this);
        bottomBar.setCommentListener(new NewsDetailBottomBar.CommentListener() {
            @Override
            public void onBottomClick() {
                // commentPresenter is only created later, in initComments, but this listener reads
                // it only on a click, after onCreate has finished.
                commentPresenter.onBottomClick();
            }
        });
        bottomBar.setBottomBarOnTouchFinshListener(new NewsDetailBottomBar.BottomTouchFinishListener() {
            @Override
            public void onTouchFinish() {
                finish();
            }
        });
        // Runs after bottomBar is assigned, because the load callbacks write the comment count
        // into the bar.
        initComments();
        saveHistory();
    }

    /**
     * The news item this screen shows.
     */
    protected TopNewsInfo readNewsInfo() {
        TopNewsInfo info = (TopNewsInfo) getIntent().getSerializableExtra("topNewsInfo");
        // getSerializableExtra returns null when the extra is missing; an empty item keeps the
        // rest of onCreate free of null checks.
        return info != null ? info : new TopNewsInfo();
    }

    private void initComments() {
        reviewLayout = findViewById(R.id.review_layout);
        splitView = (NewsDetailSplitView) findViewById(R.id.split_view);
        sofaLayout = findViewById(R.id.content_sofa);
        sofaIcon = (ImageView) findViewById(R.id.iv_sofa);
        sofaText = (TextView) findViewById(R.id.tv_sofa);
        // This fires only while the sofa is clickable, which showSofa allows only for the network
        // error state.
        sofaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentaryManager.loadComments();
            }
        });
        reviewListView = (XStickyListHeadersView) findViewById(R.id.review_listView);
        // Pull-to-load starts off; onLoaded turns it on once the first page has rows.
        reviewListView.setPullRefreshEnable(false);
        reviewListView.setPullLoadEnable(false);
        reviewListView.setAutoLoadEnable(true);
        reviewListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The same loadComments call serves both the first page and later pages.
                commentaryManager.loadComments();
            }
        });
        // The presenter must exist before the adapter receives it through setCommentPresenter.
        commentPresenter = new CommentPresenter(this, this, null, 0);
        commentPresenter.init(getCommentNewsType(), false, null, null, 0, topNewsInfo.getTopic(), null);
        commentPresenter.setPresenterListener(this);
        // The adapter starts empty; onLoaded fills it.
        commentAdapter = new CommentListAdapter(this, null, getCommentNewsType(), reviewListView);
        commentAdapter.setCommentPresenter(commentPresenter);
        reviewListView.setAdapter(commentAdapter);
        // getStringExtra returns null if no "index" extra was sent.
        commentaryManager = new CommentaryManager(this, this, topNewsInfo, getIntent().getStringExtra("index"), "news");
        // The first load starts last, once the list, the adapter and the presenter all exist.
        commentaryManager.loadComments();
    }

    /**
     * The read goes into the read history, as the video detail records it.
     */
    private void saveHistory() {
        // Every opening of the screen inserts a new row stamped with the current time.
        HistorysItem item = new HistorysItem();
        item.setReadTime(System.currentTimeMillis());
        item.setUrl(topNewsInfo.getUrl());
        item.setTopic(topNewsInfo.getTopic());
        item.setType(topNewsInfo.getType());
        item.setSource(topNewsInfo.getSource());
        item.setDate(topNewsInfo.getDate());
        item.setDesc(topNewsInfo.getDesc());
        item.setLbimg(topNewsInfo.getLbimg());
        item.setVideo_link(topNewsInfo.getVideo_link());
        item.setIstuji(topNewsInfo.getIstuji());
        item.setEast(topNewsInfo.getEast());
        ReadHistoryDao.getInstance(this).insert(item);
    }

    private void setCommentPanelShown(boolean shown) {
        reviewLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The bar's comment number state is always the inverse of the panel's visibility.
        bottomBar.updateCommentNumberState(!shown);
    }

    @Override
    public void onCommentNumberClick() {
        // A visible panel is hidden, and a GONE panel is shown.
        setCommentPanelShown(reviewLayout.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onRewardClick() {
        // The network is checked first, so an offline user sees the toast even when logged in.
        if (!NetworkChecker.isConnected(this)) {
            AppUtils.showToast(getString(R.string.net_not_available));
        } else if (AccountUtils.isLogin()) {
            // The reward id is taken from the article url.
            new RewardDialog.Builder(this).setInfoId(StringUtils.extractId(topNewsInfo.getUrl()))
                    .setType(RewardDialog.REWARD_TYPE_NEWS).create().show();
        } else {
            // The login screen is started without a result, so coming back does not reopen the
            // reward.
            startActivity(new Intent(this, XnCheckRegistActivity.class));
        }
    }

    @Override
    public void onSaveClick() {
        // Toggles the favourite, then reads the state back rather than assuming it, so the bar
        // matches the store.
        FavoriteStore store = FavoriteStore.getInstance();
        if (store.isFavorited(topNewsInfo)) {
            store.remove(topNewsInfo);
        } else {
            store.add(topNewsInfo);
        }
        bottomBar.setSaveState(store.isFavorited(topNewsInfo), true);
    }

    @Override
    public void onShareClick() {
        ShareDialog shareDialog = new ShareDialog(this, "newsDetail");
        shareDialog.setShareTitle(topNewsInfo.getTopic());
        // Only a null desc falls back to the topic; an empty desc is shared as it is.
        shareDialog.setContent(topNewsInfo.getDesc() != null ? topNewsInfo.getDesc() : topNewsInfo.getTopic());
        shareDialog.setShareUrl(topNewsInfo.getUrl());
        shareDialog.setCommentNewsUrl(topNewsInfo.getUrl());
        shareDialog.showDialog();
    }

    @Override
    public void onLoaded(ReviewInfo reviewInfo) {
        // isBan and the comment count both come from the first page.
        isBan = reviewInfo.getIsban();
        commentCount = reviewInfo.getTotalrev();
        bottomBar.setCommentNum(commentCount + "");
        // onLoaded passes true to setReviewInfo, while onMoreLoaded passes false.
        commentAdapter.setReviewInfo(reviewInfo, true);
        splitView.showContent();
        // This is measured after the adapter is updated. With 0 rows the sofa shows the post
        // prompt and pull-to-load stays off; with 5 rows the sofa hides and pull-to-load turns on.
        boolean empty = commentAdapter.getCount() == 0;
        showSofa(empty, R.string.post_comment, R.drawable.review_take_the_sofa);
        reviewListView.setPullLoadEnable(!empty);
    }

    @Override
    public void onLoadFailed() {
        // When online, the failure shows the post prompt, which cannot be tapped; when offline, it
        // shows the error, which can be tapped to retry.
        if (NetworkChecker.isConnected(this)) {
            showSofa(true, R.string.post_comment, R.drawable.review_take_the_sofa);
        } else {
            showSofa(true, R.string.load_network_error, R.drawable.load_network_error);
        }
    }

    /** The placeholder over an empty list; offline, a tap on it loads again. */
    private void showSofa(boolean shown, int text, int icon) {
        sofaLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Clickability depends on the text resource, so a tap to reload works only in the network
        // error state.
        sofaLayout.setClickable(text == R.string.load_network_error);
        sofaText.setText(text);
        sofaIcon.setImageResource(icon);
    }

    @Override
    public void onCommentAdded(ReviewInfo reviewInfo) {
        // The count goes up locally with no reload, and the sofa hides because the list now has a
        // row.
        commentCount++;
        bottomBar.setCommentNum(commentCount + "");
        commentAdapter.addComment(reviewInfo.getComment(), reviewInfo.getTopNewsInfo());
        sofaLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReplyAdded(ReviewInfo reviewInfo, String userid, boolean isRetru) {
        // A reply counts as one more comment, just as a new top-level comment does.
        onCommentAdded(reviewInfo);
    }

    @Override
    public void onMoreLoaded(ReviewInfo reviewInfo) {
        // The footer is stopped in both outcomes, so it never stays spinning.
        reviewListView.stopLoadMore();
        // A null or empty page shows the end hint; isBan is updated only from pages that have
        // rows.
        if (reviewInfo.getData() != null && reviewInfo.getData().size() > 0) {
            isBan = reviewInfo.getIsban();
            commentAdapter.setReviewInfo(reviewInfo, false);
        } else {
            reviewListView.setLoadMoreHint(getString(R.string.no_more_comment));
        }
    }

    @Override
    public void onLoadMoreFailed() {
        reviewListView.stopLoadMore();
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity msgEntity) {
        super.onNotifyMessage(msgEntity);
        int code = msgEntity.getCode();
        // Only notify codes -11 and -12 are handled; for these the data is cast to ReviewInfo and
        // added only when it belongs to this article.
        if ((code == -11 || code == -12) && commentaryManager.isCurrentNews((ReviewInfo) msgEntity.getData())) {
            onCommentAdded((ReviewInfo) msgEntity.getData());
        }
    }

    @Override
    public void doReviewArticle(String title, String content, boolean isDigMaster, List<CommentAtInfo> atMap,
                                CommentAtInfo commentAtInfo, CommentPresenter.ReviewCallback callback) {
        // The manager receives the presenter's callback along with the title and content.
        commentaryManager.reviewArticle(title, content, callback);
    }

    @Override
    public void doReviewUser(CommentInfo commentInfo, String title, String content, boolean isDigMaster,
                             List<CommentAtInfo> atMap, CommentAtInfo commentAtInfo, CommentPresenter.ReviewCallback callback) {
        // The floor from the presenter is passed on as a string.
        commentaryManager.reviewUser(commentInfo, title, commentPresenter.getFloor() + "", content, isDigMaster, atMap,
                commentAtInfo, callback);
    }

    @Override
    public boolean onReviewArticleClick() {
        // isBan starts at 0, so commenting is allowed until a loaded page says otherwise.
        if (isBan > 0) {
            MToast.showToast(this, R.string.article_cant_review, Toast.LENGTH_SHORT);
            // Returning false stops the input from opening.
            return false;
        }
        return true;
    }

    /**
     * A logged-out user goes to the login screen (request 2) and comes back to the comment.
     */
    @Override
    public boolean checkBeforeSendComment() {
        if (!AccountUtils.isLogin()) {
            // The input is closed before leaving, and resumeComment reopens it after login.
            commentPresenter.dismissInput();
            Intent intent = new Intent(this, XnCheckRegistActivity.class);
            intent.putExtra("login_log_from", 16);
            startActivityForResult(intent, 2);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment resumes only if the user is now logged in; a cancelled login leaves it
        // closed.
        if (requestCode == 2 && AccountUtils.isLogin()) {
            commentPresenter.resumeComment();
        }
    }

    // A news page plays no video and keeps its bar while the input shows.
    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void onStartEditing() {
    }

    @Override
    public void onStopEditing() {
    }

    @Override
    public void onCommentBottomHidden() {
    }

    @Override
    public void showCommentBottom() {
    }

    @Override
    public String getCommentNewsType() {
        // getEast of 1 gives "6"; any other value, for example 0, gives "1".
        return topNewsInfo.getEast() == 1 ? "6" : "1";
    }

    @Override
    public NewsCommentHolderInfo getNewsCommentHolderInfo() {
        NewsCommentHolderInfo info = new NewsCommentHolderInfo();
        // The article url serves as the topic id.
        info.setTopicID(topNewsInfo.getUrl());
        info.setType("NEWS_DETAIL_TYPE");
        return info;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called after super.onPause so the presenter sees the page leaving the foreground.
        commentPresenter.onPagePause();
    }

    @Override
    protected void onDestroy() {
        // The presenter and the web view are released before super.onDestroy.
        commentPresenter.destroy();
        webView.destroy();
        super.onDestroy();
    }
}
