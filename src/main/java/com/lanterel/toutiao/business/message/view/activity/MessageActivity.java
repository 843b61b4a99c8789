/*
 * Hosts the message screen. It themes itself for night or day, reads per-tab unread counts from
 * the launching intent, and shows a pager holding one MessageFragment with the tab indicator
 * hidden. The title bar's right button switches its label between edit and cancel and broadcasts
 * code 150, which MessageFragment's observer turns into edit mode. In the other direction, the
 * fragment broadcasts 153 or 154 depending on whether it holds messages, and onNotifyMessage shows
 * or hides that button. clearUnreadCount resets a tab's counter and, for tabs 1 and 2, the stored
 * count and the server's unread mark.
 */
package com.lanterel.toutiao.business.message.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.message.view.fragment.MessageFragment;
import com.lanterel.toutiao.business.message.model.UnreadRequest;
import com.lanterel.toutiao.common.domain.interactor.message.MessageManager;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.presentation.adapter.TabFragmentAdapter;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.common.view.widget.TitleBarForMessage;
import com.lanterel.toutiao.common.view.widget.ext.titles.SimplePagerTitleViewForMessage;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.push.EventTracker;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 功能:消息界面
 */
public class MessageActivity extends BaseActivity {
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private TabFragmentAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TitleBarForMessage titleBar;
    /**
     * True while the button reads edit; each press flips the label and this flag together, so the
     * two stay in step.
     */
    private boolean editMode = true; // 当前点击编辑
    /**
     * Last answer from MessageFragment, 153 or 154, kept so that selecting tab 0 can restore the
     * right button.
     */
    private boolean showRightButton;
    private List<SimplePagerTitleViewForMessage> titleViews = new ArrayList<>();
    private int messageNumber;
    private int commentNumber;
    private int zanNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView, so the inflated layout picks up the night or
        // day style.
        if (AppConfig.isNight) {
            setTheme(R.style.night_message);
        } else {
            setTheme(R.style.day_message);
        }

        setContentView(R.layout.activity_message);

        initData();
        // The title bar must exist before initViewPager, which looks up the indicator inside it.
        initTitleBar();
        initViewPager();
        // Tab 0 is the page shown first, so its unread state is cleared on entry.
        clearUnreadCount(0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Missing extras default to 0, which makes clearUnreadCount skip the stored-count reset
        // and the mark-read request for tabs 1 and 2.
        messageNumber = getIntent().getIntExtra("message_number", 0);
        commentNumber = getIntent().getIntExtra("comment_number", 0);
        zanNumber = getIntent().getIntExtra("zan_number", 0);
        // Only one fragment is added, so the pager has a single page at position 0.
        fragments.add(MessageFragment.newInstance());
        tabType = "0";
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBarForMessage) findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.mipmap.title_bar_bg);
        titleBar.showBottomDivider(false);
        titleBar.setTitleText("消息");
        titleBar.showRightBtn(false);
        titleBar.setLeftImgBtnText("   ");
        titleBar.setRightBtnText(getResources().getString(R.string.edit));
        titleBar.setLeftBtnOnClickListener(new TitleBarForMessage.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setRightBtnOnClickListener(new TitleBarForMessage.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                if (editMode) {
                    titleBar.setRightBtnText(getResources().getString(R.string.cancel));
                } else {
                    titleBar.setRightBtnText(getResources().getString(R.string.edit));
                }
                editMode = !editMode;
                // MessageFragment's observer handles 150 by toggling its adapter's edit mode and
                // its bottom bar.
                NotifyMsgBroadcaster.getInstance().notifyCode(150);
            }
        });
    }

    /**
     * ViewPager和MagicIndicator
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        indicator = (MagicIndicator) titleBar.findViewById(R.id.magic_indicator);
        indicator.setVisibility(View.GONE);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The previous page's time is reported before the start time is reset, so these two
            // calls must stay in this order.
            reportPageDuration();
            setPageStartTime(System.currentTimeMillis());
            // position indexes titleViews directly, so that list needs one title view per pager
            // position.
            titleViews.get(position).setPointNumber(0);
            clearUnreadCount(position);
            onTabSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void onTabSelected(int index) {
        if (1 == index) {
            EventTracker.onEvent("209", null);
            NotifyMsgBroadcaster.getInstance().notifyCode(152);
            tabType = "1";
        } else if (2 == index) {
            EventTracker.onEvent("210", null);
            NotifyMsgBroadcaster.getInstance().notifyCode(152);
            tabType = "2";
        } else if (0 == index) {
            EventTracker.onEvent("211", null);
            // Tab 0 also empties MessageManager before broadcasting 152.
            MessageManager.getInstance(AppUtils.getContext()).clear();
            NotifyMsgBroadcaster.getInstance().notifyCode(152);
            tabType = "0";
        }

        // The right button appears only on tab 0, and only if the fragment last reported having
        // messages.
        if (index == 0) {
            if (showRightButton) {
                titleBar.showRightBtn(true);
            } else {
                titleBar.showRightBtn(false);
            }
        } else {
            titleBar.showRightBtn(false);
        }
    }

    private void clearUnreadCount(int index) {
        // Tabs 1 and 2 act only while their counter is above 0, so reselecting a tab does not
        // resend the request; logged-out users get only the in-memory reset.
        if (1 == index) {
            if (commentNumber > 0) {
                commentNumber = 0;
                boolean isLogin = LoginHelper.getInstance(this).isLogin();
                if (isLogin) {
                    // Stored per account, so account 42 uses "42_comment_unread_number"; the zan
                    // branch follows the same pattern.
                    String key = AccountUtils.getAccountId() + "_comment_unread_number";
                    SharedPrefs.putInt(AppUtils.getContext(), key, 0);
                    new UnreadRequest().markRead(ApiConstants.COMMENT_MARK_READ,
                            AccountUtils.getAccountId(), "0");
                }
            }
        } else if (2 == index) {
            if (zanNumber > 0) {
                zanNumber = 0;
                boolean isLogin = LoginHelper.getInstance(this).isLogin();
                if (isLogin) {
                    String key = AccountUtils.getAccountId() + "_zan_unread_number";
                    SharedPrefs.putInt(AppUtils.getContext(), key, 0);
                    new UnreadRequest().markRead(ApiConstants.ZAN_MARK_READ,
                            AccountUtils.getAccountId(), "0");
                }
            }
        } else {
            // Any index other than 1 or 2 counts as the message tab and is cleared
            // unconditionally, broadcasting 152 each time.
            messageNumber = 0;
            MessageManager.getInstance(AppUtils.getContext()).clear();
            NotifyMsgBroadcaster.getInstance().notifyCode(152);
        }
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity notifyMsgEntity) {
        // MessageFragment sends 153 or 154 from setUserVisibleHint and updateEmptyState, depending
        // on whether it has messages; the flag is kept for onTabSelected.
        if (notifyMsgEntity.getCode() == 153) {
            showRightButton = true;
            titleBar.showRightBtn(true);
        } else if (notifyMsgEntity.getCode() == 154) {
            showRightButton = false;
            titleBar.showRightBtn(false);
        }
    }


}
