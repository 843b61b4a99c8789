/*
 * Hosts a search screen inside a LinearLayout. It has a search box with history, hot words and
 * live suggestions, plus a five-page tab strip of result fragments that appears once a search
 * runs. A HotWordsPresenter supplies history, hot words and suggestions, and sends them back
 * through the SearchView methods here. switchState picks which panels show: 0 for history, 1 for
 * hot words, 2 for the idle box, 3 for the result tabs and 7 for suggestions. Callers construct
 * the view and then call setup, which loads history and tab names, looks up every child view and
 * only then binds listeners. The search button, the keyboard's send key and taps on hot words,
 * history or suggestions all end in performSearch, which stores searchText and, when it is
 * non-empty, switches to the tabs and records the term in history.
 */
package com.lanterel.toutiao.business.search.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.applog.listener.TabSelectListener;
import com.lanterel.toutiao.business.search.data.SearchHotWord;
import com.lanterel.toutiao.business.search.presentation.contract.HotWordsContract;
import com.lanterel.toutiao.business.search.presentation.adpter.HistoryFlowAdapter;
import com.lanterel.toutiao.business.search.presentation.adpter.ProductAdapter;
import com.lanterel.toutiao.business.search.presentation.adpter.SearchTermAdapter;
import com.lanterel.toutiao.business.search.presentation.adpter.SubscribeCatalogAdapter;
import com.lanterel.toutiao.business.search.presentation.adpter.holder.HotWordHolder.HotWordGroup;
import com.lanterel.toutiao.business.search.presentation.keyword.HotWordsPresenter;
import com.lanterel.toutiao.business.search.view.fragment.SearchCompositeFragment;
import com.lanterel.toutiao.business.search.view.fragment.UserSearchFragment;
import com.lanterel.toutiao.business.search.view.fragment.VideoSearchFragment;
import com.lanterel.toutiao.business.search.view.fragment.WebSearchFragment;
import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.domain.model.TitleInfo;
import com.lanterel.toutiao.common.presentation.adapter.TabFragmentAdapter;
import com.lanterel.toutiao.common.view.CommentActionListener;
import com.lanterel.toutiao.common.view.ScrollViewListener;
import com.lanterel.toutiao.common.view.widget.MToast;
import com.lanterel.toutiao.common.view.widget.ObservableScrollView;
import com.lanterel.toutiao.common.view.widget.SearchScrollViewPager;
import com.lanterel.toutiao.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.lanterel.toutiao.utils.push.EventTracker;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.InputUtils;
import com.lanterel.toutiao.utils.ShapeUtils;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DensityUtils;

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
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Acts as the pager's page listener, as the view side of the presenter contract and as an Observer
 * of the notification broadcaster.
 */
@SuppressLint("NewApi")
public class SearchTabView extends LinearLayout implements ViewPager.OnPageChangeListener, HotWordsContract.SearchView, Observer {
    private EditText searchEdit;
    public ImageView backButton;
    private TextView searchButton;
    private RelativeLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout searchContainer;
    private ListView historyList;

    public SubscribeCatalogAdapter adapter;
    private HotWordsPresenter presenter;

    /**
     * History terms, as the list returned by the presenter after loadSearchKeys. The history
     * adapter and historyClickListener read and edit this same list, and refreshHistory persists
     * it when entryType is 0.
     */
    public List<String> historyKeywords;
    /**
     * The term of the current search. It is set from the edit box by getSearchKeyWords or directly
     * by performSearch, checked by validateKeyword and handed to every result fragment.
     */
    public String searchText = "";
    /**
     * Read only by setHotWordsVisible, where any non-empty value keeps the hot words hidden.
     */
    private String keyword = "";

    private ImageView clearButton;
    private TextView hotSubTitle;
    private LinearLayout hotSubContent;

    private RecyclerView hotKeysRecyclerView;
    private RecyclerView historyRecyclerView;
    private ProductAdapter hotKeysAdapter;
    private HistoryFlowAdapter historyAdapter;
    private TextView historyTitle;
    private View rootLayout;
    private View bottomDivider;
    private View titleBarDivider;
    private View searchBar;
    private View historyDivider;
    private View historyContent;
    private TextView clearHistoryText;

    private MagicIndicator mMagicIndicator;
    boolean hidden = false;
    /**
     * Tab labels in page order. The navigator takes its count from this list and labels page i
     * with element i, so the five labels must stay aligned with the five fragments added in
     * loadTabFragments.
     */
    private List<String> tabNameList = new ArrayList<>();

    /**
     * Set by setup. The code branches on 1 (which event id the search button logs), 5 (history and
     * hot words stay hidden, clearing the box keeps the current panels, and cancel requires login)
     * and 6 (opens on the second tab).
     */
    private int searchType;


    private Activity activity;
    private List<Fragment> fragments;
    private SearchCompositeFragment compositeFragment;
    private UserSearchFragment userFragment;
    private VideoSearchFragment videoFragment;
    private WebSearchFragment webFragment;
    private TabFragmentAdapter adapter_Fragment;
    private CommonNavigator commonNavigator;
    /**
     * Makes the forced keyboard show happen at most once per view, even if initViews runs again.
     */
    private boolean showKeyboardOnStart = true;
    /**
     * Set just before code fills the edit box, so the next afterTextChanged call clears it and
     * skips fetching suggestions for text the user did not type.
     */
    public boolean searchTermSelected = false;
    private List<TitleInfo> tabTitles;

    private WebSearchFragment imageFragment;
    private ListView searchTermsList;
    private ImageView clearHistoryButton;
    private SearchTermAdapter searchTermsAdapter;
    private TabSelectListener tabSelectListener;

    /**
     * Inflates the layout straight into this view, builds the presenter for this view, asks it to
     * refresh and subscribes to the notification broadcaster. Child views are not looked up here,
     * so setup must run before any method that touches them.
     */
    public SearchTabView(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_news_tab_search, this, true);
        presenter = new HotWordsPresenter(this, 0);
        presenter.refresh();
        NotifyMsgBroadcaster.getInstance().addObserver(this);
    }

    /**
     * Uses this view's own window token, so the keyboard is hidden whichever child holds focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Order matters here. entryType must be set before initViews reads it for the keyboard check,
     * loadTabTitles needs the presenter built in the constructor, and bindListeners needs the
     * views that initViews finds.
     */
    public void setup(int searchType, int entryType) {
        this.searchType = searchType;
        this.entryType = entryType;
        this.loadTabTitles();
        this.initViews();
        this.bindListeners();
        InputUtils.clearInputFocus(this.getContext());
        InputUtils.resetInputMode(this.getContext());
    }

    public void initViews() {

        rootLayout = findViewById(R.id.ll_root);
        searchBar = findViewById(R.id.search_bar);
        clearButton = (ImageView)this.findViewById(R.id.btn_clear);
        hotKeysRecyclerView = (RecyclerView) this.findViewById(R.id.hotKeysRecyclerview);
        historyRecyclerView = (RecyclerView) this.findViewById(R.id.historyRecyclerview);
        searchButton = (TextView) this.findViewById(R.id.btn_search);
        searchEdit = (EditText)this.findViewById(R.id.edit_search);
        // The hint depends on the build channel; JRXWTT gets the alternative string.
        if ("JRXWTT".equals(ChannelConfig.channel)) {
            searchEdit.setHint(R.string.main_search_hint_two);
        }else {
            searchEdit.setHint(R.string.main_search_hint);
        }
        searchContainer = (RelativeLayout)this.findViewById(R.id.rl_search);
        titleBarDivider = this.findViewById(R.id.title_bar_divider);
        backButton = (ImageView)this.findViewById(R.id.imgbtn_titlebar_left);
        // Runs before bindListeners adds the TextWatcher, so this clear does not trigger
        // afterTextChanged or a state switch.
        setEditSearchText("");
        hotSubTitle = (TextView)this.findViewById(R.id.tv_hotsub);
        hotSubContent = (LinearLayout)this.findViewById(R.id.content_hotsub);
        clearHistoryText = (TextView) this.findViewById(R.id.tv_clearHistory);
        historyTitle = (TextView)this.findViewById(R.id.tv_history);
        historyDivider = this.findViewById(R.id.line_history);
        historyList = (ListView)this.findViewById(R.id.layout_history);
        historyContent = this.findViewById(R.id.content_history);
        clearHistoryButton = (ImageView) this.findViewById(R.id.clear_history);
        searchTermsList = (ListView)this.findViewById(R.id.listview_search_terms);
        // Scrolling either the suggestion list or the content scroll view hides the keyboard
        // through the listeners defined below.
        searchTermsList.setOnScrollListener(this.listScrollListener);
        scrollView = (ObservableScrollView)this.findViewById(R.id.scrollview_content);
        scrollView.setScrollViewListener(scrollListener);

        hotKeysRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapters receive the hotWords and historyItems lists themselves. showHotWords
        // refills hotWords in place, rather than assigning a new list, before notifying.
        hotKeysAdapter = new ProductAdapter(getContext(), hotWords);
        historyAdapter = new HistoryFlowAdapter(getContext(), historyItems);
        hotKeysRecyclerView.setAdapter(hotKeysAdapter);
        historyRecyclerView.setAdapter(historyAdapter);
        // Tapping a hot word or a history tag runs a full search for that word through
        // setToSearch.
        hotKeysAdapter.setOnTextSelectedListener(new ProductAdapter.OnTextSelectedListener() {
            @Override
            public void onTextSelected(String keyWords) {
                setToSearch(keyWords);
            }
        });
        historyAdapter.setOnTagClickListener(new HistoryFlowAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(String keyWords) {
                setToSearch(keyWords);
            }
        });
        searchTermsAdapter = new SearchTermAdapter(this.getContext());
        this.searchTermsList.setOnItemClickListener(this.searchTermClickListener);
        this.searchTermsList.setAdapter(searchTermsAdapter);
        backButton.setOnClickListener(backClickListener);
        initTabLayout();
        tabTitles = new ArrayList<>();
        // The keyboard is forced up only on the first initViews call and only when entryType is 0.
        // Any later touch hides it again through dispatchTouchEvent.
        if (showKeyboardOnStart && entryType == 0){
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
            showKeyboardOnStart = false;
        }

        // Starts in the history state. Hot-word visibility is not touched by state 0 and stays as
        // laid out until words arrive.
        switchState(0);
    }

    private void initTabLayout() {
        tabLayout = (RelativeLayout) findViewById(R.id.tabLayout);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        bottomDivider = this.findViewById(R.id.title_bar_bottom_divider);
        // The indicator is fixed at 321 dp wide. With adjust mode on in loadTabFragments, the five
        // titles share that width evenly.
        mMagicIndicator.getLayoutParams().width = DensityUtils.dp2px(this.activity,321);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        // Tabs start hidden and appear only through setTabsVisible(true), which switchState(3)
        // calls.
        hideTabs();
    }

    private void hideTabs() {
        tabLayout.setVisibility(GONE);
        viewPager.setVisibility(GONE);
        bottomDivider.setVisibility(GONE);
    }

    private void showTabs() {
        tabLayout.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);
        bottomDivider.setVisibility(VISIBLE);
    }

    /**
     * Builds the fragments, pager adapter and navigator once, on the first switch to the result
     * tabs. Each later call only passes the current searchText to the existing fragments. The
     * activity must be a FragmentActivity, or the cast for the support fragment manager throws.
     */
    private void loadTabFragments() {
        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
            compositeFragment = SearchCompositeFragment.newInstance(searchText);
            videoFragment = VideoSearchFragment.newInstance(searchText);
            userFragment = UserSearchFragment.newInstance(searchText);
            webFragment = WebSearchFragment.newInstance(searchText, 0);
            imageFragment = WebSearchFragment.newInstance(searchText, 1);

            // Pages go in the order compositeFragment, videoFragment, userFragment, imageFragment
            // (WebSearchFragment type 1), webFragment (type 0). This must match the label order in
            // tabNameList.
            fragments.add(compositeFragment);
            fragments.add(videoFragment);
            fragments.add(userFragment);
            fragments.add(imageFragment);
            fragments.add(webFragment);
            adapter_Fragment = new TabFragmentAdapter(((FragmentActivity) this.activity).getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter_Fragment);
            commonNavigator = new CommonNavigator(this.activity);
            commonNavigator.setAdjustMode(true);
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabNameList == null ? 0 : tabNameList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Each title is built as a spannable so the DFTT channel can apply a bundled
                    // typeface across the whole label.
                    SimplePagerTitleView colorTransitionPagerTitleView = new ColorFlipPagerTitleView(context);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String title = tabNameList.get(index);
                    builder.append(title);
                    if ("DFTT".equals(ChannelConfig.channel)) {
                        CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), "fonts/FZLTHYS_GBK_YS.ttf"));
                        builder.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    colorTransitionPagerTitleView.setText(builder, TextView.BufferType.SPANNABLE);
                    // 15 dp is converted to pixels first, so the size is passed as COMPLEX_UNIT_PX
                    // and not scaled a second time.
                    colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(activity, 15));
                    // Colours are fixed when a title view is created. applyTheme calls
                    // notifyDataSetChanged on the navigator so titles are rebuilt in the new
                    // theme.
                    if (AppConfig.isNight) {
                        colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.found_radio_text_night));
                        colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.common_text_red_night));
                    } else {
                        colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_1));
                        colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_FC940A));
                    }
                    colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping any tab except index 3 sets the shared
                            // SearchScrollViewPager.canScroll flag; index 3 leaves it as it is.
                            // onPageSelected applies the same rule to swipes.
                            if(3!=index){
                                SearchScrollViewPager.canScroll=true;
                            }
                            // Jumps without smooth scrolling. onPageSelected still runs on a page
                            // change and logs the tab.
                            viewPager.setCurrentItem(index, false);
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws a fixed 10 dp line under the selected title instead of
                    // matching the title width. The two interpolators move the line's start and
                    // end at different speeds during a swipe.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                    indicator.setLineWidth(DensityUtils.dp2px(context, 10));
                    indicator.setRoundRadius(DensityUtils.dp2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    if (AppConfig.isNight) {
                        indicator.setColors(getResources().getColor(R.color.common_text_red_night));
                    } else {
                        indicator.setColors(getResources().getColor(R.color.color_FC940A));
                    }
                    return indicator;
                }
            });
            mMagicIndicator.setNavigator(commonNavigator);
            // Binds the indicator to the pager's scroll and selection callbacks so it follows
            // swipes.
            ViewPagerHelper.bind(mMagicIndicator, viewPager);
            // searchType 6 opens on page 1, the videoFragment page; any other type opens on page
            // 0.
            if (searchType == 6) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }

        } else {
            // Later searches reuse the same fragment instances and pass them the new term.
            compositeFragment.refreshSearch(searchText);
            videoFragment.refreshSearch(searchText);
            userFragment.refreshSearch(searchText);
            imageFragment.refreshSearch(searchText);
            webFragment.refreshSearch(searchText);
        }
    }

    @Override
    public void setPresenter(HotWordsContract.Presenter presenter) {
    }

    /**
     * Switches each themed child between night and day resources according to AppConfig.isNight,
     * then notifies every adapter that exists so rows and tab titles are redrawn in the new
     * colours. It must run after initViews, because the views are used without null checks.
     * commonNavigator stays null until the tabs are first shown, hence its check.
     */
    public void applyTheme() {
        if (AppConfig.isNight) {
            rootLayout.setBackgroundResource(R.color.bg_news_night);
            searchBar.setBackgroundResource(R.color.main_red_night);
            historyDivider.setBackgroundResource(R.color.mine_line_night);
            bottomDivider.setBackgroundResource(R.color.mine_line_night);

            searchButton.setTextColor(AppUtils.getTextColor(R.color.font_list_item_title_night));
            historyTitle.setTextColor(AppUtils.getTextColor(R.color.sub_catalog_detail_night));

            // The hot-words title and content get the night background only when entryType is 1.
            if (entryType == 1) {
                hotSubTitle.setBackgroundResource(R.color.bg_news_night);
                hotSubContent.setBackgroundResource(R.color.bg_news_night);
            }
            hotSubTitle.setTextColor(AppUtils.getTextColor(R.color.font_list_item_title_night));
            clearHistoryButton.setImageResource(R.drawable.icon_delete_night);
            searchContainer.setBackground(ShapeUtils.setRoundBackground(getResources().getColor(R.color.color_292929), AppUtils.dp2px(30)));
            clearButton.setImageResource(R.drawable.night_ic_clear);
            searchEdit.setTextColor(AppUtils.getTextColor(R.color.font_list_item_title_night));
            titleBarDivider.setVisibility(GONE);
            backButton.setImageResource(R.drawable.night_setting_back);

            tabLayout.setBackgroundColor(activity.getResources().getColor(R.color.common_bg_white_night));
            mMagicIndicator.setBackgroundColor(activity.getResources().getColor(R.color.common_bg_white_night));
        } else {
            rootLayout.setBackgroundResource(R.color.main_white_day);
            searchBar.setBackgroundResource(R.color.color_19);
            historyDivider.setBackgroundResource(R.color.color_20);
            bottomDivider.setBackgroundResource(R.color.detail_divider_day);

            searchButton.setTextColor(AppUtils.getTextColor(R.color.main_red_day));
            historyTitle.setTextColor(AppUtils.getTextColor(R.color.font_list_item_title1_day));
            hotSubTitle.setTextColor(AppUtils.getTextColor(R.color.font_list_item_title1_day));
            clearHistoryButton.setImageResource(R.drawable.icon_delete);
            searchContainer.setBackground(ShapeUtils.setRoundBackground(getResources().getColor(R.color.color_21), AppUtils.dp2px(30)));
            clearButton.setImageResource(R.drawable.ic_clear);
            searchEdit.setTextColor(AppUtils.getTextColor(R.color.font_list_item_title_day));
            titleBarDivider.setVisibility(VISIBLE);
            backButton.setImageResource(R.drawable.setting_back_comment_detail);

            tabLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            mMagicIndicator.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        if (hotKeysAdapter != null) {
            hotKeysAdapter.notifyDataSetChanged();
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (commonNavigator != null) {
            commonNavigator.notifyDataSetChanged();
        }
        if (searchTermsAdapter != null) {
            searchTermsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Loads the saved history through the presenter and keeps a reference to its list, then
     * rebuilds the five tab labels. Clearing first keeps repeated calls from adding duplicates.
     */
    public void loadTabTitles() {
        presenter.loadSearchKeys();
        historyKeywords = presenter.getSearchKeys();
        tabNameList.clear();
        tabNameList.add("综合");
        tabNameList.add("视频");
        tabNameList.add("用户");
        tabNameList.add("图片");
        tabNameList.add("问答");
    }

    public void loadHotWords() {
        presenter.loadHotWords();
    }

    public void setSearchText(String keyword) {
        this.searchText  = keyword;
    }

    /**
     * Each state sets only the panels it names: state 0 leaves hot-word visibility alone and state
     * 1 leaves history alone, so what shows also depends on the previous state. Any other value
     * does nothing. For example, typing goes to 7 (only suggestions), clearing the box goes to 2
     * (history and hot words unless searchType is 5), and a valid search goes to 3 (only tabs).
     */
    public void switchState(int newState) {
        switch (newState) {
            case 0:
                this.setTabsVisible(false);
                this.setHistoryVisible(true);
                this.setSearchTermsVisible(false);
                break;
            case 1:
                this.setTabsVisible(false);
                this.setHotWordsVisible(true,true);
                this.setSearchTermsVisible(false);
                break;
            case 2:
                this.setTabsVisible(false);
                if (this.searchType == 5) {
                    this.setHistoryVisible(false);
                    this.setHotWordsVisible(false,false);
                } else {
                    this.setHistoryVisible(true);
                    this.setHotWordsVisible(true,false);
                }

                this.setSearchTermsVisible(false);

                // The listener receives -1 for the idle state, while case 3 passes the current
                // page index.
                if(this.tabSelectListener != null) {
                    this.tabSelectListener.onTabSelected(-1);
                }
                break;
            case 3:
                this.setHistoryVisible(false);
                this.setHotWordsVisible(false,false);
                // setTabsVisible(true) builds or refreshes the fragments with searchText, so
                // searchText must be set before switching to 3.
                this.setTabsVisible(true);
                this.setSearchTermsVisible(false);

                if(this.tabSelectListener != null) {
                    this.tabSelectListener.onTabSelected(this.viewPager.getCurrentItem());
                }
                break;
            case 7:
                this.setHistoryVisible(false);
                this.setHotWordsVisible(false,false);
                this.setTabsVisible(false);
                this.setSearchTermsVisible(true);
                break;
        }
    }

    /**
     * Called by NotifyMsgBroadcaster, to which the constructor subscribes. The cast requires the
     * broadcaster to pass a NotifyMsgEntity.
     */
    public void update(Observable o, Object arg) {
        final NotifyMsgEntity info = (NotifyMsgEntity) arg;
        if (info.getCode() == -3) {


        }
    }

    /** The view leaves its window when its activity goes; the broadcaster then lets go of it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotifyMsgBroadcaster.getInstance().deleteObserver(this);
    }

    /**
     * History stays hidden when visible is false or when there are no stored terms (null or empty
     * list). Otherwise it shows and pushes historyKeywords into the history adapter.
     */
    public void setHistoryVisible(boolean visible) {
        if (!visible) {
            historyContent.setVisibility(GONE);
        } else if (historyKeywords == null || historyKeywords.size() == 0) {
            historyContent.setVisibility(GONE);
        } else {
            historyContent.setVisibility(VISIBLE);
            this.updateHistoryView();
        }
    }

    /**
     * Hot words show only when visible is true and keyword is empty. With entryType 0 and no words
     * loaded yet, it asks the presenter to load them instead and leaves the views unchanged, so
     * nothing appears until words come in through showHotWords. updateData rebinds words that are
     * already loaded.
     */
    public void setHotWordsVisible(boolean visible,boolean updateData) {
        if (!visible || !TextUtils.isEmpty(this.keyword)) {
            hotKeysRecyclerView.setVisibility(View.GONE);
            hotSubTitle.setVisibility(GONE);
        } else {
            if (this.entryType == 0 && (this.hotWords == null || this.hotWords.size() == 0)) {
                this.loadHotWords();
            } else {
                hotKeysRecyclerView.setVisibility(View.VISIBLE);
                hotSubTitle.setVisibility(View.VISIBLE);
                if (updateData) {
                    hotKeysAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * When showing, fragments are loaded or refreshed before the tab views become visible.
     */
    public void setTabsVisible(boolean visible) {
        if (!visible) {
            hideTabs();
        } else {
            loadTabFragments();
            showTabs();
        }
    }

    public void setSearchTermsVisible(boolean visible) {
        if (!visible) {
            searchTermsList.setVisibility(GONE);
        } else {
            searchTermsList.setVisibility(VISIBLE);
        }
    }

    private void updateHistoryView() {
        historyAdapter.setHistory(historyKeywords);
    }

    /**
     * Casts the clicked view's context to Activity, so this view must be inflated with an activity
     * context. Back then goes through the activity's normal back handling.
     */
    private android.view.View.OnClickListener backClickListener = new android.view.View.OnClickListener() {
        public void onClick(View view) {
            ((Activity)view.getContext()).onBackPressed();
        }
    };

    /**
     * Any scroll of the content area hides the keyboard.
     */
    private ScrollViewListener scrollListener = new ScrollViewListener() {
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
            SearchTabView.this.hideKeyboard();
        }
    };

    private AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        // Hides the keyboard whenever the suggestion list changes scroll state, for example when
        // the user starts dragging it.
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            SearchTabView.this.hideKeyboard();
        }
    };

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs on page changes from swipes and tab clicks. It applies the same canScroll rule as the
     * title click, logs one event per page index 0 to 4, then passes the index to
     * tabSelectListener.
     */
    public void onPageSelected(int position) {
        if(3!=position){
            SearchScrollViewPager.canScroll=true;
        }
        switch (position) {
            case 0:
                EventTracker.onEvent("318", null);
                break;
            case 1:
                EventTracker.onEvent("286", null);
                break;
            case 2:
                EventTracker.onEvent("287", null);
                break;
            case 3:
                EventTracker.onEvent("288", null);
                break;
            case 4:
                EventTracker.onEvent("289", null);
                break;
        }

        if(this.tabSelectListener != null) {
            this.tabSelectListener.onTabSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Used when the term comes from a list rather than the keyboard. Example: tapping history term
     * "abc" sets searchTermSelected and writes "abc" into the box; afterTextChanged then clears
     * the flag and skips suggestions, and the search runs for "abc".
     */
    public void setToSearch(String keyWord) {
        searchTermSelected = true;
        setEditSearchText(keyWord);
        performSearch(keyWord);
    }

    /**
     * Stores the term as searchText before startSearch, because validation and the result
     * fragments both read searchText, not the argument.
     */
    private void performSearch(String term) {
        setSearchText(term);
        startSearch(term);
    }

    /**
     * Empties the box and returns to the idle state. Once the watcher is bound, clearing non-empty
     * text also runs afterTextChanged, which for search types other than 5 switches to state 2 as
     * well.
     */
    private void resetSearch() {
        setEditSearchText("");
        this.switchState(2);
    }

    AdapterView.OnItemClickListener searchTermClickListener = new AdapterView.OnItemClickListener() {
        // Only SearchHotWord rows start a search; any other item type is ignored.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof SearchHotWord) {
                String term = ((SearchHotWord) item).getWord();
                setToSearch(term);
            }
        }
    };

    public void bindListeners() {

        // The button doubles as cancel. Each text change sets its label to the search label, a
        // successful search sets it to the cancel label, and the click branches on the label text.
        this.searchButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The logged event id depends on whether searchType is 1.
                if (searchType == 1) {
                    EventTracker.onEvent("86",null);
                } else {
                    EventTracker.onEvent("18",null);
                }
                if("搜索".equals(searchButton.getText().toString().trim())){
                    getSearchKeyWords();
                    performSearch(searchText);
                } else {
                    // In cancel mode, searchType 5 without a logged-in account opens
                    // XnCheckRegistActivity instead of resetting the search.
                    if (searchType == 5 && !AccountUtils.isLogin()) {
                        getContext().startActivity(new Intent(getContext(), XnCheckRegistActivity.class));
                    } else {
                        resetSearch();
                        searchTermSelected = false;
                    }
                }
            }
        });
        final OnClickListener clearTextClick = new OnClickListener() {
            public void onClick(View v) {
              resetSearch();
              searchTermSelected = false;
            }
        };
        this.clearButton.setOnClickListener(clearTextClick);

        // Asks for confirmation in a dialog. Only confirm clears history through the presenter and
        // returns to state 0; both buttons dismiss the dialog, and it can also be cancelled with
        // back.
        this.clearHistoryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Dialog dialog = new Dialog(getContext(), R.style.custom_dialog);
                final Window window = dialog.getWindow();
                final View decorView = window.getDecorView();
                View popView = View.inflate(getContext(), R.layout.dialog_xn_deleteconfirm, null);
                final TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
                final TextView tv_confirm = (TextView) popView.findViewById(R.id.tv_confirm);
                tv_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.clearHistory();
                        switchState(0);
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(popView);
                dialog.setCancelable(true);
                dialog.show();

            }
        });
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Treats the IME send action, or an Enter key event when one is supplied, as a search
            // of the trimmed box text. The event is null for pure IME actions, hence its check.
            // Returning false lets the editor's default handling run as well.
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                //判断是否是键盘回车键
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    getSearchKeyWords();
                    performSearch(searchText);
                }
                return false;
            }

        });

        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                // Any edit puts the search label back on the button, undoing the cancel label set
                // by startSearch.
                SearchTabView.this.searchButton.setText("搜索");
                // An emptied box goes back to state 2 and drops the flag, except for searchType 5,
                // which keeps the current panels.
                if (TextUtils.isEmpty(editable.toString())) {
                    if(searchType != 5) {
                        SearchTabView.this.switchState(2);
                        searchTermSelected = false;
                    }
                } else {
                    // Text written by setToSearch is consumed here once. Typed text that
                    // InputUtils accepts switches to suggestions and asks the presenter for
                    // matches on the trimmed text.
                    if (searchTermSelected) {
                        searchTermSelected = false;
                    } else if(!InputUtils.isInvalidKeyword(editable.toString())) {
                        switchState(7);
                        presenter.loadSearchHotWords(editable.toString().trim());
                    }
                }
            }
        });
    }

    public void getSearchKeyWords() {
        // Trims the box text, so input made only of spaces becomes empty and fails
        // validateKeyword.
        searchText = searchEdit.getText().toString().trim();
    }

    /**
     * Checks searchText, not the term passed to startSearch. An empty or null value shows a toast
     * and blocks the search.
     */
    private boolean validateKeyword() {
        if (TextUtils.isEmpty(searchText)) {
            MToast.showToast(this.getContext(), "请输入关键词", Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * For a valid searchText, it shows the result tabs (building or refreshing fragments with
     * searchText), records the term in history, switches the button to cancel and hides the
     * keyboard. An empty searchText leads only to the toast.
     */
    public void startSearch(String term) {
        if (this.validateKeyword()) {
            switchState(3);
            presenter.addHistory(term);
            searchButton.setText("取消");
            hideKeyboard();
        }
    }

    /**
     * Rebinds the history list and, only for entryType 0, asks the presenter to persist it.
     */
    private void refreshHistory() {
        if (historyAdapter != null) {
            historyAdapter.setHistory(historyKeywords);
        }

        if (this.entryType == 0) {
            presenter.saveSearchKeys();
        }
    }

    /**
     * extra carries the row index, and the size check skips indexes past the end of the list. The
     * delete icon removes the term, saves and redraws history and returns to state 0; any other
     * view logs an event and searches for the term.
     */
    CommentActionListener historyClickListener = new CommentActionListener() {
        @Override
        public void onClick(View v, Object extra) {
            int index = (Integer) extra;
            if (historyKeywords != null && historyKeywords.size() > index) {
                int viewId = v.getId();

                if (viewId == R.id.iv_history) {
                    historyKeywords.remove(index);
                    refreshHistory();
                    switchState(0);
                } else {
                    //发送搜索监听事件
                    EventTracker.onEvent("60", null);
                    searchText = historyKeywords.get(index);
                    setToSearch(searchText);
                }
            }
        }
    };

    /**
     * Handed to the adapters in initViews. They are created with the object, so they already exist
     * when initViews runs.
     */
    protected List<HotWordGroup> hotWords = new ArrayList<>();
    protected List<HotWordGroup> historyItems = new ArrayList<>();


    /**
     * Replaces hotWords with a single group built from the given words, in order, under a fixed
     * title; for example, words [a, b] give one group with items a and b. If the result tabs are
     * hidden it switches to state 1 so the words show. If a search is showing, the adapter is only
     * notified and the tabs stay in front.
     */
    @Override
    public void showHotWords(List<String> words) {
        hotWords.clear();
        List<HotWordGroup.HotWordItem> hots = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            hots.add(new HotWordGroup.HotWordItem(words.get(i)));
        }
        hotWords.add(new HotWordGroup("热门搜索", hots));

        if (tabLayout.getVisibility() != VISIBLE) {
            switchState(1);
        } else {
           hotKeysAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideHotWords() {
        this.setHotWordsVisible(false,false);

        if(this.entryType == 1) {
        }
    }


    /**
     * Passes the suggestions and the query they match to the adapter. The null check covers calls
     * that arrive before initViews creates the adapter.
     */
    @Override
    public void showSearchTerms(List<SearchHotWord> hotWordList, String keyword) {
        if(this.searchTermsAdapter != null) {
            this.searchTermsAdapter.setTerms(hotWordList, keyword);
        }
    }

    @Override
    public void hideSearchTerms() {
        // Clears the suggestions by passing null to the adapter.
        if(this.searchTermsAdapter != null) {
            this.searchTermsAdapter.setTerms(null);
        }
    }

    /**
     * Does nothing before initViews finds the box. Non-empty text moves the cursor to the end so
     * further typing appends.
     */
    private void setEditSearchText(String term) {
        if(this.searchEdit != null) {
            this.searchEdit.setText(term);
            if (!TextUtils.isEmpty(term)) {
                AppUtils.moveCursorToEnd(this.searchEdit);
            }
        }
    }

    /**
     * Every touch anywhere in this view hides the keyboard first, then dispatches normally and
     * returns that result unchanged.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The listener receives page indexes from onPageSelected and switchState(3), and -1 from
     * switchState(2).
     */
    public void setOnTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * Set by setup. A value of 0 enables the forced keyboard, hot-word loading and history saving;
     * 1 changes the night background of the hot-words block.
     */
    private int entryType;
    private ObservableScrollView scrollView;
}
