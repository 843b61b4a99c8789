/*
 * Shows one account's balance screen, either the coin account (type 1, the default) or the cash
 * account (any other type passed in the intent), with yesterday's income, the current total, the
 * exchange ratio and a paged list of detail rows. onCreate binds views, creates the presenter,
 * fills the header according to type and prepares the list and its scroll listener. onResume
 * reloads from page 1 every time the screen comes back, and the scroll listener asks for the next
 * page when the list comes to rest on its last row. The presenter reports results through
 * onDataLoaded and resetPaging. The bottom button opens a coin-to-cash conversion dialog for the
 * coin account or a withdrawal web page for the cash account.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.usercenter.adapter.CoinDetailsAdapter;
import com.lanterel.toutiao.usercenter.bean.CoinDetailBean;
import com.lanterel.toutiao.usercenter.contract.UserCoinContract;
import com.lanterel.toutiao.usercenter.utils.UserInfoUtils;
import com.lanterel.toutiao.usercenter.presenter.UserCoinPresenter;
import com.lanterel.toutiao.usercenter.widget.CoinConversionDialog;
import com.lanterel.toutiao.utils.AccountUtils;

public class UserCoinActivity extends BaseActivity implements UserCoinContract.UserCoinView {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_how_make_money)
    TextView mTvHowMakeMoney;
    @BindView(R.id.text_yesterday_incom)
    TextView mTextYesterdayIncom;
    @BindView(R.id.tv_yesterday_income)
    TextView mTvYesterdayIncome;
    @BindView(R.id.text_can_extract)
    TextView mTextCanExtract;
    @BindView(R.id.tv_can_extract)
    TextView mTvCanExtract;
    @BindView(R.id.tv_conversion_ratio)
    TextView mTvConversionRatio;
    @BindView(R.id.text_income_details)
    TextView mTextIncomeDetails;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.btn_share)
    TextView mBtnShare;
    @BindView(R.id.tv_none)
    TextView mTvNone;
    private CoinDetailsAdapter adapter;
    private Unbinder unbinder;
    private int type = 1; //用户账户类型，1 金币账户，其他为零钱账户
    private int page = 1; //分页，默认第一页
    private final int pageSize = 10; //分页，每页展示个数
    /**
     * Set only in onDataLoaded; before the first result arrives it is 0 and percent is null, and
     * those are the values a dialog opened that early receives.
     */
    private int profit; //总收入，传给兑零钱弹框
    private String percent; //兑换比例：多少金币=1元
    private UserCoinPresenter presenter; //p层处理逻辑
    private String accountId;//用户账户id
    private LinearLayoutManager layoutManager;//recyclerview布局管理器
    private CoinConversionDialog conversionDialog; //兑零钱弹框
    /**
     * True from a scroll-triggered page request until onDataLoaded runs, which blocks duplicate
     * next-page requests; onResume does not touch it.
     */
    private boolean loading; //是否在加载更多数据
    /**
     * Set when an appended page comes back empty and cleared again in onResume, so reaching the
     * end stops further scroll loads.
     */
    private boolean noMoreData; //是否已加载完所有数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_coin);
        // Views must be bound first because setupHeader writes to them.
        unbinder = ButterKnife.bind(this);
        presenter = new UserCoinPresenter(this);
        // setupHeader must run before setupRecyclerView, since it reads type from the intent and
        // the adapter is given that type; in the other order the adapter would always get the
        // default 1.
        setupHeader();
        setupRecyclerView();
        // The listener reads layoutManager, which is only created in setupRecyclerView above.
        setupScrollListener();
    }

    /**
     * 滚动监听，分页用
     */
    private void setupScrollListener() {
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On an empty list this is -1, which equals 0 - 1, so the totalItemCount > 0 check
                // below is what keeps an empty list from requesting a page.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();//屏幕显示的最后一个item
                int totalItemCount = layoutManager.getItemCount(); //总共的item个数
                // Checking only when the list becomes idle fires once per stop rather than on
                // every scrolled pixel. Example: 10 rows loaded, last visible index 9 equals 10 -
                // 1, so page goes from 1 to 2 and a request with append true is made.
                if (totalItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1) {
                    //滑到底部时加载下一页
                    if (!loading && !noMoreData) {
                        loading = true;
                        // The page number is advanced before the request so the presenter receives
                        // the new page.
                        page++;
                        showLoading();
                        presenter.loadCoinDetails(type, accountId, page, pageSize, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Runs after onCreate and each time the user returns, for example from a web page, so the
        // list is refetched from the first page with append false.
        page = 1;//重新加载时重置页数
        noMoreData = false;
        presenter.loadCoinDetails(type, accountId, page, pageSize, false);
    }

    /**
     * 数据适配器
     */
    private void setupRecyclerView() {
        //数据适配器
        adapter = new CoinDetailsAdapter();
        // The adapter is told the account type so it can render rows for coins or cash.
        adapter.setPageType(type);
        mRecyclerview.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
    }

    /**
     * 初始化页面共性数据
     */
    private void setupHeader() {
        // A missing extra falls back to 1, the coin account.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            accountId = AccountUtils.getCoinAccountId();
            mTextYesterdayIncom.setText("昨日金币收入(个)");
            Drawable drawableTop = getResources().getDrawable(R.mipmap.gb_icon);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
            // would have zero size; it is placed in the left position.
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            mTextYesterdayIncom.setCompoundDrawables(drawableTop, null, null, null);
            mTextCanExtract.setText("总金币(个)");
            mBtnNext.setText("兑零钱");
            // Sharing income is only offered for the cash account.
            mBtnShare.setVisibility(View.GONE);
        } else {
            accountId = AccountUtils.getMoneyAccountId();
            mTextYesterdayIncom.setText("昨日零钱收入(元)");
            Drawable drawableTop = getResources().getDrawable(R.mipmap.lq_icon);
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            mTextYesterdayIncom.setCompoundDrawables(drawableTop, null, null, null);
            mTextCanExtract.setText("可提现(元)");
            mBtnNext.setText("提现");
            mBtnShare.setVisibility(View.VISIBLE);
        }
        // Each call reads the font asset again, giving three separate Typeface objects.
        mTvYesterdayIncome.setTypeface(loadTypeface());
        mTvCanExtract.setTypeface(loadTypeface());
        mTvConversionRatio.setTypeface(loadTypeface());
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_back)
    public void onMImgBackClicked() {
        finish();
    }

    /**
     * 如何赚钱
     */
    @OnClick(R.id.tv_how_make_money)
    public void onMTvHowMakeMoneyClicked() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://h5.newsapp.example/HowToMakeMoney");
        intent.putExtra("title", "如何赚钱");
        intent.putExtra("isAddParam", true);
        startActivity(intent);
    }

    /**
     *兑零钱/去提现
     */
    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        if (type == 1) {
            // The dialog receives the profit and ratio from the latest load; the amount the user
            // picks comes back as a string and goes to the presenter.
            conversionDialog = new CoinConversionDialog.Builder(this, profit, percent, new CoinConversionDialog.ConversionListener() {
                @Override
                public void onConvert(String money) {
                    presenter.convertCoins(money);
                }
            }).build();
            // Kept in a field so resetPaging and onDestroy can cancel it.
            conversionDialog.show();
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "http://h5.newsapp.example/AlipayWithdraw");
            intent.putExtra("title", "提现");
            intent.putExtra("isAddParam", true);
            startActivity(intent);
        }
    }

    /**
     * 晒收入
     */
    @OnClick(R.id.btn_share)
    public void onBtnShareClicked() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The amount is taken from the text currently shown, already formatted by onDataLoaded,
        // and placed in the query string unchanged.
        intent.putExtra("url", "http://h5.newsapp.example/SharePage?txMoney=" + mTvCanExtract.getText().toString() + "&yqCode=" + AccountUtils.getInviteCode());
        intent.putExtra("title", "晒收入");
        intent.putExtra("is_share", 1);
        intent.putExtra("from", "share_income");
        intent.putExtra("isAddParam", true);
        startActivity(intent);
    }

    /**
     * 生命周期onDestroy
     */
    @Override
    protected void onDestroy() {
        // After unbind all bound view fields are null.
        unbinder.unbind();
        if (conversionDialog != null) {
            // Cancelling the dialog keeps it from outliving the activity's window.
            conversionDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDataLoaded(CoinDetailBean.DataBean data, boolean append) {
        // Profit is taken from getProfit for both account types, so the dialog always gets the
        // coin total.
        profit = data.getProfit();
        percent = data.getPercent();
        mTvConversionRatio.setText("昨日金币兑换零钱清算：" + percent + "金币=1元");
        // The coin account shows raw integer counts; cash amounts go through formatAmount.
        mTvYesterdayIncome.setText(type == 1 ? String.valueOf(data.getYetProfit()) : UserInfoUtils.formatAmount(data.getYetAmount()));
        mTvCanExtract.setText(type == 1 ? String.valueOf(data.getProfit()) : UserInfoUtils.formatAmount(data.getAmount()));
        // The empty text shows only for a first-page load with a null or empty list; an empty
        // appended page leaves existing rows and hides it.
        if (!append && (data.getAccountDetail() == null || data.getAccountDetail().size() == 0)) {
            mTvNone.setVisibility(View.VISIBLE);
        } else {
            mTvNone.setVisibility(View.GONE);
        }
        // Cleared here so the next scroll to the bottom can request another page unless the end
        // was just reached.
        loading = false;
        //加载更多时没有返回数据，说明已全部加载
        if (append && (data.getAccountDetail() == null || data.getAccountDetail().size() == 0)) {
            noMoreData = true;
        }
        // The append flag is passed through so the adapter can tell a fresh first page from a
        // further page.
        adapter.updateDetails(data.getAccountDetail(), append);
    }

    @Override
    public void resetPaging() {
        if (conversionDialog != null) {
            conversionDialog.cancel();
        }
        page = 1;
    }

    /**
     * 加载经过处理后的字体
     */
    private Typeface loadTypeface() {
        // Reads the font from the app's assets on every call.
        return Typeface.createFromAsset(getAssets(), "fonts/mui.ttf");
    }
}
