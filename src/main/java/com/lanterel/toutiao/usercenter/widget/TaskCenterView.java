/*
 * Builds a task-center screen: a pull-to-refresh task list under a collapsible title bar holding a
 * coin total and a row of sign-in cards, plus a treasure-box overlay. The constructor inflates the
 * layout, binds views and animators, and creates a TaskCenterPresenter with this view as its
 * WidgetView. loadData sends four requests to the presenter, and setSignData, setGoldSum,
 * setTaskList and the box methods redraw parts of the screen when called with results. The
 * expanded and noUnclaimedSign flags tie together setSignData, updateLayoutState, the collapse and
 * expand animations, scroll handling and pull-refresh.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterel.common.utils.log.Logger;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.common.presentation.adapter.TaskCenterAdapter;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.common.view.widget.WProgressDialogWithNoBg;
import com.lanterel.toutiao.common.view.widget.xlistview.XListView;
import com.lanterel.toutiao.taskcenter.bean.GoldSumBean;
import com.lanterel.toutiao.taskcenter.bean.SignBean;
import com.lanterel.toutiao.taskcenter.bean.TaskListBean;
import com.lanterel.toutiao.taskcenter.view.SignView;
import com.lanterel.toutiao.usercenter.activity.InviteNewActivity;
import com.lanterel.toutiao.usercenter.activity.UserCoinActivity;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.usercenter.contract.WidgetContract;
import com.lanterel.toutiao.usercenter.presenter.TaskCenterPresenter;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ClickUtils;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import org.greenrobot.eventbus.EventBus;

public class TaskCenterView extends LinearLayout
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        WidgetContract.WidgetView, TreasureBoxView.TreasureBoxOpenListener {
    /**
     * The constructor's context, used for resources, the treasure box and dialogs; getContext()
     * returns the same object for a view built in code.
     */
    private final Context hostContext;
    /**
     * View ids that onItemClick compares with the clicked row's getId(); several share an action
     * (3003, 3010, 3011 and 3017 all switch to the home tab, 3015 and 3016 both open withdrawal).
     */
    private final int inviteCardViewId = 3001;
    private final int homeTabViewId = 3003;
    private final int inviteCodeViewId = 3005;
    private final int coinCenterViewId = 3007;
    private final int withdrawViewId = 3016;
    private final int coinExchangeViewId = 3012;
    private final int inviteButtonViewId = 3002;
    private final int taskHomeViewId = 3010;
    private final int taskListViewId = 3011;
    private final int homeTabLinkViewId = 3017;
    private final int withdrawLinkViewId = 3015;
    /**
     * True when the last setSignData found no card with state 2; only then can scrolling collapse
     * or pull-refresh re-expand the title.
     */
    boolean noUnclaimedSign = true;
    private XListView taskListView;
    private LinearLayout titleMoneyLayout;
    private TaskCenterAdapter taskAdapter;
    private LinearLayout cardsLayout;
    private TextView totalGoldText;
    private TextView taskTitleText;
    private TextView qqdText;
    private TextView hdText;
    private TextView totalGoldText2;
    private HorizontalScrollView horizontalScrollView;
    private ImageView helpCenterIcon;
    private RelativeLayout rootLayout;
    private TreasureBoxView noticeView;
    private String pendingCode;
    private WProgressDialogWithNoBg progressDialog;
    private InviteDialog inviteDialog;
    /**
     * titleLayout's collapsed height; expandedTitleHeight below is its expanded height. Both are
     * read in initAnimators.
     */
    private float toolBarHeight;
    private float expandedTitleHeight;
    /**
     * Baselines from the previous onScroll call: the first visible position and the top pixel
     * offset of the list's first child.
     */
    private int lastFirstVisibleItem;
    private int lastTopItemY;
    /**
     * Whether titleLayout is expanded or heading there; it is set when an animation starts, not
     * when it ends.
     */
    private boolean expanded = false;
    RelativeLayout signsLayout;
    RelativeLayout otherLayout;
    RelativeLayout titleBar;
    private RelativeLayout moneyLayout, titleLayout;
    private ImageView goldIcon;

    private float topHeight;
    private float bannerHeight;

    TaskCenterPresenter presenter;
    ObjectAnimator moneyTranslateYOut;
    ObjectAnimator moneyTranslateXOut;
    ObjectAnimator moneyTranslateYIn;
    ObjectAnimator moneyTranslateXIn;
    ObjectAnimator goldFadeIn;
    ObjectAnimator goldFadeOut;
    ObjectAnimator taskTitleFadeOut;
    ObjectAnimator taskTitleFadeIn;
    ObjectAnimator otherFadeOut;
    ObjectAnimator otherFadeIn;
    /**
     * Shared duration in ms for the height change, slides and gold fades; the other-layout fades
     * use a fixed 100 ms.
     */
    private long animDuration = 800;
    OpenBoxDialog tipDialog;
    /**
     * Minimum pixel change of the first child's top within one row before onScroll reacts.
     */
    private int scrollThreshold = 20;

    public TaskCenterView(Context context) {
        super(context);
        hostContext = context;
        initViews();
    }

    private void initViews() {
        // Order matters: bindViews needs the inflated children, and initAnimators, called at the
        // end of bindViews, needs taskTitleText already bound.
        inflate(getContext(), R.layout.layout_task_center_view, this);
        bindViews();
        initPresenter();
    }

    /**
     * Looks up the title views and dimensions, then builds paired collapse and expand animators;
     * it must run before collapseTitle or expandTitle, which start these fields.
     */
    public void initAnimators() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_titleBarWidget_titleBar);
        signsLayout = (RelativeLayout) findViewById(R.id.iv_signs);
        otherLayout = (RelativeLayout) findViewById(R.id.layout_other);
        moneyLayout = (RelativeLayout) findViewById(R.id.layout_money);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        goldIcon = (ImageView) findViewById(R.id.iv_gold);
        titleBar.setClickable(true);
        toolBarHeight = getResources().getDimension(R.dimen.tool_bar_height);
        topHeight = getResources().getDimension(R.dimen.top);
        bannerHeight = getResources().getDimension(R.dimen.height);
        expandedTitleHeight = getResources().getDimension(R.dimen.view_height);

        //收起标题时的动画
        float distance = topHeight - (toolBarHeight - bannerHeight) / 2;
        // distance is the upward slide of moneyLayout: e.g. top 60, toolbar 50, banner 30 gives 60
        // - (50 - 30) / 2 = 50 px up, while the X slide moves it left by the toolbar height.
        moneyTranslateYOut = ObjectAnimator.ofFloat(moneyLayout, "translationY", 0, -distance);
        moneyTranslateXOut = ObjectAnimator.ofFloat(moneyLayout, "translationX", 0, -toolBarHeight);
        goldFadeIn = ObjectAnimator.ofFloat(goldIcon, "alpha", 0, 1);
        taskTitleFadeOut = ObjectAnimator.ofFloat(taskTitleText, "alpha", 1, 0);
        otherFadeOut = ObjectAnimator.ofFloat(otherLayout, "alpha", 1, 0);

        moneyTranslateYOut.setDuration(animDuration);
        moneyTranslateXOut.setDuration(animDuration);
        goldFadeIn.setDuration(animDuration);

        taskTitleFadeOut.setDuration(animDuration);
        // The other layout fades out in 100 ms, well inside the 800 ms height change.
        otherFadeOut.setDuration(100);

        // Made visible when the fade starts, so the icon rises from alpha 0 instead of popping in;
        // goldFadeOut hides it again only after reaching 0.
        goldFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                goldIcon.setVisibility(VISIBLE);
            }
        });

        //展开标题时的动画
        moneyTranslateYIn = ObjectAnimator.ofFloat(moneyLayout, "translationY", -distance, 0);
        // The expand slides are exact reverses of the collapse ones and return moneyLayout to
        // translation 0,0.
        moneyTranslateXIn = ObjectAnimator.ofFloat(moneyLayout, "translationX", -toolBarHeight, 0);
        goldFadeOut = ObjectAnimator.ofFloat(goldIcon, "alpha", 1, 0);

        taskTitleFadeIn = ObjectAnimator.ofFloat(taskTitleText, "alpha", 0, 1);
        otherFadeIn = ObjectAnimator.ofFloat(otherLayout, "alpha", 0, 1);

        moneyTranslateYIn.setDuration(animDuration);
        moneyTranslateXIn.setDuration(animDuration);
        goldFadeOut.setDuration(animDuration);

        otherFadeIn.setDuration(100);

        goldFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                goldIcon.setVisibility(INVISIBLE);
            }
        });
    }

    @SuppressLint("NewApi")
    private void expandView(final View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = createHeightAnimator(view, (int) toolBarHeight, (int) expandedTitleHeight);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                horizontalScrollView.setVisibility(View.VISIBLE);
                otherFadeIn.start();
            }
        });
        valueAnimator.start();
    }

    @SuppressLint("NewApi")
    private void collapseView(final View view) {
        // Shrinks from the view's current height rather than from expandedTitleHeight.
        ValueAnimator valueAnimator = createHeightAnimator(view, view.getHeight(), (int) toolBarHeight);
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                otherFadeOut.start();
                // Listeners are replaced on each collapse so repeated collapses do not stack them;
                // the one added just after start() still fires when the 100 ms fade ends, and it
                // hides the scroller.
                otherFadeOut.removeAllListeners();
                otherFadeOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        horizontalScrollView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * On each frame the animated int is written into the view's layout params height, and the
     * params are reassigned so a new layout happens; the view must already have layout params.
     */
    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
            }
        });
        return valueAnimator;
    }

    public void collapseTitle() {
        // expanded turns false before the animations start, so onScroll during the 800 ms collapse
        // sees false and does not start another one.
        expanded = false;
        titleMoneyLayout.setVisibility(GONE);
        titleLayout.clearAnimation();
        collapseView(titleLayout);
        moneyTranslateYOut.start();
        moneyTranslateXOut.start();
        goldFadeIn.start();
    }

    public void expandTitle() {
        expanded = true;
        // Both sections are made visible first because updateLayoutState or setSignData may have
        // left them GONE.
        signsLayout.setVisibility(VISIBLE);
        moneyLayout.setVisibility(VISIBLE);
        titleMoneyLayout.setVisibility(GONE);
        titleLayout.clearAnimation();
        expandView(titleLayout);
        moneyTranslateYIn.start();
        moneyTranslateXIn.start();
        goldFadeOut.start();
        otherFadeIn.start();
    }

    private void initPresenter() {
        presenter = new TaskCenterPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_center:
                // The help page opens only when ClickUtils.isValidClick() approves the tap; the
                // extras carry the page title and the isAddParam flag.
                if (ClickUtils.isValidClick()) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", "http://h5.newsportal.example/help_me");
                    intent.putExtra("title", "帮助");
                    intent.putExtra("isAddParam", true);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    public void loadData() {
        // Sends four independent presenter requests; nothing here depends on the order in which
        // their results arrive.
        String app_stage = hostContext.getResources().getString(R.string.app_stage);
        presenter.loadBoxCountDown(app_stage);
        presenter.loadSignInfo(AccountUtils.getUserId(), getContext().getResources().getString(R.string.app_stage), false);
        presenter.loadGoldSum(AccountUtils.getUserId());
        presenter.loadTaskList();
    }

    /**
     * Snaps the title, without animation, to the collapsed or expanded layout that noUnclaimedSign
     * implies, the same as the non-animated branch of setSignData.
     */
    public void updateLayoutState() {
        if (noUnclaimedSign) {
            titleMoneyLayout.setVisibility(VISIBLE);
            moneyLayout.setVisibility(GONE);
            signsLayout.setVisibility(GONE);
            // Unqualified LayoutParams here is LinearLayout.LayoutParams, inherited by this class,
            // so the cast only holds if titleLayout's params are of that type.
            LayoutParams layoutParams = (LayoutParams) titleLayout.getLayoutParams();
            layoutParams.height = (int) toolBarHeight;
            titleLayout.setLayoutParams(layoutParams);
            expanded = false;
        } else {
            titleMoneyLayout.setVisibility(GONE);
            moneyLayout.setVisibility(VISIBLE);
            signsLayout.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams) titleLayout.getLayoutParams();
            layoutParams.height = (int) expandedTitleHeight;
            titleLayout.setLayoutParams(layoutParams);
            expanded = true;
        }
    }

    private void bindViews() {
        taskListView = (XListView) findViewById(R.id.listView);
        titleMoneyLayout = (LinearLayout) findViewById(R.id.layout_title_money);
        signsLayout = (RelativeLayout) findViewById(R.id.iv_signs);
        totalGoldText = (TextView) findViewById(R.id.tv_total_gold);
        int[] position = new int[2];
        totalGoldText.getLocationInWindow(position);
        qqdText = (TextView) findViewById(R.id.tv_qqd);
        hdText = (TextView) findViewById(R.id.tv_hd);
        helpCenterIcon = (ImageView) findViewById(R.id.help_center);
        taskTitleText = (TextView) findViewById(R.id.tv_task_title);
        totalGoldText2 = (TextView) findViewById(R.id.tv_total_gold2);
        cardsLayout = (LinearLayout) findViewById(R.id.line_cards);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horiview);
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        helpCenterIcon.setOnClickListener(this);

        // Pull-to-refresh is on and load-more is off, which is why onLoadMore is empty.
        taskListView.setPullRefreshEnable(true);
        taskListView.setPullLoadEnable(false);
        taskListView.setAutoLoadEnable(true);

        taskListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // After a fixed 1 s delay the refresh header is stopped, the title is re-expanded
                // if it is collapsed and no card has state 2, and the task list is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        taskListView.stopRefresh();
                        if (noUnclaimedSign && !expanded) {
                            expandTitle();
                        }
                        presenter.loadTaskList();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {

            }
        });
        taskAdapter = new TaskCenterAdapter(getContext());
        taskListView.setAdapter(taskAdapter);
        taskListView.setOnScrollListener(this);
        taskListView.setOnItemClickListener(this);

        // Adds a 12dp blank spacer after the last row, not selectable (onItemClick indexes the
        // tasks by position). List children need AbsListView.LayoutParams.
        View footerView = new View(getContext());
        final AbsListView.LayoutParams footerLp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerLp.height = (int) getResources().getDimension(R.dimen.dimen_12dp);
        footerView.setLayoutParams(footerLp);
        taskListView.addFooterView(footerView, null, false);

        // The treasure-box overlay is created only when rootLayout exists, and it is added on top
        // of it with this view as its open-click listener.
        if (rootLayout != null) {
            noticeView = new TreasureBoxView(hostContext);
            noticeView.setOnOpenClickListener(this);
            rootLayout.addView(noticeView);
        }
        initAnimators();
    }

    /**
     * An empty or null login token counts as logged out: the registration check screen opens and
     * false is returned so the caller stops.
     */
    private boolean checkLoggedIn() {
        boolean result = true;
        if (TextUtils.isEmpty(AccountUtils.getLoginToken())) {
            Intent intent = new Intent(getContext(), XnCheckRegistActivity.class);
            getContext().startActivity(intent);
            result = false;
        }
        return result;
    }

    public void showProgress() {
        // Created once and then reused; touches outside it do not cancel it.
        if (progressDialog == null) {
            progressDialog = WProgressDialogWithNoBg.createDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAmountDialog(int amount) {
        // Writes the amount into the dialog from the last invite-code click, and does nothing if
        // no such dialog exists yet.
        if (inviteDialog != null) {
            inviteDialog.showResult(String.valueOf(amount));
        }
    }

    public void setSignData(SignBean signInfoBean, boolean notExpand) {
        // A null bean or a null data list leaves the cards and the title unchanged.
        if (signInfoBean == null || signInfoBean.getData() == null) {
            return;
        }
        // The cards are rebuilt and the flag is worked out again: e.g. states 1, 2, 0 give three
        // cards, only the second clickable, and noUnclaimedSign false.
        cardsLayout.removeAllViews();
        noUnclaimedSign = true;
        for (int i = 0; i < signInfoBean.getData().size(); i++) {
            final SignBean.DataBean dataBean = signInfoBean.getData().get(i);
            SignView signView = new SignView(getContext());
            signView.bindData(i, dataBean, signInfoBean.getData().size());
            cardsLayout.addView(signView);
            if (dataBean.getState() == 2) {
                noUnclaimedSign = false;
                // Only state-2 cards get a click handler, which sends the user id, the app stage
                // and that card's sum money as a string to the presenter.
                signView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.signIn(AccountUtils.getUserId(), getContext().getResources()
                                .getString(R.string.app_stage), "" + dataBean.getSumMoney());
                    }
                });
            }
        }
        // With notExpand set, a collapse animation runs even if the title is already collapsed;
        // otherwise the layout snaps as in updateLayoutState.
        if (notExpand) {
            collapseTitle();
        } else {
            if (noUnclaimedSign) {
                titleMoneyLayout.setVisibility(VISIBLE);
                moneyLayout.setVisibility(GONE);
                signsLayout.setVisibility(GONE);
                LayoutParams layoutParams = (LayoutParams) titleLayout.getLayoutParams();
                layoutParams.height = (int) toolBarHeight;
                titleLayout.setLayoutParams(layoutParams);
                expanded = false;
            } else {
                titleMoneyLayout.setVisibility(GONE);
                moneyLayout.setVisibility(VISIBLE);
                signsLayout.setVisibility(VISIBLE);
                LayoutParams layoutParams = (LayoutParams) titleLayout.getLayoutParams();
                layoutParams.height = (int) expandedTitleHeight;
                titleLayout.setLayoutParams(layoutParams);
                expanded = true;
            }
        }
    }

    public void setGoldSum(GoldSumBean data) {
        if (data != null) {
            // Both coin texts show the same value followed by the coin unit; null data leaves them
            // unchanged.
            totalGoldText.setText(data.getData() + "金币");
            taskTitleText.setText(data.getData() + "金币");
        }
    }

    public void setTaskList(TaskListBean data) {
        if (data == null) {
            Logger.error("taskListBean is null");
            return;
        }
        taskAdapter.setData(data.getData());
    }

    public void showRewardNotice(String code, int remainTime) {
        // The code is kept for onOpenClick, which sends it when the box is opened.
        pendingCode = code;
        noticeView.startCountDown(remainTime);
    }

    public void onTaskCompleted(String code) {
        pendingCode = code;
        // Switches the box to its openable state and broadcasts notify code 301.
        noticeView.showOpenState();
        NotifyMsgBroadcaster.getInstance().notifyCode(301);
    }

    public void showTipDialog(String serverCode, int remainTime, String tip) {
        // tipDialog is assigned before its button can be tapped, so the dismiss handler finds it;
        // the code and countdown are then set as in showRewardNotice.
        tipDialog = new OpenBoxDialog.OpenBoxDialogBuilder(hostContext,
                tip, "知道了", new OpenBoxDialog.OpenBoxDialogBuilder.OnNextClickListener() {
            @Override
            public void onNextClick() {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        }).build();
        tipDialog.show();
        pendingCode = serverCode;
        noticeView.startCountDown(remainTime);
    }

    public void hideBoxIfNeeded() {
        if (noticeView != null) {
            noticeView.hideBox();
        }
    }

    @Override
    public void onOpenClick() {
        String app_stage = hostContext.getResources().getString(R.string.app_stage);
        presenter.loadBoxCoinInfo(pendingCode, app_stage);
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list leaves the baselines untouched.
        if (totalItemCount == 0) return;
        if (isSameFirstItem(firstVisibleItem)) {
            final int newTop = getTopItemScrollY();
            final boolean isSignificantDelta = Math.abs(lastTopItemY - newTop) > scrollThreshold;
            if (isSignificantDelta) {
                if (lastTopItemY > newTop) {
                    if (horizontalScrollView.getVisibility() == VISIBLE && noUnclaimedSign && expanded) {
                        collapseTitle();
                    }
                }
            }
            // The baseline moves even on small changes, so a slow drag under 20 px per callback
            // never reaches the threshold.
            lastTopItemY = newTop;
        } else {
            if (firstVisibleItem > lastFirstVisibleItem) {
                if (horizontalScrollView.getVisibility() == VISIBLE && noUnclaimedSign && expanded) {
                    collapseTitle();
                }
            }
            lastTopItemY = getTopItemScrollY();
            lastFirstVisibleItem = firstVisibleItem;
        }
    }

    private boolean isSameFirstItem(int firstVisibleItem) {
        return firstVisibleItem == lastFirstVisibleItem;
    }

    private int getTopItemScrollY() {
        // Returns 0 when there is no child, so the first callback after the list fills compares
        // against 0.
        if (taskListView == null || taskListView.getChildAt(0) == null) {
            return 0;
        }
        View topChild = taskListView.getChildAt(0);
        return topChild.getTop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= 1;//adjust for list header view
        // A task with status 2 stops here with a completed toast, before any id dispatch.
        if (taskAdapter.getItem(position) instanceof TaskListBean.DataBean.TaskBean) {
            if (((TaskListBean.DataBean.TaskBean) taskAdapter.getItem(position)).getStatus() == 2) {
                Toast.makeText(hostContext, R.string.task_completed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Logger.debug("onItemClick enter,  view " + view);
        // Dispatch uses the row view's id, not its position; an id with no match is only logged.
        switch (view.getId()) {
            case inviteCardViewId:
                openInvite();
                break;
            case inviteButtonViewId:
                openInvite();
                break;
            case homeTabViewId:
                switchToHomeTab();
                break;
            case coinCenterViewId:
                openCoinCenter(1);
                break;
            case coinExchangeViewId:
                openCoinExchange();
                break;
            case taskListViewId:
                switchToHomeTab();
                break;
            case withdrawViewId:
                openWithdraw();
                break;
            case homeTabLinkViewId:
                switchToHomeTab();
                break;
            case withdrawLinkViewId:
                openWithdraw();
                break;
            case inviteCodeViewId:
                // The invite-code dialog needs an approved click and a login; a submitted code
                // shows the progress dialog and goes to the presenter, and showAmountDialog later
                // writes the amount into this dialog.
                if (ClickUtils.isValidClick() && checkLoggedIn()) {
                    inviteDialog = new InviteDialog.Builder(getContext(), new InviteDialog.InviteListener() {
                        @Override
                        public void onCodeSubmit(String code) {
                            TaskCenterView.this.showProgress();
                            presenter.redeemInviteCode(code);
                        }
                    }).build();
                    inviteDialog.show();
                }
                break;
            case taskHomeViewId:
                switchToHomeTab();
                break;
            default:
                Logger.debug("onClick  id is " + position);
                break;
        }
    }

    /**
     * The home screen switches to the news tab on this event (MainActivity.updateRGContentBottom).
     */
    private void switchToHomeTab() {
        EventBus.getDefault().post(HomeTabEvent.HOME_TAB);
    }

    private void openInvite() {
        Intent intent = new Intent(getContext(), InviteNewActivity.class);
        getContext().startActivity(intent);
    }

    private void openCoinCenter(int type) {
        // UserCoinActivity takes a type extra; this passes the caller's value, and
        // openCoinExchange passes 2.
        Intent intent = new Intent(getContext(), UserCoinActivity.class);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }

    private void openWithdraw() {
        // Opens withdrawal in WebViewActivity with the same extras as the help page.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", "http://h5.newsportal.example/AlipayWithdraw");
        intent.putExtra("title", "提现");
        intent.putExtra("isAddParam", true);
        getContext().startActivity(intent);
    }

    private void openCoinExchange() {
        Intent intent = new Intent(getContext(), UserCoinActivity.class);
        intent.putExtra("type", 2);
        getContext().startActivity(intent);
    }
}
