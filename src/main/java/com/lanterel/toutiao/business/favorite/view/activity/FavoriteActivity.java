/*
 * Holds the two favourite tabs in a ViewPager under a MagicIndicator tab bar. It relays edit-mode
 * codes between the title bar and the tabs through NotifyMsgBroadcaster. It registers as an
 * observer in onCreate. In onDestroy it removes itself and has both fragments remove theirs.
 * Turning to another tab resets the label to 编辑, and a -9 message is answered by broadcasting 165.
 */
package com.lanterel.toutiao.business.favorite.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.favorite.view.fragment.FavoriteNewsFragment;
import com.lanterel.toutiao.business.favorite.view.fragment.FavoriteVideoFragment;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.presentation.adapter.TabFragmentAdapter;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DensityUtils;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.Arrays;
import java.util.List;

/**
 * The user's favourites (opened from the mine page): tabs 新闻 and 视频. 编辑/取消 toggles the shown
 * tab's edit mode (162); the tabs say whether they have rows (163 shows 编辑, 164 hides it).
 */
public class FavoriteActivity extends BaseActivity {

    /**
     * Tab order must match the fragment order given to the pager, since a title's index is passed
     * to setCurrentItem.
     */
    private static final List<String> TITLES = Arrays.asList("新闻", "视频");

    private FavoriteNewsFragment newsFragment;
    private FavoriteVideoFragment videoFragment;
    private TextView editText;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses the day or night
        // style.
        setTheme(AppConfig.isNight ? R.style.night_favorites : R.style.day_favorites);
        setContentView(R.layout.activity_read_push);
        AppUtils.setupStatusBar(this);
        // Registered here and removed first thing in onDestroy.
        NotifyMsgBroadcaster.getInstance().addObserver(this);

        editText = (TextView) findViewById(R.id.tv_titleBarWidget_rightBtn);
        findViewById(R.id.ll_widgetTitleBar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_widgetTitleBar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than 编辑 turns back into 编辑. Code 162 is sent on every tap, and
                // the tabs decide what it means for them.
                editText.setText("编辑".equals(editText.getText().toString()) ? "取消" : "编辑");
                NotifyMsgBroadcaster.getInstance().notifyCode(162);
            }
        });

        newsFragment = FavoriteNewsFragment.newInstance();
        videoFragment = FavoriteVideoFragment.newInstance();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The list order gives position 0 to news and position 1 to videos.
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(newsFragment, videoFragment)));
        initMagicIndicator();
        // Picks the page background by night mode, independent of the theme chosen above.
        findViewById(R.id.root_layout).setBackgroundColor(AppUtils.getColor(AppConfig.isNight ? R.color.color_151515 : R.color.color_19));
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the bar's full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new ColorFlipPagerTitleView(context);
                title.setText(TITLES.get(index));
                title.setNormalColor(AppUtils.getColor(R.color.color_333333));
                // Normal and selected use the same color, so a title's color does not change when
                // its tab is chosen.
                title.setSelectedColor(AppUtils.getColor(R.color.color_333333));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each title jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 50dp width set below, not at the width
                // of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                indicator.setLineWidth(DensityUtils.dip2px(context, 50));
                indicator.setColors(AppUtils.getColor(R.color.color_FE8E10));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding lets the indicator follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the label is reset when the page changes. No code is sent here.
                editText.setText("编辑");
            }
        });
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity entity) {
        int code = entity.getCode();
        // 163 shows the edit button.
        if (code == 163) {
            editText.setVisibility(View.VISIBLE);
        } else if (code == 164) {
            editText.setVisibility(View.GONE);
            editText.setText("编辑");
        } else if (code == -9) {
            NotifyMsgEntity reload = new NotifyMsgEntity();
            reload.setCode(165);
            reload.setData(true);
            NotifyMsgBroadcaster.getInstance().postMessage(reload);
        }
    }

    @Override
    protected void onDestroy() {
        // Deregisters before the fragments' observers are removed and before the base class tears
        // down.
        NotifyMsgBroadcaster.getInstance().deleteObserver(this);
        newsFragment.removeObserver();
        videoFragment.removeObserver();
        super.onDestroy();
    }
}
