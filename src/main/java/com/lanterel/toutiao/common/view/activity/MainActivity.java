/*
 * Runs the app's main screen: a ViewPager with four pages (news stream, video, task center, mine)
 * and a bottom bar made of a separate news layout plus a RadioGroup. onCreate wires the views,
 * pagers, broadcast receiver, EventBus subscription and presenter, then acts on any jump carried
 * by the launch intent, while onNewIntent and onResume handle later intents and deeplinks.
 * Bottom-bar clicks, the radio listener and the page listener all move the pager and keep shared
 * state in step: the static tab tags, AppConfig flags, VideoConstant.currentPosition and the news
 * icon's state. Notify codes from the broadcaster retheme the screen, refresh feeds or redraw the
 * news icon, and the current page key decides which pager answers the analytics queries.
 */
package com.lanterel.toutiao.common.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.common.utils.screen.ScreenUtils;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.ad.AdInitializer;
import com.lanterel.toutiao.business.ad.AdManager;
import com.lanterel.toutiao.business.ad.HomeAdManager;
import com.lanterel.toutiao.business.ad.config.AdConfigLoader;
import com.lanterel.toutiao.business.ad.layout.ShareDialogAdView;
import com.lanterel.toutiao.business.applog.helper.PageNameMapper;
import com.lanterel.toutiao.business.bindingapk.BindingApkHelper;
import com.lanterel.toutiao.business.eastlive.view.widget.TipDialog;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsstream.manager.NewsRefreshChecker;
import com.lanterel.toutiao.business.newsstream.view.pager.NewsStreamPager;
import com.lanterel.toutiao.business.newsstream.view.widget.NewsTabTags;
import com.lanterel.toutiao.business.newstopic.view.activity.NewsTopicActivity;
import com.lanterel.toutiao.business.offdownload.manager.OfflineDownloadManager;
import com.lanterel.toutiao.business.taskcenter.view.activity.TaskCenterActivity;
import com.lanterel.toutiao.business.video.data.model.VideoConstant;
import com.lanterel.toutiao.business.video.info.FullscreenHelper;
import com.lanterel.toutiao.business.video.view.pager.VideoPager;
import com.lanterel.toutiao.business.video.view.widget.VideoPlayerView;
import com.lanterel.toutiao.business.video.view.widget.VideoTabTags;
import com.lanterel.toutiao.common.callback.base.ResultCallback;
import com.lanterel.toutiao.common.domain.interactor.NewsDetailLoader;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.interactor.usecase.LocalNewsRepository;
import com.lanterel.toutiao.common.domain.interactor.usecase.MainInteractor;
import com.lanterel.toutiao.common.domain.model.LivePushInfo;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.domain.model.SignEntity;
import com.lanterel.toutiao.common.domain.model.TabNewsIcon;
import com.lanterel.toutiao.common.domain.model.WakeUpFriendsModel;
import com.lanterel.toutiao.common.domain.model.WakeUpPushInfo;
import com.lanterel.toutiao.common.presentation.adapter.MainPagerAdapter;
import com.lanterel.toutiao.common.presentation.mvp.MainContract;
import com.lanterel.toutiao.common.presentation.mvp.presenter.MainPresenterImpl;
import com.lanterel.toutiao.common.presentation.mvp.presenter.PopupPresenter;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.common.view.pager.MinePager;
import com.lanterel.toutiao.common.view.widget.BasePager;
import com.lanterel.toutiao.common.view.widget.MToast;
import com.lanterel.toutiao.common.view.widget.dialog.RefreshTipDialog;
import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.constants.DialogState;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.receiver.NetChangeOrUnlockReceiver;
import com.lanterel.toutiao.taskcenter.pager.TaskCenterPager;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountHelper;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ActivityLauncher;
import com.lanterel.toutiao.utils.ActivitySetupHelper;
import com.lanterel.toutiao.utils.ActivityStack;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ClickUtils;
import com.lanterel.toutiao.utils.CurrentTab;
import com.lanterel.toutiao.utils.DensityUtils;
import com.lanterel.toutiao.utils.NotificationSender;
import com.lanterel.toutiao.utils.push.EventTracker;
import com.lanterel.toutiao.utils.push.LaunchTaskHelper;
import com.lanterel.toutiao.utils.push.MineTabTracker;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;
import com.lanterel.toutiao.utils.push.StartupHelper;
import com.lanterel.toutiao.business.ota.update.UpdateManager;
import com.lanterel.toutiao.utils.update.download.DownloadRequest;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page keys and tab tags are static, so every instance reads the same values; each onCreate
 * rewrites the page keys.
 */
@SuppressLint(value = { "ShowToast", "ResourceAsColor", "NewApi" })
public class MainActivity extends BaseActivity implements MainContract.MainView {

	// The argument is cast to MainContract.Presenter, so a presenter of any other type throws
	// ClassCastException here.
	@Override
	public void setPresenter(Object presenter) {
		bindPresenter((MainContract.Presenter) presenter);
	}
	private RelativeLayout radioGroupLayout;

	private RelativeLayout contentPagerLayout;
	private FrameLayout fullContainer;
	private RadioGroup bottomRadioGroup;
	private RadioButton newsRadioButton;
	private RadioButton videoRadioButton;
	private RadioButton mineRadioButton;
	private LinearLayout newsBottomLayout;
	private ImageView newsIcon;
	private TextView newsText;

	private ViewPager contentPager;

	private ArrayList<BasePager> pagers;
	private MainPagerAdapter pagerAdapter;

	private int iconSize; // 底部tab图标大小
	private View statusBar;
	private ImageView newMsgImage;
	private View rootView;
	private View lineView;

	private Animation newsIconAnim;
	private Animation pullAnim;
	private Animation refreshRotateAnim;
	private TranslateAnimation bounceAnim;

	// refreshAnim, statusCode and changeIconAnim keep the last icon request from notify code 149,
	// so codes 17 and 11 can redraw the news icon in that same state after a theme change.
	private boolean refreshAnim;
	private int statusCode;
	private boolean changeIconAnim;

	// Set to the news key in onCreate and updated in onPageSelected. getAnalyticsPageName,
	// getPageId, getPageStartTime and updateStartTimeForPage all dispatch on it.
	private String currentPageKey;

	/******************** 不同的Pager标识 *********************/
	private static String newsPageKey = "_0";
	// These suffix-only defaults apply only until onCreate puts the class's simple name in front
	// of each one.
	private static String videoPageKey = "_1";
	private static String taskPageKey = "_2";
	private static String minePageKey = "_3";

	/**
	 * 底部tab标识
	 */
	public static String currentTabTag = DialogState.defaultTag;
	// The bottom-bar click handlers set both tags together with DialogState's parent and sub tags
	// through setTabTags. Both start as DialogState.defaultTag.
	public static String currentSubTabTag = DialogState.defaultTag;

	/*************************** 各个Pager *********************************/
	private TaskCenterPager taskCenterView;
	private NewsStreamPager newsStreamView;
	private MinePager mineView;
	private VideoPager videoView;
	private PopupPresenter popupHelper;

	private RefreshTipDialog refreshTipDialog;

	private NetChangeOrUnlockReceiver netChangeReceiver;

	// finish() reads this flag. While it is false, finish() sends the task to the back instead of
	// ending the activity.
	private boolean allowFinish;

	// Starts at 0, so on the first back press the elapsed time is far above 2000 ms and the exit
	// toast is shown.
	private long lastBackPressTime;

	private SignEntityListener signListener;

	private final String activityName = "MainActivity"; // 当前Activity

	private MainInteractor interactor;

	private TipDialog wakeUpDialog;

	// Never holds the mine id or the rb_bottom_subscribe id. It holds the video button's id or -1
	// after clearCheck, and the logged-out fallback in TabCheckedListener restores the bar from
	// it.
	private int lastCheckedId; // 上一次选中的底部Tab
///////////////////////////////////////
	/**
	 * 底部任务中心Tab是否被选中过
	 */
	private boolean subscribeTabRequested = false;
	/**
	 * 底部“我的”是否被选中过
	 */
	private boolean mineTabRequested = false;
	/**
	 * 是否正在连续刷新闻
	 */
	private boolean newsRefreshing = false;

	private boolean pendingFlag = false;

	/**
	 * 是否从后台切换到前台
	 */
	private boolean fromBackground = false;
	/**
	 * Activity最后一次停止时间
	 */
	private long stopTime = 0;
	/**
	 * Activity最后一次回到前台时间
	 */
	private long resumeTime = 0;
	// The presenter supplies this through setUpdateCallback, and onDestroy releases it.
	private UpdateManager updateCallback;
	// Created in onCreate. onStart, onStop and onActivityResult with request code 10001 forward to
	// it, so it has to exist before onStart runs.
	private JPluginPlatformInterface pushPlatform;

	MainContract.Presenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of savedInstanceState means no saved fragment state is restored;
		// the pagers are always rebuilt fresh by initPagers.
		super.onCreate(null);
		AdInitializer.getInstance(this).init();
		setContentView(R.layout.activity_main);
		AppUtils.onActivityCreate(this);
		ActivitySetupHelper.apply(this);
		// Pairs with the unregister call in onDestroy. From this point updateRGContentBottom
		// receives String events posted on the default bus.
		EventBus.getDefault().register(this);
		rotateLoginHintIndex();
		AppUtils.initialize();
		// Cleared so the first onResume after creation does not report a background duration. Only
		// onStop sets it to true.
		fromBackground = false;
		signListener = new SignEntityListener();
		interactor = MainInteractor.getInstance();
		// Integer half of the title bar height. For example, 97 px gives 48, and that size bounds
		// every bottom-bar drawable in applyTheme and updateMineTabIcon.
		iconSize = getResources().getDimensionPixelSize(R.dimen.title_bar_height)/2;
		String pageKey = this.getClass().getSimpleName();
		// Each static key is the class name and the page index, e.g. "MainActivity_0", however
		// often the activity is created. These keys are looked up in PageNameMapper and compared
		// with currentPageKey.
		newsPageKey = pageKey + "_0";
		videoPageKey = pageKey + "_1";
		taskPageKey = pageKey + "_2";
		minePageKey = pageKey + "_3";
		// The pager starts on item 0, so analytics start out on the news key.
		currentPageKey = newsPageKey;
		// Must run before initViews, because applyTheme and updateStatusBar read AppConfig.isNight
		// to choose their resources.
		initNightMode();
		initViews();
		// Comes after initViews because it uses contentPager, bottomRadioGroup and the radio
		// buttons found there.
		initPagers();
		registerNetReceiver();
		// Registers onNotifyMessage as an observer. onDestroy removes it again with
		// deleteObserver.
		NotifyMsgBroadcaster.getInstance().addObserver(this);
		if (refreshTipDialog == null || !refreshTipDialog.isShowing()) {
			StartupHelper startupHelper = new StartupHelper(this);
			startupHelper.start();
		}
		// tabSwitchPending is read by the video button's click handler. Clearing it here means a
		// click on the already-checked video tab refreshes the feed.
		tabChangedByUser = false;
		tabSwitchPending = false;
		// The presenter is created only after views and pagers exist, because its calls such as
		// onTabSwitched and checkUpdate reach back into this view.
		presenter = new MainPresenterImpl(this);
		presenter.start();
		// Handles the IntentTag of the launch intent. Later intents arrive through onNewIntent,
		// which calls this again only for type 4.
		handleIntentJump();

		String flag = AppUtils.getString(R.string.banding_app_tag);
		// Comparing from the constant side keeps a null resource string from throwing. Either
		// match posts the binding step 100 ms later on the field handler.
		if ("binding_one_apk".equals(flag)) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					BindingApkHelper.bindFirstApk(mContext);
				}
			}, 100);
		} else if ("binding_two_apk".equals(flag)) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					BindingApkHelper.bindSecondApk(mContext);
				}
			}, 100);
		}
		DownloadRequest request = new DownloadRequest() {
			@Override
			public void execute() {
			}
		};
		presenter.checkUpdate(request);
		pushPlatform = new JPluginPlatformInterface(
				getApplicationContext());
		AdConfigLoader.getInstance(mContext).load();

		HomeAdManager.getInstance(mContext).init();

		runLaunchTasks();
	}

	@Override
	public void setUpdateCallback(UpdateManager callback) {
		updateCallback = callback;
	}

	/**
	 * 注册网络变化及解锁广播
	 */
	private void registerNetReceiver() {
		// One receiver for connectivity changes, user unlock and system-dialog close. onDestroy
		// unregisters it and nulls the field, so it is unregistered only once.
		netChangeReceiver = new NetChangeOrUnlockReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(netChangeReceiver, filter);
	}

	@Override
	public void finish() {
		// Cleared on both paths, including when the task only moves to the back and the activity
		// stays alive.
		AppConfig.mainShowing = false;

		if (!allowFinish) {
			moveToBack();

		} else {
			super.finish();
		}
	}

	private void moveToBack() {
		// Passing true moves the task back even when this activity is not its root. If the move
		// fails, the process exits.
		boolean result = moveTaskToBack(true);
		if (!result) {
			System.exit(0);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing "type" extra reads as -200 and takes the last branch. Types 0 to 2 switch tabs
		// without replacing getIntent(). Other types store the intent so that handleDeeplink in
		// onResume reads it.
		int type = intent.getIntExtra("type", -200);
		if (type == 0) {
			selectNewsTab();

		} else if (type == 1) {
			bottomRadioGroup.check(R.id.rb_bottom_mine);
		} else if (type == 2) {

			bottomRadioGroup.check(R.id.rb_bottom_subscribe);
		} else if (4 == type) {
			setIntent(intent);
			handleIntentJump();
		} else {
			setIntent(intent);
		}
	}

	public void initViews() {
		statusBar = findViewById(R.id.status_bar);
		// The status-bar placeholder is sized to the full screen width and the system status-bar
		// height, so the content below starts under the real status bar.
		ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
		lp.width = ScreenUtils.getScreenWidth(this);
		lp.height = ScreenUtils.getStatusBarHeight(this);

		lineView = findViewById(R.id.view_line);
		fullContainer = (FrameLayout) findViewById(R.id.layout_video_full_container);
		contentPager = (ViewPager) findViewById(R.id.vp_content_pager);
		radioGroupLayout = (RelativeLayout) findViewById(R.id.rl_radiogroup);
		bottomRadioGroup = (RadioGroup) findViewById(R.id.rg_content_bottom);
		newsRadioButton = (RadioButton) findViewById(R.id.rb_bottom_subscribe);
		videoRadioButton = (RadioButton) findViewById(R.id.rb_bottom_subscribt);
		mineRadioButton = (RadioButton) findViewById(R.id.rb_bottom_mine);
		rootView = findViewById(R.id.root_view);
		newMsgImage = (ImageView) findViewById(R.id.img_newmsg);
		contentPagerLayout = (RelativeLayout) findViewById(R.id.layout_content_pager);
		initNewsTab();

		// Must follow the findViewById calls above, because applyTheme touches newMsgImage,
		// lineView, the radio group and the buttons.
		applyTheme();

		new BaseSubscriber() {

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public boolean doInBackground(Object params) {
				// The result is true when the local news repository holds at least one item or an
				// offline download is running, and false otherwise.
				boolean hasLocalData = false;
				if (LocalNewsRepository.getInstance(getApplicationContext())
						.getCount() > 0
						|| OfflineDownloadManager.getInstance()
								.isDownloading()) {
					hasLocalData = true;
				}
				setResult(hasLocalData);
				return hasLocalData;
			}
		}.notifyCompeleted(null);
	}

	private void initNewsTab() {
		newsBottomLayout = (LinearLayout) findViewById(R.id.ll_news_bottom);
		newsIcon = (ImageView) findViewById(R.id.iv_news_two);
		newsText = (TextView) findViewById(R.id.tv_news);
		// The news entry is a plain layout outside the RadioGroup. Its click therefore sets the
		// tab tags itself and lets selectNewsTab clear the radio check.
		newsBottomLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTabTags(NewsTabTags.parentTag,
						NewsTabTags.subTag);
				currentTabTag = NewsTabTags.parentTag;
				currentSubTabTag = NewsTabTags.subTag;
				selectNewsTab();
			}
		});
	}

	private void releaseVideoFullscreen() {
		FullscreenHelper.getInstance(this).release();
	}

	/**
	 * 选中头条Tab
	 */
	private void selectNewsTab() {

		// clearCheck fires TabCheckedListener with id -1. That sets tabSwitchPending and resets
		// lastCheckedId to -1 before the pager moves.
		bottomRadioGroup.clearCheck();
		Handler handler = new Handler();
		// The pager switch and icon work run on a later pass of the main looper, not inside the
		// click handler.
		handler.post(new Runnable() {

			@Override
			public void run() {
				contentPager.setCurrentItem(0, false);
				VideoConstant.currentPosition = 1;
				// newsRefreshing is false only after resetNewsIcon, which runs when another tab is
				// picked. The first tap back on news therefore reselects it, and updateNewsIcon
				// sets the flag, so every later tap refreshes the feed instead.
				if (!newsRefreshing) {
					// 非连续刷新
					updateNewsIcon(statusCode, false, false);
					releaseVideoFullscreen();
					AppConfig.newsTabSelected = true;
					newsStreamView.onSelected();
					if (newsStreamView != null) {
						newsStreamView.resume();
					}
					newsStreamView.onTabClick();
				} else {
					// A click that ClickUtils rejects returns without logging or refreshing.
					if (ClickUtils.isValidClick()) {
						// statusCode 1 means the icon currently shows the refresh hint, and that
						// case logs a different event code from the plain icon case.
						if (1 == statusCode) {
							EventTracker.onEvent("268", null);
						} else {
							EventTracker.onEvent("2", null);
						}
						refreshNewsFeed();
					} else {
						return;
					}
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		pushPlatform.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// If news was the active tab, the news pager gets its tab-click handling on restart.
		// Otherwise the news icon is drawn in its unselected state.
		if (newsRefreshing) {
			newsStreamView.onTabClick();
		} else {
			resetNewsIcon();
		}
	}

	/**
	 * 重置新闻Icon
	 */
	private void resetNewsIcon() {
		// Clearing the flag makes the next tap on the news entry reselect the tab through
		// updateNewsIcon instead of refreshing the feed.
		newsRefreshing = false;
		// Animations are cleared only once updateNewsIcon has created one of them. Before that,
		// both fields are null.
		if (pullAnim != null || refreshRotateAnim != null) {
			newsIcon.clearAnimation();
		}
		if (bounceAnim != null) {
		}

		// Day and night differ in icon, text colour and theme; the label is the same plain news
		// title in both.
		if (AppConfig.isNight) {
			newsIcon.setImageResource(R.drawable.news_night);
			newsText.setText(AppUtils.getString(R.string.title_news));
			newsText.setTextColor(AppUtils.getTextColor(R.color.unchecked_night));
		} else {
			newsIcon.setImageResource(R.drawable.news);
			newsText.setText(AppUtils.getString(R.string.title_news));
			newsText.setTextColor(AppUtils
					.getTextColor(R.drawable.bottom_text_color));
		}
	}

	/**
	 * 更新新闻Icon
	 * 
	 * @param tab
	 *            更新Icon
	 *            <p>
	 *            0 - 恢复 1 - 显示刷新
	 *            </p>
	 * @param changeAnim
	 *            是否切换动画
	 * @param refreshAnim
	 *            是否显示刷新动画
	 */
	private void updateNewsIcon(int tab, boolean changeAnim, boolean refreshAnim) {

		// Every call builds new animation objects and replaces the fields, so any animation
		// already running on newsIcon stays tied to the previous instances.
		newsIconAnim = AnimationUtils.loadAnimation(this, R.anim.anim_news_icon);
		bounceAnim = new TranslateAnimation(0, 0, -20, 0);
		bounceAnim.setRepeatCount(0);
		bounceAnim.setDuration(1000);
		bounceAnim.setRepeatMode(Animation.REVERSE);
		bounceAnim.setInterpolator(new BounceInterpolator());

		refreshRotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_refresh_rotate_news_icon);
		LinearInterpolator lin = new LinearInterpolator();
		refreshRotateAnim.setInterpolator(lin);

		// Marks news as the active tab. From now on selectNewsTab refreshes the feed instead of
		// reselecting.
		newsRefreshing = true;

		// In night mode, tab 1 reuses the day refresh hint image and the icon size is left as it
		// is. Only day mode resizes the icon.
		if (AppConfig.isNight) {
			if (1 == tab) {
				newsIcon.setImageResource(R.drawable.news_refresh_hint_day);
				newsText.setText(AppUtils.getString(R.string.title_refresh));
			} else {
				newsIcon.setImageResource(R.drawable.news_press_night);
				newsText.setText(AppUtils.getString(R.string.title_news));
			}

			newsText.setTextColor(AppUtils.getTextColor(R.color.unchecked_night));

		} else {
			if (1 == tab) {
				newsIcon.setImageResource(R.drawable.news_refresh_hint_day);
				newsText.setText(AppUtils.getString(R.string.title_refresh));

				// The cast requires newsIcon's parent to be a RelativeLayout. The refresh hint is
				// 25 dp square and the static icon is 21 dp square.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsIcon.getLayoutParams();
				layoutParams.width = DensityUtils.dp2px(this, 25);
				layoutParams.height = DensityUtils.dp2px(this, 25);

				newsIcon.setLayoutParams(layoutParams);

			} else {
				// 静态图片
				newsIcon.setImageResource(R.drawable.news_press);
				newsText.setText(AppUtils.getString(R.string.title_news));

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsIcon.getLayoutParams();
				layoutParams.width = DensityUtils.dp2px(this, 21);
				layoutParams.height = DensityUtils.dp2px(this, 21);

				newsIcon.setLayoutParams(layoutParams);
			}
			newsText.setTextColor(AppUtils.getTextColor(R.color.checked_night));
		}

		// Only tab 1 animates. A view holds one animation at a time, so when changeAnim and
		// refreshAnim are both true, the rotation replaces the icon animation started just before
		// it.
		if (1 == tab) {
			if (changeAnim) {
				newsIcon.startAnimation(newsIconAnim);
			}

			if (refreshAnim) {
				newsIcon.startAnimation(refreshRotateAnim);
			} else {
				if (newsIcon.getAnimation() == refreshRotateAnim) {
					newsIcon.clearAnimation();
				}
			}
		} else {
			// Any value other than 1, such as the 0 passed by initPagers and selectNewsTab, stops
			// whatever animation the icon has.
			newsIcon.clearAnimation();

			if (bounceAnim != null) {
			}
		}
	}

	public void applyTheme() {
		if (AppConfig.isNight) {
			newMsgImage
					.setImageResource(R.drawable.sharp_red_oval_night);
			lineView
					.setBackgroundResource(R.drawable.night_line_backgroud);
			bottomRadioGroup
					.setBackgroundResource(R.color.bg_radiogroup_night);
			radioGroupLayout
					.setBackgroundResource(R.color.bg_radiogroup_night);

			Drawable drawableNews = AppUtils
					.getDrawable(R.drawable.bottom_news_selector_night);
			Drawable drawableSubscribe = AppUtils.getDrawable(
					R.drawable.bottom_taskcenter_selector);
			Drawable drawableVideo = AppUtils
					.getDrawable(R.drawable.bottom_video_selector_night);

			// setCompoundDrawables draws each drawable at its own bounds, so without setBounds the
			// icons would have zero size. The bounds are iconSize square.
			drawableNews.setBounds(0, 0, iconSize, iconSize);
			drawableSubscribe.setBounds(0, 0, iconSize, iconSize);
			drawableVideo.setBounds(0, 0, iconSize, iconSize);

			// newsRadioButton is the rb_bottom_subscribe button leading to pager item 2, so it
			// gets the task-center selector in both themes.
			newsRadioButton.setCompoundDrawables(null, drawableSubscribe, null, null);
			videoRadioButton.setCompoundDrawables(null, drawableVideo, null, null);

			newsRadioButton.setTextColor(AppUtils
					.getTextColor(R.drawable.bottom_text_color_night));
			videoRadioButton.setTextColor(AppUtils
					.getTextColor(R.drawable.bottom_text_color_night));
			mineRadioButton.setTextColor(AppUtils
					.getTextColor(R.drawable.bottom_text_color_night));

		} else {
			newMsgImage.setImageResource(R.drawable.sharp_oval_white);
			lineView.setBackgroundResource(R.drawable.line_backgroud);
			bottomRadioGroup.setBackgroundResource(R.color.bg_radiogroup);
			radioGroupLayout.setBackgroundResource(R.color.bg_radiogroup);

			Drawable drawableNews = AppUtils.getDrawable(R.drawable.bottom_news_selector);

			Drawable drawableSubscribe = AppUtils.getDrawable(
					R.drawable.bottom_taskcenter_selector);
			Drawable drawableVideo = AppUtils
					.getDrawable(R.drawable.bottom_video_selector);

			drawableNews.setBounds(0, 0, iconSize, iconSize);
			drawableSubscribe.setBounds(0, 0, iconSize, iconSize);
			drawableVideo.setBounds(0, 0, iconSize, iconSize);

			newsRadioButton.setCompoundDrawables(null, drawableSubscribe, null, null);
			videoRadioButton.setCompoundDrawables(null, drawableVideo, null, null);
			videoRadioButton.setTextColor(AppUtils
					.getTextColor(R.drawable.bottom_text_color));
			newsRadioButton.setTextColor(AppUtils
					.getTextColor(R.drawable.bottom_text_color));
			mineRadioButton.setTextColor(AppUtils
					.getTextColor(R.drawable.bottom_text_color));
		}
		// The mine icon and label are set apart from the others because they depend on the login
		// state as well as the theme.
		updateMineTabIcon();
		// 同步修改风格
		if (newsStreamView != null)
			newsStreamView.onThemeChanged();
		if (videoView != null)
			videoView.onThemeChanged();
		if (mineView != null) {
			mineView.onThemeChanged();
		}
		// 修改状态栏

		updateStatusBar();
	}

	/**
	 * 修改状态栏颜色
	 */
	public void updateStatusBar() {
		// The coloured placeholder is shown only from API 19. On older releases it is hidden, and
		// the layout loses its height.
		if (Build.VERSION.SDK_INT >= 19) {
			// 必须4.4以上才能使用
			if (AppConfig.isNight) {
				statusBar.setBackgroundColor(AppUtils
						.getColor(R.color.main_red_night));
			} else {
				statusBar.setBackgroundColor(AppUtils.getColor(R.color.black30));
			}
			statusBar.setVisibility(View.VISIBLE);
		} else {
			statusBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载底部各Pager
	 */
	public void initPagers() {
		// Emptying the fragment manager's list drops fragments it is still tracking before the
		// pager adapter is set.
		FragmentManager manager = getSupportFragmentManager();
		if (manager != null && manager.getFragments() != null) {
			manager.getFragments().clear();
		}

		// Existing pager instances are kept if this runs again; only missing ones are created, and
		// the news pager's start time is set at creation.
		if (pagers == null) {
			pagers = new ArrayList<>();
		}
		if (newsStreamView == null) {
			newsStreamView = new NewsStreamPager(this);
			newsStreamView.setStartTime(System.currentTimeMillis());
		}
		if (mineView == null) {
			mineView = new MinePager(this);
		}
		if (taskCenterView == null) {
			taskCenterView = new TaskCenterPager(this);
		}
		if (videoView == null) {
			videoView = new VideoPager(this);
		}
		// Clearing first prevents duplicates. The order news, video, task center, mine matches the
		// page keys, onPageSelected, and every currentItem check by index.
		pagers.clear();
		pagers.add(newsStreamView);
		pagers.add(videoView);
		pagers.add(taskCenterView);
		pagers.add(mineView);

		if (pagerAdapter == null) {
			pagerAdapter = new MainPagerAdapter(this, pagers);
		}

		contentPager.setAdapter(pagerAdapter);

		// Draws the news icon in its selected state and sets newsRefreshing, so the first tap on
		// the news entry refreshes the feed.
		updateNewsIcon(0, false, false);
		// Only the first two pages load data up front. Pages 2 and 3 load when onPageSelected
		// first reaches them.
		pagers.get(0).initData();

		pagers.get(1).initData();

		contentPager.addOnPageChangeListener(new PageChangeListener());
		bottomRadioGroup.setOnCheckedChangeListener(new TabCheckedListener());
		// A RadioButton toggles before its click listener runs. Tapping an unchecked video button
		// fires onCheckedChanged first, which sets tabSwitchPending, so this handler calls
		// onTabClick. Tapping the already-checked button fires no change, the flag stays false,
		// and the feed is refreshed.
		videoRadioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setTabTags(VideoTabTags.parentTag,
						VideoTabTags.subTag);
				currentTabTag = VideoTabTags.parentTag;
				currentSubTabTag = VideoTabTags.subTag;
				// 已经被选中时刷新VIDEO
				if (!tabSwitchPending) {
					refreshVideoFeed();
				} else {
					videoView.onTabClick();
				}
				tabSwitchPending = false;
			}
		});
		// Only records the tab tags, leaves any video fullscreen and notifies the mine tracker.
		// The page switch itself happens in TabCheckedListener.
		mineRadioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTabTags(DialogState.defaultTag,
						DialogState.mineTag);
				currentTabTag = DialogState.defaultTag;
				currentSubTabTag = DialogState.mineTag;
				releaseVideoFullscreen();
				MineTabTracker.getInstance().onMineClick();
			}
		});
	}

	/**
	 * 刷新新闻Feed流
	 */
	public void refreshNewsFeed() {
		// The bounds check only confirms the pager index is valid, not that news is shown.
		// Exceptions from the refresh are printed and swallowed.
		int currentItem = contentPager.getCurrentItem();
		if (currentItem >= 0 && currentItem < pagers.size()) {
			try {
				if (newsStreamView != null) {
					newsStreamView.refresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 刷新视频Feed流
	 */
	public void refreshVideoFeed() {
		// Same guard and error handling as refreshNewsFeed, applied to the video pager.
		int currentItem = contentPager.getCurrentItem();
		if (currentItem >= 0 && currentItem < pagers.size()) {
			try {
				if (videoView != null) {
					videoView.refresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onResume() {

		super.onResume();
		// Marks the app as in the foreground before the presenter and the pagers resume.
		AppConfig.setInBackground(false);
		// Night mode is read again because the stored mode may have changed while this activity
		// was paused.
		initNightMode();
		presenter.resume();
		AdManager.onAppResume(AppUtils
				.getContext());
		// Only the visible page among mine (3) and task center (2) gets onShow. onPause hides both
		// of them every time.
		if (mineView != null && contentPager.getCurrentItem() == 3) {
			mineView.onShow();
		}
		if (taskCenterView != null && contentPager.getCurrentItem() == 2) {
			taskCenterView.onShow();
		}
		if (newsStreamView != null) {
			newsStreamView.resume();
		}
		if (contentPager.getCurrentItem() == 0 && newsStreamView != null) {
			newsStreamView.onVisible();

		}

		// Runs only after an onStop. For example, a stop at 100000 ms and a resume at 165500 ms
		// reports "65", in whole seconds rounded down, before both feed pagers get
		// onBackToForeground.
		if (fromBackground && stopTime != 0) {
			resumeTime = System.currentTimeMillis();
			long duration = (resumeTime - stopTime) / 1000;
			try {
				EventTracker.onEvent("274", String.valueOf(duration));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (newsStreamView != null) {
				newsStreamView.onBackToForeground();
			}

			if (videoView != null) {
				videoView.onBackToForeground();
			}
			fromBackground = false;
		}

		// handleDeeplink runs on every resume, so an intent stored by onNewIntent is handled here.
		new NewsRefreshChecker().check(this);
		handleDeeplink();

		// Restarts timing for the current page, so time spent in the background is not counted.
		updateStartTimeForPage();
		updateMineTabIcon();
	}

	/**
	 * 初始化日夜间模式
	 */
	private void initNightMode() {
		// Only the stored value "day", which is also the default when nothing is stored, gives day
		// mode. Any other value turns night mode on.
		String mode = SharedPrefs.getString(this, "mode", "day");
		if ("day".equals(mode)) {
			AppConfig.isNight = false;
		} else {
			AppConfig.isNight = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both pagers are hidden whatever page is current; onResume shows again only the one on
		// screen.
		presenter.pause();

		if (mineView != null) {
			mineView.onHide();
		}
		if (taskCenterView != null) {
			taskCenterView.onHide();
		}
	}

	/**
	 * 第二次Back退出，第一次Toast提示
	 */
	public void handleBackPress() {
		// Two presses within 2000 ms exit. For example, a press at 10000 ms shows the toast and
		// records the time; a press at 11500 ms is 1500 ms later, so finish() runs.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			MToast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	/**
	 * 关联
	 *
	 * @param presenter
	 */
	public void bindPresenter(MainContract.Presenter presenter) {
	}

	/**
	 * 保存当前位置
	 * 
	 * @param position
	 */
	private void saveCurrentTab(int position) {
		// Stores the index in a static on AccountHelper, where other code can read the current
		// tab.
		AccountHelper.tabPosition = position;
	}

	/**************** 通知消息回调 *********************/
	@Override
	public void onNotifyMessage(NotifyMsgEntity entity) {
		int action = entity.getCode();
		// Codes 17 and 11 retheme everything, then redraw the news icon: in its reset state, or as
		// the last code-149 request if news is the active tab.
		if (action == 17 || action == 11) {
			applyTheme();
			if (!newsRefreshing) {
				resetNewsIcon();
			} else {
				updateNewsIcon(statusCode, changeIconAnim, refreshAnim);
			}
		} else if (action == -3) {
			if (newsStreamView != null) {
				newsStreamView.onNetChange();
			}

		} else {
			// The checks below are independent ifs, so only the codes listed act and any other
			// code does nothing.
			if (action == 167) {
				selectNewsTab();
			}
			if ((action == 18 || action == 19) && newsStreamView != null) {
				newsStreamView.setNeedRefresh(true);
			}
			if (action == 25) {
				// getData must be a non-null Boolean here. Unboxing null throws, and any other
				// type fails the cast.
				boolean needRefresh = (Boolean) entity.getData();
				if (newsStreamView != null) {
					newsStreamView.setNeedRefresh(needRefresh);
				}
			}
			if (action == 66) {
				refreshVideoFeed();
			}
			if (action == 149) {

				// Icon updates are dropped unless the news page is showing, so the stored
				// statusCode and flags keep their earlier values.
				if (contentPager.getCurrentItem() != 0) {
					return;
				}
				TabNewsIcon tabNewsIcon = (TabNewsIcon) entity.getData();
				statusCode = tabNewsIcon.getStatusCode();
				changeIconAnim = tabNewsIcon.isChangsIconAnim();
				refreshAnim = tabNewsIcon.isRefreshAnim();
				updateNewsIcon(statusCode, changeIconAnim, refreshAnim);

			}
			if (action == 156) {

				// The popup presenter is created on the first code 156 and reused after that.
				if (popupHelper == null) {
					popupHelper = new PopupPresenter(this);
				}

				popupHelper.show();
			}
			if (action == -7) {
				if(newsStreamView!=null){
					newsStreamView.onAccountChanged();
				}
				if(videoView!=null){
					videoView.onAccountChanged();
				}
				if(baseHelper!=null){
					baseHelper.release();
				}
			}
		}
	}

	// HOME START
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateRGContentBottom(String event) {
		// 点击首页按钮
		if (event == null) {
			return;
		}
		// The event is any String posted on the default bus. Only HOME_CLICK clears the radio
		// check and returns to the news page without animation.
		if (HomeTabEvent.HOME_CLICK.equals(event)) {
			bottomRadioGroup.clearCheck();
			contentPager.setCurrentItem(0, false);
			newsStreamView.onTabClick();
		}
	}

	/******************** HOME END ****************************/

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the key. Back in landscape leaves fullscreen, broadcasts code
		// 158 if fullscreen was on, and forces portrait; only back in portrait reaches the exit
		// logic.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (FullscreenHelper.getInstance(this).isFullscreen()) {
					FullscreenHelper.getInstance(this).setFullscreen(false);
					NotifyMsgBroadcaster.getInstance().notifyCode(158);
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				handleBackPress();
				result = false;
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}


	/**
	 * 横竖屏切换监听
	 * 
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Acts only when this activity is on top of the stack and the helper is not already in
		// fullscreen.
		if (this == ActivityStack.getInstance().getTopActivity()
				&& !FullscreenHelper.getInstance(this).isFullscreen()) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				statusBar.setVisibility(View.VISIBLE);
				radioGroupLayout.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
				contentPagerLayout.setVisibility(View.VISIBLE);
				fullContainer.setVisibility(View.GONE);
			} else {
				statusBar.setVisibility(View.GONE);
				radioGroupLayout.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
				contentPagerLayout.setVisibility(View.GONE);

				fullContainer.setVisibility(View.VISIBLE);
				VideoPlayerView mVideoPlayer = FullscreenHelper
						.getInstance(this).getPlayerView();
				// The player is detached from its current parent before it is added to
				// fullContainer, because a view with a parent cannot be added elsewhere.
				// removeAllViews also empties that parent.
				ViewGroup parent = (ViewGroup) mVideoPlayer.getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
				fullContainer.removeAllViews();
				fullContainer.addView(mVideoPlayer);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The mine pager is destroyed before super.onDestroy. The teardown that follows undoes
		// each registration made in onCreate.
		mineView.destroy();
		super.onDestroy();
		if (updateCallback != null) {
			updateCallback.release();
		}

		EventBus.getDefault().unregister(this);
		NotifyMsgBroadcaster.getInstance().deleteObserver(this);
		if (netChangeReceiver != null) {
			unregisterReceiver(netChangeReceiver);
			netChangeReceiver = null;
		}

		presenter.destroy();
	}

	/**
	 * 处理启动Intent携带的跳转
	 */
	private void handleIntentJump() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing IntentTag reads as 0 and nothing happens. Every case that needs the bundle
			// skips its action when it is null.
			int myIntentTag = intent.getIntExtra("IntentTag", 0);
			if (myIntentTag != 0) {
				Bundle bundle = getIntent().getBundleExtra("IntentExtraBundle");

				switch (myIntentTag) {
				case 1: {
					if (bundle != null) {
						ActivityLauncher.openNewsDetailFromBundle(this, bundle);
					}
					break;
				}
				case 2: {
					if (bundle != null) {
						Intent intennt = new Intent(mContext,
								NewsTopicActivity.class);
						intennt.putExtras(bundle);
						mContext.startActivity(intennt);
					}
					break;
				}
				case 3: {
					if (bundle != null) {
						Intent intennt = new Intent(mContext,
								WebViewActivity.class);
						intennt.putExtras(bundle);
						mContext.startActivity(intennt);
					}
					break;
				}
				// getSerializable returns null when type_live is absent, and that null goes to
				// openLiveLoading.
				case 4: {
					if (bundle != null) {
						LivePushInfo livePushInfo = (LivePushInfo) bundle
								.getSerializable("type_live");
						ActivityLauncher.openLiveLoading(mContext, livePushInfo, true);
					}
					break;
				}
				// Tags 5 and 8 first fetch the article, so the detail page opens only once the
				// load succeeds.
				case 5:
				case 8: {
					if (bundle != null) {
						loadAndOpenNewsDetail(bundle);

					}
					break;
				}
				case 6:
				case 9: {
					if (bundle != null) {
						ActivityLauncher.openMallActivity(this,
								bundle);
					}
					break;
				}
				case 7: {
					if (bundle != null) {
						ActivityLauncher.openEastMarkDetail(this, bundle);
					}
					break;
				}
				case 10: {
					if (bundle != null) {
						ActivityLauncher.openVideoDetailFromBundle(this, bundle);
					}
					break;
				}
				// Tag 11 uploads only when the bundle's param_upload_wake_up_log flag is true; a
				// missing flag counts as false.
				case 11: {
					if (bundle != null
							&& bundle.getBoolean(
									"param_upload_wake_up_log",
									false)) {
						uploadWakeUpLog(bundle);
					}
					break;
				}
				case 12: {
					if (bundle != null) {
						ActivityLauncher.openNewsDetailFromBundle(this, bundle);
					}
					break;
				}
				// The only case that does not read the bundle. It opens the task center with a
				// slide transition.
				case 13: {
					startActivity(new Intent(this, TaskCenterActivity.class));
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				}
				case 14: {
					if (bundle != null) {
						ActivityLauncher.openMallActivity(this, bundle);
					}
					break;
				}
				// 推送跳转网页类型,链接为跳转链接
				case 15: {
					if (bundle != null) {
						String url = bundle.getString("url");
						// An empty or missing url does nothing.
						if (!TextUtils.isEmpty(url)) {
							NotificationSender
									.openUrl(this, url);
						}

					}
					break;
				}
				default:
					break;
				}
			}
		}
	}

	private void loadAndOpenNewsDetail(Bundle bundle) {
		// 获取URL
		Serializable serializable = bundle.getSerializable("topNewsInfo");
		// instanceof is false for null, so a bundle without topNewsInfo does nothing.
		if (serializable instanceof TopNewsInfo) {
			final TopNewsInfo info = (TopNewsInfo) serializable;
			String url = info.getUrl();
			final NewsDetailLoader loader = new NewsDetailLoader(mContext);
			loader.setCallback(new NewsDetailLoader.Callback() {
				@Override
				public void onSuccess(TopNewsInfo news) {
					// The fetched news is merged into the pushed info, which is written back under
					// the same key, so the detail page gets the combined object. A failed load
					// does nothing.
					NotificationSender.mergeNewsInfo(info, news);
					bundle.putSerializable("topNewsInfo", info);
					ActivityLauncher.openNewsDetailFromBundle(mContext, bundle);
				}

				@Override
				public void onFailure() {

				}
			});
			loader.load(url);
		}
	}

	/**
	 * 设置当前Tab标识
	 * 
	 * @param parentTabTag
	 * @param subTabTag
	 */
	private void setTabTags(String parentTabTag, String subTabTag) {
		// Keeps DialogState's tags in step with the static tags set by each click handler.
		DialogState.setParentTag(parentTabTag);
		DialogState.setSubTag(subTabTag);
	}

	// Steps the stored index through 0, 1, 2, 3 and back to 0 on each creation. A missing value
	// reads as -1 and becomes 0, as does any value outside 0 to 3.
	public void rotateLoginHintIndex() {
		int index = SharedPrefs.getInt(mContext, "carousel_login_hint", -1);
		if (index == 0) {
			SharedPrefs.putInt(mContext, "carousel_login_hint", 1);
		} else if (index == 1) {
			SharedPrefs.putInt(mContext, "carousel_login_hint", 2);
		} else if (index == 2) {
			SharedPrefs.putInt(mContext, "carousel_login_hint", 3);
		} else if (index == 3) {
			SharedPrefs.putInt(mContext, "carousel_login_hint", 0);
		} else {
			SharedPrefs.putInt(mContext, "carousel_login_hint", 0);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The stop time is also copied to ChannelConfig. fromBackground lets the next onResume
		// report how long the app was away.
		stopTime = System.currentTimeMillis();
		ChannelConfig.lastStopTime = stopTime;
		fromBackground = true;
		pushPlatform.onStop(this);
	}

	@Override
	public boolean supportSlideBack() {
		// Turns off slide-back for this screen.
		return false;
	}

	private boolean tabChangedByUser;
	// Set by every checked change and cleared only by the video button's click handler.
	private boolean tabSwitchPending;

	/**
	 * 底部Tab点击监听
	 */
	class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// This listener also runs for programmatic check and clearCheck calls; clearCheck
			// reports id -1 and falls to the default branch.
			tabChangedByUser = true;
			tabSwitchPending = true;

			switch (checkedId) {
			// VideoConstant.currentPosition is 2 for video, 3 for the subscribe button and 4 for
			// mine, while selectNewsTab sets 1.
			case R.id.rb_bottom_subscribt: {
				VideoConstant.currentPosition = 2;
				if (videoView != null) {
					videoView.onShow();
					videoView.loadData();
				}
				contentPager.setCurrentItem(1, false);
				presenter.onTabSwitched();
				AppConfig.newsTabSelected = false;
				resetNewsIcon();
				break;
			}
			case R.id.rb_bottom_subscribe: {
				// If the button is not actually checked, the method returns early and
				// lastCheckedId keeps its value.
				if (newsRadioButton.isChecked()) {
					if (AccountUtils.isUserLogin()) {
						VideoConstant.currentPosition = 3;
						// 已登陆
						subscribeTabRequested = true;
						contentPager.setCurrentItem(2, false);
						AppConfig.newsTabSelected = false;
						presenter.onTabSwitched();
						resetNewsIcon();
					} else {
						// Logged out: the register page opens and the bar goes back to video if
						// that was the last tab, otherwise it is cleared. Either call fires this
						// listener again.
						openActivity(XnCheckRegistActivity.class);
						// 未登陆恢复选择视频
						if (lastCheckedId == R.id.rb_bottom_subscribt) {
							bottomRadioGroup.check(R.id.rb_bottom_subscribt);
						} else {
							bottomRadioGroup.clearCheck();
						}
					}
				} else {
					return;
				}
				break;
			}
			// mine
			case R.id.rb_bottom_mine: {

				// Same login gate as the subscribe case, leading to pager item 3.
				if (mineRadioButton.isChecked()) {
					if (AccountUtils.isUserLogin()) {
						VideoConstant.currentPosition = 4;
						// 已登陆
						mineTabRequested = true;
						contentPager.setCurrentItem(3, false);
						AppConfig.newsTabSelected = false;
						presenter.onTabSwitched();
						resetNewsIcon();
					} else {
						openActivity(XnCheckRegistActivity.class);
						// 未登陆恢复选择视频
						if (lastCheckedId == R.id.rb_bottom_subscribt) {
							bottomRadioGroup.check(R.id.rb_bottom_subscribt);
						} else {
							bottomRadioGroup.clearCheck();
						}
					}
				} else {
					return;
				}
				break;
			}
			default: {
				break;
			}
			}

			// Only the video id and -1 are stored, so the logged-out fallback can restore just
			// those two states.
			if (checkedId != R.id.rb_bottom_mine && checkedId != R.id.rb_bottom_subscribe) {
				lastCheckedId = checkedId;
			}

		}
	}

	/**
	 * ViewPager页面切换监听
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			CurrentTab.position = position;
			// The keys in page order, so analytics name and time the page now shown.
			currentPageKey = new String[]{newsPageKey, videoPageKey, taskPageKey, minePageKey}[position];

			// initData runs on every selection, not only the first one.
			pagers.get(position).initData();

			if (position == 3) {
				if (mineView != null) {
					mineView.onShow();
				}
			} else {
				if (mineView != null) {
					mineView.onHide();
				}
			}

			if (position == 2) {
				if (taskCenterView != null) {
					taskCenterView.onShow();
				}
			} else {
				if (taskCenterView != null) {
					taskCenterView.onHide();
				}
			}

			saveCurrentTab(position);
			// Returning to the news page replays code 173 whenever the broadcaster holds a pending
			// news notification.
			if (position == 0) {
				if (NotifyMsgBroadcaster.pendingNewsNotify) {
					NotifyMsgBroadcaster.getInstance().notifyCode(173);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	class SignEntityListener implements ResultCallback<SignEntity> {

		@Override
		public void onResult(SignEntity signEntity) {
		}
	}

	@Override
	protected String getAnalyticsPageName() {
		// The name comes from PageNameMapper for the key of the page now shown.
		return PageNameMapper.getInstance(this).getPageName(currentPageKey);
	}

	@Override
	protected String getPageId() {
		// The task-center key matches no branch, so on page 2 this returns the news pager's id.
		// getPageStartTime below falls back the same way.
		if (newsPageKey.equals(currentPageKey)) {
			return newsStreamView.getPageId();
		} else if (videoPageKey.equals(currentPageKey)) {
			return videoView.getPageId();
		} else if (minePageKey.equals(currentPageKey)) {
			return mineView.getPageId();
		}
		return newsStreamView.getPageId();
	}

	@Override
	protected long getPageStartTime() {
		if (newsPageKey.equals(currentPageKey)) {
			return newsStreamView.getStartTime();
		} else if (videoPageKey.equals(currentPageKey)) {
			return videoView.getStartTime();
		} else if (minePageKey.equals(currentPageKey)) {
			return mineView.getStartTime();
		}
		return newsStreamView.getStartTime();
	}

	// Calls onPageSwitched first, then restarts timing for news (0) or video (1). Other positions
	// only get the switch call.
	public void onTabSelected(int position) {
		 onPageSwitched();
		 switch (position) {
		 case 0:
			 newsStreamView.setStartTime(System.currentTimeMillis());
			 break;
		 case 1:
			 videoView.setStartTime(System.currentTimeMillis());
			 break;
		 default:
			 break;
		 }
	}

	/**
	 * 每次重新启动时初始化为现在时刻（比如从后台切换到前台）
	 */
	private void updateStartTimeForPage() {
		// Resets the start time only for the news, video or mine key. On the task-center page
		// nothing changes.
		if (newsPageKey.equals(currentPageKey)) {
			newsStreamView.setStartTime(System.currentTimeMillis());
		} else if (videoPageKey.equals(currentPageKey)) {
			videoView.setStartTime(System.currentTimeMillis());
		} else if (minePageKey.equals(currentPageKey)) {
			mineView.setStartTime(System.currentTimeMillis());
		}
	}

	// When logged in, the button shows the mine label with the logged-in selector. Otherwise it
	// shows the not-logged-in tip with the plain selector, chosen per theme in both cases.
	private void updateMineTabIcon() {
			Drawable drawableMine = null;
			if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
				mineRadioButton.setText(AppUtils.getString(R.string.mine));
				if (AppConfig.isNight) {
					drawableMine = AppUtils.getDrawable(R.drawable.bottom_mine_selector_night_logined);
				} else {
					drawableMine = AppUtils.getDrawable(R.drawable.bottom_mine_selector_logined);
				}
				drawableMine.setBounds(0, 0, iconSize, iconSize);
				mineRadioButton.setCompoundDrawables(null, drawableMine, null, null);
			} else {
				mineRadioButton.setText(
						AppUtils.getString(R.string.drawer_right_tip_no_login));
				if (AppConfig.isNight) {
					drawableMine = AppUtils.getDrawable(R.drawable.bottom_mine_selector_night);
				} else {
					drawableMine = AppUtils.getDrawable(R.drawable.bottom_mine_selector);
				}
				drawableMine.setBounds(0, 0, iconSize, iconSize);
				mineRadioButton.setCompoundDrawables(null, drawableMine, null, null);

			}

	}

	@Override
	protected boolean useImmersiveStatusBar() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class sees the result first. Each request code below is checked on its own, so
		// one result can match at most one block.
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 110 and 111 act only for a logged-in user with a result bundle. A gowhere of "1"
		// opens WebViewActivity with the url, and "2" starts it with from="activity".
		if ((requestCode == 110 || requestCode == 111) && data != null) {
			Bundle bundle = data.getBundleExtra("activity");
			if (LoginHelper.getInstance(this).isLogin() && bundle != null) {
				if ("1".equals(bundle.getString
						("my_activity_one_gowhere"))) {
					Bundle b = new Bundle();
					b.putString("url", bundle.getString("my_activity_one_url"));

					startActivity(new Intent(mContext, WebViewActivity.class).putExtras(b));
				} else if ("2".equals(bundle.getString("my_activity_one_gowhere"))) {
					Intent intent = new Intent(mContext,
							WebViewActivity.class);
					intent.putExtra("url",
							bundle.getString("my_activity_one_url"));
					intent.putExtra("from", "activity");
					startActivity(intent);
				}
			}
		}
		// Code 0 is the login page started by openLoginPage. After login, the wake-up info saved
		// in the current intent's bundle is uploaded.
		if (requestCode == 0) {

			Bundle bundle = getIntent().getBundleExtra(
					"IntentExtraBundle");
			if (bundle == null) {
				return;
			}

			if (LoginHelper.getInstance(AppUtils.getContext()).hasLoggedIn()) {
				WakeUpPushInfo wakeUpPushInfo = (WakeUpPushInfo) bundle
						.getSerializable("param_wake_up_push_info");

				// The upload is skipped when the push info, its account id or its timestamp is
				// missing or empty.
				if ( wakeUpPushInfo == null || TextUtils.isEmpty(wakeUpPushInfo.getPushaccid()) ||
						TextUtils.isEmpty(wakeUpPushInfo.getPushts())) {
					return;
				}
				new WakeUpFriendsModel().uploadMyWaken(wakeUpPushInfo.getPushaccid(),  wakeUpPushInfo
						.getPushts(), wakeUpPushInfo.getUrl());
			}

		}

		if (requestCode == 10001) {
			pushPlatform.onActivityResult(this, requestCode, resultCode, data);
		}
		if (requestCode == 7) {
			ShareDialogAdView.onShareResult(this);
		}
	}

	private void uploadWakeUpLog(Bundle bundle) {
		// A logged-in user's wake-up log uploads at once. Otherwise a dialog asks the user to log
		// in, and the upload happens later in onActivityResult with request code 0.
		if (bundle != null) {
			if (LoginHelper.getInstance(AppUtils.getContext()).isLogin()) {
				WakeUpPushInfo wakeUpPushInfo = (WakeUpPushInfo) bundle
						.getSerializable("param_wake_up_push_info");
				if ( wakeUpPushInfo == null || TextUtils.isEmpty(wakeUpPushInfo.getPushaccid()) ||
						TextUtils.isEmpty(wakeUpPushInfo.getPushts())) {
					return;
				}
				new WakeUpFriendsModel().uploadMyWaken(wakeUpPushInfo.getPushaccid(),  wakeUpPushInfo
						.getPushts(), wakeUpPushInfo.getUrl());
			} else {

				beforeShowDialog();
				if (wakeUpDialog == null) {
					wakeUpDialog = new TipDialog(this);
				}
				// The dialog is built and shown before setMessage runs, so its message is set on a
				// dialog that is already showing.
				wakeUpDialog.builder().setCancelable(true)
						.setCanceledOnTouchOutside(false).setOnButtonClickListener(new TipDialog.OnButtonClickListener() {

							@Override
							public void onClick(int position) {
								EventTracker.onEvent("342",
										null);
								openLoginPage();
								wakeUpDialog.dismiss();
							}
						}).create().show();
				wakeUpDialog.setMessage(AppUtils.getString(R.string.wake_up_login_tips));
			}
		}
	}

	private void openLoginPage() {
		// Request code 0 sends the login result to onActivityResult, which completes the pending
		// wake-up upload.
		startActivityForResult(new Intent(mContext, XnCheckRegistActivity.class), 0);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private int deeplinkTag = 0;

	/**
	 * 处理Deeplink,需要在onResume内调用
	 */
	private void handleDeeplink() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("IntentExtraBundle");
			if (bundle != null) {
				// The key is removed from the bundle once read. deeplinkTag keeps the value, and
				// only 3, which selects mine, acts on it.
				deeplinkTag = bundle.getInt("deeplinkIntentTag", 0);
				bundle.remove("deeplinkIntentTag");
				if (3 == deeplinkTag) {
					// Mine
					if (contentPager != null) {
						resetNewsIcon();
						bottomRadioGroup.check(R.id.rb_bottom_mine);
						// Logged out, the listener opened the login and cleared the check instead.
						if (mineRadioButton.isChecked()) {
							contentPager.setCurrentItem(3, false);
						}
					}
				}
			}
		}
	}

	private void runLaunchTasks() {
		LaunchTaskHelper.getInstance(mContext).start();
	}

	// Field initializers run before onCreate, so this handler already exists when onCreate posts
	// the binding tasks.
	private Handler handler = new Handler();

	private View.OnClickListener hongbaoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openTaskCenterFromHongbao();
		}
	};

	private void openTaskCenterFromHongbao() {
		// Logs the event before opening the task center, tagged with from=hongbaoDialog.
		EventTracker.onEvent("145", "");
		Intent intent = new Intent();
		intent.setClass(this, TaskCenterActivity.class);
		intent.putExtra("from", "hongbaoDialog");
		startActivity(intent);
	}
}
