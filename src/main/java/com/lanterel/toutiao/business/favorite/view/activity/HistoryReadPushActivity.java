/*
 * Shows a two-tab screen of reading history and push history in a ViewPager, with a MagicIndicator
 * tab strip bound to it. onCreate sets the day or night theme before inflating the layout and
 * registers with EventBus and the NotifyMsgBroadcaster. It then builds titles, views, fragments
 * and the indicator in that order, because the indicator adapter reads the titles list and binds
 * to the pager found and given its adapter earlier. The title-bar right button toggles edit mode
 * by posting FavoriteEvents to both history lists, and a page change resets it to normal.
 * Broadcast codes recolor the theme or update the sync guide, and onDestroy unregisters both
 * channels.
 */
package com.lanterel.toutiao.business.favorite.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.favorite.manager.FavoriteSyncManager;
import com.lanterel.toutiao.business.favorite.event.FavoriteEvent;
import com.lanterel.toutiao.business.newsstream.view.widget.SyncFavoriteGuideView;
import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.presentation.adapter.TabFragmentAdapter;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.common.view.fragemnt.PushHistoryFragment;
import com.lanterel.toutiao.common.view.fragemnt.ReadHistoryFragment;
import com.lanterel.toutiao.common.view.widget.WProgressDialogWithNoBg;
import com.lanterel.toutiao.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DensityUtils;
import com.lanterel.toutiao.utils.push.EventTracker;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Implements Observer so the NotifyMsgBroadcaster can deliver NotifyMsgEntity messages to
 * update().
 */
public class HistoryReadPushActivity extends BaseActivity implements Observer {
    private WProgressDialogWithNoBg progressDialog;
    /**
     * fragments and titles are parallel lists: index 0 is reading history and index 1 is push
     * history, and the pager adapter and indicator rely on the two orders matching.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();


    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private ReadHistoryFragment readHistoryFragment;
    private PushHistoryFragment pushHistoryFragment;

    /**
     * Read once from the "login_guide_fav" preference, defaulting to false, and used only to
     * decide the sync guide's visibility.
     */
    private boolean loginGuideShown;

    LinearLayout titleRightLayout;

    LinearLayout titleLeftLayout;

    TextView rightButtonText;

    private LinearLayout rootLayout;
    private View dividerLine;
    private SyncFavoriteGuideView syncGuideView;

    /**
     * Static, so once the guide is closed or its login button is tapped, it stays dismissed for
     * later instances of this activity within the same process.
     */
    public static boolean guideDismissed = false;
    private boolean shouldRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so the inflated layout resolves the day
        // or night attributes.
        if (AppConfig.isNight) {
            setTheme(R.style.night_favorites);
        } else {
            setTheme(R.style.day_favorites);
        }
        setContentView(R.layout.activity_read_push);
        // Paired with the unregister in onDestroy; onNext is the subscriber method this
        // registration enables.
        EventBus.getDefault().register(this);

        AppUtils.setupStatusBar(this);
        NotifyMsgBroadcaster.getInstance().addObserver(this);
        initTitles();
        initViews();
        initFragments();

        initMagicIndicator();
        updateTheme();

        // A favorites sync is started only for users who are not logged in.
        if (!LoginHelper.getInstance(this).isLogin()) {
            FavoriteSyncManager.getInstance().sync();
        }
        // Starts at "0" to match the first page the pager shows; onPageSelected keeps it in step
        // afterwards.
        tabType = "0";
    }

    private void initTitles() {
        titles.add("我的历史");
        titles.add("推送历史");
        loginGuideShown = SharedPrefs.getBoolean(this, "login_guide_fav", false);
    }

    private void initViews() {
        dividerLine = findViewById(R.id.line);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        rightButtonText = (TextView) findViewById(R.id.tv_titleBarWidget_rightBtn);
        titleRightLayout = (LinearLayout) findViewById(R.id.ll_widgetTitleBar_right);
        titleLeftLayout = (LinearLayout) findViewById(R.id.ll_widgetTitleBar_left);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        syncGuideView = (SyncFavoriteGuideView) findViewById(R.id.sync_favorite_guide_view);
        // syncClickListener is a field initializer, so it already exists when onCreate reaches
        // this line and is never null here.
        syncGuideView.setOnSyncViewClickListener(syncClickListener);
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mode is read from the button's own label, with no separate flag.
                // "编辑" switches both lists to edit and the label to "取消"; any other label switches
                // both back to normal, so both tabs change together whichever one is visible.
                if (TextUtils.equals(rightButtonText.getText().toString(), "编辑")) {
                    rightButtonText.setText("取消");
                    EventBus.getDefault().post(new FavoriteEvent("historyreadpush", "edit"));
                    EventBus.getDefault().post(new FavoriteEvent("pushhistoryfragment", "edit"));
                } else {
                    rightButtonText.setText("编辑");
                    EventBus.getDefault().post(new FavoriteEvent("historyreadpush", "normal"));
                    EventBus.getDefault().post(new FavoriteEvent("pushhistoryfragment", "normal"));
                }

            }
        });
    }

    private void initFragments() {
        readHistoryFragment = new ReadHistoryFragment();
        pushHistoryFragment = PushHistoryFragment.newInstance();
        fragments.add(readHistoryFragment);
        fragments.add(pushHistoryFragment);
        // The adapter takes the fragments list in the order built above, so page positions follow
        // that order.
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabFragmentAdapter);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The duration report runs before the start time is reset to now, so it is measured
            // from the previous page's start time.
            reportPageDuration();
            setPageStartTime(System.currentTimeMillis());
            // Leaving a tab also leaves edit mode: the label resets and both lists are told
            // "normal", so no list is left in edit state on the page just left.
            rightButtonText.setText("编辑");
            EventBus.getDefault().post(new FavoriteEvent("historyreadpush", "normal"));
            EventBus.getDefault().post(new FavoriteEvent("pushhistoryfragment", "normal"));
            // Position 0 sets tabType "0" and tracks event "68"; any other position, here only 1,
            // sets "1" and tracks "114".
            if (position == 0) {
                tabType = "0";
                EventTracker.onEvent("68", null);
            } else {
                tabType = "1";
                EventTracker.onEvent("114", null);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is initialized where it is declared, so the null branch only guards the
                // count.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(HistoryReadPushActivity.this);
                SpannableStringBuilder text = new SpannableStringBuilder();
                // index is final so the click listener below can capture it and move the pager to
                // that tab.
                String title = titles.get(index);
                text.append(title);

                // The custom font is applied only on the "DFTT" channel. The span covers the whole
                // title, from 0 to title.length().
                if ("DFTT".equals(ChannelConfig.channel)) {
                    // The span covers the whole title, and the typeface is loaded from the app's
                    // assets each time a title view is built.
                    text.setSpan(
                            new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(),
                                    "fonts/FZLTHYS_GBK_YS.ttf")), 0, title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                simplePagerTitleView.setText(text, TextView.BufferType.SPANNABLE);
                // 14dp is converted to pixels and passed with COMPLEX_UNIT_PX, so the size follows
                // screen density but not the user's font-scale setting.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(HistoryReadPushActivity.this, 14));
                if (AppConfig.isNight) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.favorite_indicator_title_normal_night));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    // By day the normal and selected colors are the same, so only the indicator
                    // line marks the selected tab; at night the two colors differ.
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));

                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only moves the pager; any resulting page change then goes through
                        // onPageSelected.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at 50dp wide whatever the title width, with a 2dp
                // height and 3dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                indicator.setLineWidth(DensityUtils.dip2px(context, 50));
                indicator.setRoundRadius(DensityUtils.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppConfig.isNight) {
                    indicator.setColors(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    // With two colors, the first belongs to tab 0 and the second to tab 1, and the
                    // line blends between them while the pager scrolls.
                    indicator.setColors(getResources().getColor(R.color.color_FEB418),
                            getResources().getColor(R.color.color_FE8E10));
                }

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The bind forwards pager scrolling to the indicator, and pageChangeListener is added
        // separately for the edit-mode reset and tracking.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * Hides the guide when the user is logged in or guideDismissed is set; otherwise it hides it
     * only when loginGuideShown is false, and leaves its visibility unchanged when it is true.
     */
    private void updateGuideVisibility() {
        if (LoginHelper.getInstance(this).isLogin() || guideDismissed) {
            syncGuideView.setVisibility(View.GONE);
        } else {
            if (!loginGuideShown) {
                syncGuideView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called at creation and again for broadcast code 17, so backgrounds recolor on a day/night
     * switch without recreating the activity.
     */
    private void updateTheme() {
        if (AppConfig.isNight) {
            rootLayout.setBackgroundColor(AppUtils.getColor(R.color.color_151515));
            dividerLine.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
            magicIndicator.setBackgroundResource(R.color.main_red_night);

        } else {
            rootLayout.setBackgroundColor(AppUtils.getColor(R.color.color_19));
            dividerLine.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));
            magicIndicator.setBackgroundResource(R.color.white);
        }
    }


    private SyncFavoriteGuideView.OnSyncViewClickListener syncClickListener =
            new SyncFavoriteGuideView.OnSyncViewClickListener() {

                @Override
                public void onLoginClick() {
                    // The guide is dismissed before the login screen opens, and request code 11
                    // tags that launch.
                    guideDismissed = true;
                    syncGuideView.setVisibility(View.GONE);
                    Intent intent = new Intent(HistoryReadPushActivity.this, XnCheckRegistActivity.class);
                    startActivityForResult(intent, 11);
                }

                @Override
                public void onCloseClick() {
                    // Closing has the same effect as logging in here, minus the launch: the guide
                    // is hidden and stays dismissed.
                    guideDismissed = true;
                    syncGuideView.setVisibility(View.GONE);
                }
            };

    /**
     * Null-checked and clears the reference, so repeated calls do nothing after the first.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Delivered on the main thread, so it can change views whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNext(FavoriteEvent event) {
        // Only the "historyreadpushactivity" target is handled; "hide" and "hidepush" hide the
        // edit button, "show" and "showpush" show it, and other states are ignored.
        if ("historyreadpushactivity".equals(event.getTarget())) {
            if (event.getState().equals("hide")) {
                rightButtonText.setVisibility(View.GONE);
            } else if (event.getState().equals("show")) {
                rightButtonText.setVisibility(View.VISIBLE);
            } else if (event.getState().equals("hidepush")) {
                rightButtonText.setVisibility(View.GONE);
            } else if (event.getState().equals("showpush")) {
                rightButtonText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The base class handles the message first. arg is cast to NotifyMsgEntity, and each
        // boolean cast below unboxes getData(): null data throws NullPointerException and a
        // non-Boolean throws ClassCastException.
        super.update(o, arg);
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) arg;
        int code = notifyMsgEntity.getCode();
        // Code 17 is checked on its own, apart from the 163–165 chain that follows, so it never
        // blocks those checks.
        if (code == 17) {
            updateTheme();
        }
        // Codes 163 and 164 act only when their data is true: 163 sets shouldRefresh, and 164
        // re-evaluates the sync guide.
        if (code == 163) {
            if ((boolean) notifyMsgEntity.getData()) {
                shouldRefresh = true;
            }
        } else if (code == 164) {
            if ((boolean) notifyMsgEntity.getData()) {
                updateGuideVisibility();
            }
        } else if (code == 165) {
            if ((boolean) notifyMsgEntity.getData()) {
                if (!LoginHelper.getInstance(this).isLogin() && !guideDismissed) {
                    if (loginGuideShown) {
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog and unregisters from EventBus and the broadcaster,
        // matching the registrations made in onCreate.
        super.onDestroy();
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
        NotifyMsgBroadcaster.getInstance().deleteObserver(this);
    }

}
