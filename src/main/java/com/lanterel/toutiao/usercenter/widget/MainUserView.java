/*
 * Builds a user-center panel: it inflates a fixed layout, binds its widgets, and shows wallet
 * totals, today's earnings progress, the two reward claim buttons, invitation statistics and a
 * short profit ranking. A UserCenterPresenter does the loading and calls back through the
 * PersonalInfoContract.PersonalInfoView methods implemented here, so refresh() starts requests and
 * the setters later fill the widgets. Taps are routed through one onClick switch to other
 * activities, dialogs or presenter calls, most of them gated by a login check. The panel also
 * refreshes itself on a NotifyMsgBroadcaster notification with code 2 and on a matching EventBus
 * MessageEvent. The host must call onResume, onPause and onDestroy to drive the income marquee and
 * to unregister the observer.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.favorite.view.activity.FavoriteActivity;
import com.lanterel.toutiao.business.favorite.view.activity.HistoryReadPushActivity;
import com.lanterel.toutiao.callback.CallServiceListener;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.model.NotifyMsgEntity;
import com.lanterel.toutiao.common.view.activity.WebViewActivity;
import com.lanterel.toutiao.common.view.widget.WProgressDialogWithNoBg;
import com.lanterel.toutiao.usercenter.activity.InviteNewActivity;
import com.lanterel.toutiao.usercenter.activity.UserCoinActivity;
import com.lanterel.toutiao.usercenter.activity.UserSettingActivity;
import com.lanterel.toutiao.usercenter.activity.XnAccountUserInfoActivity;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.usercenter.activity.XnMessageActivity;
import com.lanterel.toutiao.usercenter.bean.InviteBean;
import com.lanterel.toutiao.usercenter.bean.MessageEvent;
import com.lanterel.toutiao.usercenter.bean.RedPacketBean;
import com.lanterel.toutiao.usercenter.bean.TodayEarningsBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.PersonalInfoContract;
import com.lanterel.toutiao.usercenter.presenter.UserCenterPresenter;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ClickUtils;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener, as the presenter's view callback target, and as a
 * java.util.Observer of the push broadcaster singleton.
 */
public class MainUserView extends LinearLayout implements View.OnClickListener, PersonalInfoContract.PersonalInfoView, Observer {

    private LinearLayout todayIncomeLayout;
    private TextView howMakeMoneyText;
    private TextView todayIncomeLabel;
    private TextView todayIncomeText;
    private TextView incomeCoinLabel;
    /**
     * Filled with setProgress(value, max); the logged-out state uses 0 of 100, and
     * setTodayEarnings uses the day's profit capped at the double limit.
     */
    private LineProgress todayIncomeProgress;
    private TextView progressMinText;
    private TextView progressMaxText;
    private TextView incomeDoubleText;
    private TextView readHbLabel;
    private TextView readAwardText;
    private Button getReadHbButton;
    private TextView incomeLabel;
    private TextView incomeAwardText;
    private Button getIncomeButton;
    private TextView generalizeLabel;
    private TextView allGeneralizeLabel;
    private TextView allGeneralizeCount;
    private TextView geLabel;
    private TextView yesterdayLabel;
    private TextView yesterdayGeneralizeCount;
    private TextView friendLabel;
    private TextView addLabel;
    private TextView addCoinCount;
    private TextView addCoinLabel;
    private LinearLayout rankLayout;
    private TextView noDataText;
    private TextView invitationText;
    private LinearLayout invitationLayout;
    private TextView collectText;
    private LinearLayout collectLayout;//收藏
    private TextView historyText;
    private LinearLayout historyLayout;
    private LinearLayout generalizeContentLayout;
    private LinearLayout generalizeTotalLayout;
    private TextView settingText;
    private LinearLayout settingLayout;//设置
    private LinearLayout generalizeLayout;
    private CircleImageView headImage;
    private TextView generalizeNoneText;
    private TextView noIncomeText;

    private TextView nicknameText;//昵称
    private RelativeLayout messageLayout;//消息
    private ImageView messageImage;//消息
    private TextView messageCountText;//消息数量
    private LinearLayout coinLayout;//我的金币
    private TextView coinText;//我的金币
    private TextView allCoinCountText;//所有金币数量
    private LinearLayout moneyLayout;//我的现金
    private TextView moneyText;//我的现金
    private TextView allMoneyText;//所有现金
    private TextView yuanText;//单位
    private ImageView bannerInviteImage;//邀请banner
    private LinearLayout headLayout;//头部用户信息布局
    /**
     * Holds only the most recently built invite-code dialog, so updateInviteCount can show its
     * result there; it stays null until the invitation row is tapped.
     */
    private InviteDialog inviteCodeDialog;//填写邀请码弹窗
    private ImageView inviteImage;//邀请图片

    /**
     * Built with this view as its callback target, so every load below reports back into the
     * setters of this class.
     */
    private UserCenterPresenter presenter;
    /**
     * Wraps todayIncomeLayout; cleared in onPause and onDestroy and restarted in onResume.
     */
    private GainerMarqueeController incomeAnimator;//收益滚动
    /**
     * Last cash amount from setWalletInfo, forwarded as the "money" extra to InviteNewActivity;
     * null until wallet info has arrived.
     */
    private String inviteMoney;

    public MainUserView(Context context) {
        super(context);
        inflateView();
        setClickListeners();
    }

    /**
     * Order matters: the layout must be inflated before findViews can find children, and the
     * marquee controller needs todayIncomeLayout, which findViews assigns.
     */
    private void inflateView() {
        inflate(getContext(), R.layout.layout_main_user_view, this);
        presenter = new UserCenterPresenter(this);
        findViews();
        incomeAnimator = new GainerMarqueeController(todayIncomeLayout);
        // Registers with a process-wide singleton; onDestroy removes it, otherwise the broadcaster
        // keeps calling update on a dead view.
        NotifyMsgBroadcaster.getInstance().addObserver(this);
        setClickListeners();
    }

    /**
     * Logged out: placeholders are shown and both reward buttons are disabled. Logged in: four
     * loads start, and their results arrive through setWalletInfo, setTodayEarnings,
     * setInviteData/showInviteNoData and setUserInfo.
     */
    public void refresh() {
        // TextUtils.isEmpty treats both null and "" as logged out, the same test checkLogin uses.
        if(TextUtils.isEmpty(AccountUtils.getAccountId())){
            nicknameText.setText("请登录");
            headImage.setImageResource(R.drawable.login_sj_white_new);
            messageCountText.setVisibility(View.GONE);

            allCoinCountText.setText("----");
            allMoneyText.setText("----");

            todayIncomeText.setText("--");
            incomeDoubleText.setText("再赚--个，可领取收益翻倍");
            progressMaxText.setText("100");
            // Empty bar whose maximum matches the "100" placed in progressMaxText just above.
            todayIncomeProgress.setProgress(0,100);
            incomeDoubleText.setText("再赚100个，可领取收益翻倍");
            // Disabling both buttons is the only guard on them, since their onClick branches check
            // neither login nor ClickUtils.
            getIncomeButton.setEnabled(false);
            getReadHbButton.setEnabled(false);
            getIncomeButton.setText("领取");
            getReadHbButton.setText("领取");

            // Hides both statistics blocks and leaves only the "none" text, whose tap goes through
            // checkLogin and so opens the login screen.
            generalizeContentLayout.setVisibility(View.GONE);
            generalizeTotalLayout.setVisibility(View.GONE);
            generalizeNoneText.setVisibility(View.VISIBLE);
        }else{
            // Login info is synced first when missing, before the nickname and avatar are read
            // from AccountUtils.
            if(LoginHelper.getInstance(getContext()).getLoginInfo() == null){
                AccountUtils.syncLoginInfo();
            }
            nicknameText.setText(AccountUtils.getNickname());
            // The same drawable serves as placeholder and error image, so a missing or failing
            // avatar URL still shows the default head; dontAnimate drops Glide's transition.
            com.bumptech.glide.Glide.with(getContext())
                    .load(AccountUtils.getAvatarUrl())
                    .placeholder(R.drawable.login_sj_white_new)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.login_sj_white_new)
                    .into(headImage);
            // Each of these four loads reports back through its own contract callback, so the
            // sections of the panel fill in independently.
            presenter.loadCoinInfo();
            presenter.loadTodayEarnings();
            presenter.loadInvite();
            presenter.loadUserInfo();
        }
    }

    /**
     * 观察者更新
     */
    @Override
    public void update(Observable observable, Object o) {
        // The argument is cast without a check, so every notification sent through this
        // broadcaster must carry a NotifyMsgEntity.
        NotifyMsgEntity entity = (NotifyMsgEntity) o;
        switch (entity.getCode()) {
            // Only code 2 reloads the panel; every other code is ignored.
            case 2:
                refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the income marquee while the host is not visible.
     */
    public void onPause(){
        incomeAnimator.clear();
    }

    public void onResume(){
        // Restarts the marquee and reloads data so that changes made on other screens, such as
        // logging in or claiming coins, show up on return.
        incomeAnimator.restart();
        refresh();
    }

    public void onStart(){

    }

    /**
     * Every clickable view is registered to this object, and onClick tells them apart by view id;
     * a view not listed here never reaches onClick.
     */
    private void setClickListeners(){
        headLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        getReadHbButton.setOnClickListener(this);
        getIncomeButton.setOnClickListener(this);
        bannerInviteImage.setOnClickListener(this);
        inviteImage.setOnClickListener(this);
        generalizeNoneText.setOnClickListener(this);
        generalizeTotalLayout.setOnClickListener(this);
        generalizeContentLayout.setOnClickListener(this);
        howMakeMoneyText.setOnClickListener(this);
    }

    /**
     * Ids with no case fall out of the switch with no effect. In branches written as
     * isValidClick() && checkLogin(), checkLogin only runs when the click gate passes, so a
     * rejected click never opens the login screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_how_make_money:
                //如何赚钱
                if(ClickUtils.isValidClick()){
                    // Opens the in-app web page with url, title and the isAddParam flag as extras;
                    // no login is required.
                    Intent webIntent = new Intent(getContext(), WebViewActivity.class);
                    webIntent.putExtra("url", "http://h5.news.example/HowToMakeMoney");
                    webIntent.putExtra("title", "如何赚钱");
                    webIntent.putExtra("isAddParam",true);
                    getContext().startActivity(webIntent);
                }
                break;
            case R.id.layout_money:
                //我的现金
                if(ClickUtils.isValidClick() && checkLogin()){
                    // UserCoinActivity serves both wallets, told apart by the "type" extra: 2 here
                    // for cash, 1 in the coin branch.
                    Intent myMoneyIntent = new Intent(getContext(), UserCoinActivity.class);
                    myMoneyIntent.putExtra("type",2);
                    getContext().startActivity(myMoneyIntent);
                }
                break;
            // Two ids share one branch and behave the same as the banner case below.
            case R.id.text_generalize_none:
            case R.id.img_invite:
                //邀请
                if(ClickUtils.isValidClick() && checkLogin()){
                    Intent inviteIntent = new Intent(getContext(), InviteNewActivity.class);
                    // inviteMoney may still be null if this tap comes before setWalletInfo has
                    // run.
                    inviteIntent.putExtra("money",inviteMoney);
                    getContext().startActivity(inviteIntent);
                }
                break;
            case R.id.layout_generalize_total:
            case R.id.layout_generalize_content:
                //进入web页面
                if(ClickUtils.isValidClick()){
                    // Both statistics blocks open the same web page and, unlike most branches,
                    // skip the login check.
                    Intent webIntent = new Intent(getContext(), WebViewActivity.class);
                    webIntent.putExtra("url", "http://h5.news.example/RecruitGrade");
                    webIntent.putExtra("title", "招募评分");
                    webIntent.putExtra("isAddParam",true);
                    getContext().startActivity(webIntent);
                }
                break;
            case R.id.layout_head:
                //头像
                if(ClickUtils.isValidClick() && checkLogin()){
                    getContext().startActivity(new Intent(getContext(), XnAccountUserInfoActivity.class));
                }
                break;
            case R.id.layout_message:
                //消息
                if(ClickUtils.isValidClick() && checkLogin()){
                    Intent intent = new Intent(getContext(), XnMessageActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.layout_coin:
                //我的金币
                if(ClickUtils.isValidClick() && checkLogin()){
                    Intent coinIntent = new Intent(getContext(), UserCoinActivity.class);
                    coinIntent.putExtra("type",1);
                    getContext().startActivity(coinIntent);
                }
                break;
            case R.id.img_banner_invite:
                //邀请
                if(ClickUtils.isValidClick() && checkLogin()){
                    Intent inviteIntent = new Intent(getContext(), InviteNewActivity.class);
                    inviteIntent.putExtra("money",inviteMoney);
                    getContext().startActivity(inviteIntent);
                }
                break;
            case R.id.layout_invitation:
                //邀请码
                if(ClickUtils.isValidClick() && checkLogin()){

                    // A new dialog is built on each tap and replaces the stored reference;
                    // submitting a code shows the progress dialog and asks the presenter to apply
                    // it, with the result coming back in updateInviteCount.
                    inviteCodeDialog  = new InviteDialog.Builder(getContext(),
                            new InviteDialog.InviteListener() {
                                @Override
                                public void onCodeSubmit(String code) {
                                    showProgress();
                                    presenter.loadInviteCode(code);
                                }
                            }).build();
                    inviteCodeDialog.show();
                }
                break;
            case R.id.layout_collect:
                //收藏
                if(ClickUtils.isValidClick() && checkLogin()){
                    // The transition call that follows casts the context to Activity, so this view
                    // must be created with an Activity context or the cast throws.
                    getContext().startActivity( new Intent(getContext(), FavoriteActivity.class));
                    ((Activity)getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.layout_history:
                //历史
                if(ClickUtils.isValidClick() && checkLogin()){
                    getContext().startActivity( new Intent(getContext(), HistoryReadPushActivity.class));
                    ((Activity)getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.layout_setting:
                //设置
                if(ClickUtils.isValidClick()){
                    // Settings opens without a login check, so it is reachable while logged out.
                    getContext().startActivity(new Intent(getContext(),UserSettingActivity.class));
                    ((Activity)getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.btn_get_read_hb:
                //点击获得阅读红包
                showProgress();
                // Sends the user token to the presenter; the progress dialog shown first is closed
                // through hideProgress.
                presenter.openRedPacket(AccountUtils.getUserToken());
                break;
            case R.id.btn_get_income:
                //点击获得收益
                showProgress();
                // Same pattern as the read red packet: show progress, then ask the presenter to
                // claim the reward.
                presenter.receiveReward();
                break;

        }
    }

    /**
     * 生命周期destroy
     */
    public void onDestroy() {
        // Undoes both the marquee and the observer registration made in inflateView.
        incomeAnimator.clear();
        NotifyMsgBroadcaster.getInstance().deleteObserver(this);
    }


    /**
     * Created lazily by showProgress and reused on later calls.
     */
    private WProgressDialogWithNoBg progressDialog;

    /**
     * Must run after the layout is inflated; the numeric text views get the font from the assets
     * folder through getTypeface.
     */
    private void findViews(){
        headLayout = (LinearLayout)findViewById(R.id.layout_head);

        headImage = (CircleImageView)findViewById(R.id.img_head);
        nicknameText = (TextView)findViewById(R.id.tv_nickname);
        messageLayout = (RelativeLayout) findViewById(R.id.layout_message);
        messageImage = (ImageView)findViewById(R.id.img_message);
        messageCountText = (TextView)findViewById(R.id.tv_message_count);


        coinLayout = (LinearLayout)findViewById(R.id.layout_coin);
        coinText = (TextView) findViewById(R.id.text_main_user_coin);
        allCoinCountText = (TextView)findViewById(R.id.tv_all_coin_count);
        allCoinCountText.setTypeface(getTypeface());

        moneyLayout = (LinearLayout) findViewById(R.id.layout_money);
        moneyText = (TextView) findViewById(R.id.text_money);
        allMoneyText = (TextView)findViewById(R.id.tv_all_money);
        allMoneyText.setTypeface(getTypeface());
        yuanText = (TextView)findViewById(R.id.text_yuan);

        bannerInviteImage = (ImageView)findViewById(R.id.img_banner_invite);

        invitationLayout = (LinearLayout) findViewById(R.id.layout_invitation);
        invitationText = (TextView) findViewById(R.id.tv_invitation);
        collectLayout = (LinearLayout) findViewById(R.id.layout_collect);
        collectText = (TextView) findViewById(R.id.tv_collect);
        historyLayout = (LinearLayout)findViewById(R.id.layout_history);
        historyText = (TextView)findViewById(R.id.tv_history);
        settingLayout = (LinearLayout) findViewById(R.id.layout_setting);
        settingText = (TextView) findViewById(R.id.tv_setting);

        todayIncomeLayout = (LinearLayout) findViewById(R.id.layout_today_income);
        howMakeMoneyText = (TextView) findViewById(R.id.tv_how_make_money);
        todayIncomeLabel = (TextView) findViewById(R.id.text_today_income);
        todayIncomeText = (TextView) findViewById(R.id.tv_today_income);
        todayIncomeText.setTypeface(getTypeface());
        incomeCoinLabel = (TextView) findViewById(R.id.text_income_coin);
        todayIncomeProgress = (LineProgress) findViewById(R.id.progress_today_income);
        progressMinText = (TextView) findViewById(R.id.tv_progress_min);
        progressMaxText = (TextView) findViewById(R.id.tv_progress_max);
        progressMinText.setTypeface(getTypeface());
        progressMaxText.setTypeface(getTypeface());
        incomeDoubleText = (TextView) findViewById(R.id.tv_income_double);
        incomeDoubleText.setTypeface(getTypeface());
        readHbLabel = (TextView) findViewById(R.id.text_read_hb);
        readAwardText = (TextView) findViewById(R.id.text_read_award);
        getReadHbButton = (Button) findViewById(R.id.btn_get_read_hb);
        incomeLabel = (TextView) findViewById(R.id.text_income);
        incomeAwardText = (TextView) findViewById(R.id.text_income_award);
        getIncomeButton = (Button) findViewById(R.id.btn_get_income);
        generalizeLabel = (TextView) findViewById(R.id.text_generalize);
        allGeneralizeLabel = (TextView) findViewById(R.id.text_all_generalize);
        allGeneralizeCount = (TextView) findViewById(R.id.tv_all_generalize);
        geLabel = (TextView) findViewById(R.id.text_ge);
        yesterdayLabel = (TextView) findViewById(R.id.text_yesterday);
        yesterdayGeneralizeCount = (TextView) findViewById(R.id.tv_yesterday_generalize);
        friendLabel = (TextView) findViewById(R.id.text_friend);
        addLabel = (TextView) findViewById(R.id.text_add);
        addCoinCount = (TextView) findViewById(R.id.tv_add_coin_count);
        addCoinLabel = (TextView) findViewById(R.id.text_add_coin);
        generalizeNoneText = (TextView) findViewById(R.id.text_generalize_none);
        inviteImage = (ImageView)findViewById(R.id.img_invite);
        rankLayout = (LinearLayout) findViewById(R.id.layout_rank);
        generalizeContentLayout = (LinearLayout) findViewById(R.id.layout_generalize_content);
        generalizeTotalLayout = (LinearLayout) findViewById(R.id.layout_generalize_total);
        generalizeLayout = (LinearLayout) findViewById(R.id.layout_generalize);
        noDataText = (TextView) findViewById(R.id.text_none_data);
        allGeneralizeCount.setTypeface(getTypeface());
        yesterdayGeneralizeCount.setTypeface(getTypeface());
        addCoinCount.setTypeface(getTypeface());
        noIncomeText = (TextView)findViewById(R.id.text_no_income);
    }

    /**
     * Only the two amounts are shown, exactly as given; both account ids are ignored. The cash
     * amount is also kept for the invite screen.
     */
    @Override
    public void setWalletInfo(String goldAccountId, String goldAmount, String smallAccountId, String smallAmount) {
        //设置所有金币数量
        allCoinCountText.setText(goldAmount);
        allMoneyText.setText(smallAmount);

        inviteMoney = smallAmount;
    }

    /**
     * Worked example: doubleLimit 100, dayProfit 30, isDouble "1" gives a bar of 30 of 100, "earn
     * 70 more" text and a disabled income button. With dayProfit 120 the bar is capped at 100 of
     * 100, the remainder is 0 and the button is enabled.
     */
    @Override
    public void setTodayEarnings(TodayEarningsBean.DataBean bean){
        progressMaxText.setText(String.valueOf(bean.getDoubleLimit()));
        todayIncomeText.setText(String.valueOf(bean.getDayProfit()));
        todayIncomeProgress.setProgress(Math.min(bean.getDayProfit(),bean.getDoubleLimit()),bean.getDoubleLimit());

        // The remainder is clamped at zero, so a profit above the limit never produces a negative
        // count in the message.
        int doubleLimitNum = bean.getDoubleLimit() - bean.getDayProfit() >= 0 ?
                (bean.getDoubleLimit() - bean.getDayProfit()) : 0;

        // "1" marks the doubling as available; "2" only relabels the button as claimed below and,
        // not being "1", leaves it disabled.
        boolean isGetDouble = bean.getDayProfit() >= bean.getDoubleLimit() && "1".equals(bean.getIsDouble());
        if (isGetDouble) {
            // Shown when the limit is reached and the doubling is still available.
            incomeDoubleText.setText("您已获得疯赚特权，赶快领取哦~");
        } else if ("1".equals(bean.getIsDouble())) {//可以领取收益翻倍
            // Limit not yet reached but still available, so the text shows the clamped remainder.
            incomeDoubleText.setText("再赚" + doubleLimitNum + "个，可领取疯赚特权");
        } else {//明天
            // Any isDouble value other than "1", including "2", lands here.
            incomeDoubleText.setText("小主，明天的内容更精彩哦~");
        }

        getIncomeButton.setEnabled(isGetDouble);
        // Read red packet: enabled only when the day's profit reaches readLimit and isRead is "1".
        getReadHbButton.setEnabled(bean.getDayProfit() >= bean.getReadLimit() && "1".equals(bean.getIsRead()));
        getIncomeButton.setText("2".equals(bean.getIsDouble()) ? "已领取" : "领取");
        getReadHbButton.setText("2".equals(bean.getIsRead()) ? "已领取" : "领取");

        // Badge hidden at zero or below; the text caps at "9+", so 4 shows "4" and 12 shows "9+".
        messageCountText.setVisibility(bean.getYetRead() <= 0?View.GONE:View.VISIBLE);
        messageCountText.setText(bean.getYetRead() > 9 ? "9+" : bean.getYetRead() + "");
    }

    /**
     * Reloads only when the event's type is this class's fully qualified name and its message is
     * "refresh"; other events are ignored.
     */
    @Subscribe
    public void onNext(MessageEvent event) {
        if (MainUserView.class.getName().equals(event.type) && "refresh".equals(event.message)) refresh();
    }

    /**
     * Shows the amount on the last built dialog if there is one, then reloads so setUserInfo can
     * hide the invitation row once an inviter is recorded.
     */
    @Override
    public void updateInviteCount(int amount) {
        if (inviteCodeDialog != null) {
            inviteCodeDialog.showResult(String.valueOf(amount));
        }
        refresh();
    }


    /**
     * Example: multiple 3 and base gold 10 give a "3x" title and the message "30"; the leading ""
     * turns the product into a String.
     */
    @Override
    public void showRedPacket(RedPacketBean.DataBean redPacket) {

        String title = "恭喜您获得" + redPacket.getMultiple() + "倍奖励";
        String message = "" + redPacket.getBaseGold() * redPacket.getMultiple();

        RedPacketDialog.RedPacketDialogBuilder dialog = new RedPacketDialog.RedPacketDialogBuilder(getContext(), title, message, new CallServiceListener() {
            @Override
            public void onConfirm() {
                // Confirming reloads the panel so the button states and totals reflect the opened
                // packet.
                refresh();
            }
        });

        dialog.build().show();
    }

    /**
     * Hides the whole statistics block and shows the invite banner in its place.
     */
    @Override
    public void showInviteNoData() {
        generalizeLayout.setVisibility(View.GONE);
        bannerInviteImage.setVisibility(View.VISIBLE);
    }

    /**
     * Zero friends gives the same layout as showInviteNoData plus the "none" text; otherwise
     * totals are shown and the ranking is rebuilt.
     */
    @Override
    public void setInviteData(InviteBean.DataBean bean) {
        if(bean.getFriendTotalCount() == 0){
            generalizeNoneText.setVisibility(View.VISIBLE);
            generalizeTotalLayout.setVisibility(View.GONE);
            generalizeContentLayout.setVisibility(View.GONE);
            generalizeLayout.setVisibility(View.GONE);

            bannerInviteImage.setVisibility(View.VISIBLE);
        }else{
            generalizeLayout.setVisibility(View.VISIBLE);
            generalizeTotalLayout.setVisibility(View.VISIBLE);

            bannerInviteImage.setVisibility(View.GONE);
            generalizeNoneText.setVisibility(View.GONE);

            allGeneralizeCount.setText(bean.getFriendTotalCount() + "");
            yesterdayGeneralizeCount.setText(bean.getLastProfitFriendCount() + "个");
            addCoinCount.setText(bean.getLastTotalGold() + "");

            // Cleared first so repeated refreshes do not stack duplicate rank rows.
            rankLayout.removeAllViews();
            if (bean.getShareProfitDtos() != null && bean.getShareProfitDtos().size() > 0) {
                // At most three rows, taken in list order.
                for (int i = 0; i < bean.getShareProfitDtos().size() && i < 3; i++) {
                    InviteBean.DataBean.ShareProfitDtosBean baseBean = bean.getShareProfitDtos().get(i);
                    View view = View.inflate(getContext(), R.layout.layout_rank, null);

                    TextView rankNameText = (TextView) view.findViewById(R.id.tv_rank_name);
                    TextView rankCoinText = (TextView) view.findViewById(R.id.tv_rank_coin);
                    LineProgress rankBar = (LineProgress) view.findViewById(R.id.progress_rank);

                    rankCoinText.setTypeface(getTypeface());

                    String nickName = baseBean.getName();
                    if (TextUtils.isEmpty(nickName)) nickName = "";
                    // Null or empty names become ""; names longer than five characters are cut, so
                    // "abcdefg" shows as "abcde...".
                    if (nickName.length() > 5) nickName = nickName.substring(0, 5) + "...";
                    rankNameText.setText(nickName);
                    rankCoinText.setText(baseBean.getProfit() + "");

                    // Each bar uses the friend's profit as its value and lastTotalGold, the total
                    // shown in addCoinCount, as its maximum, so 40 of 100 fills the bar by the
                    // same share.
                    rankBar.setProgress(baseBean.getProfit(), bean.getLastTotalGold());
                    // The first row keeps its default params; later rows get a 10dp top margin
                    // converted to pixels.
                    if(i > 0){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = AppUtils.dp2px(10);
                        rankLayout.addView(view,params);
                    }else{
                        rankLayout.addView(view);
                    }
                }
                // A non-empty list shows the rank rows and hides both no-data texts.
                noDataText.setVisibility(View.GONE);
                rankLayout.setVisibility(View.VISIBLE);
                noIncomeText.setVisibility(View.GONE);
                generalizeContentLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty or null list keeps the totals but swaps the ranking for the no-data
                // texts.
                generalizeContentLayout.setVisibility(View.GONE);
                noIncomeText.setVisibility(View.VISIBLE);

                noDataText.setVisibility(View.VISIBLE);
                rankLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The invite-code entry stays visible only while the user has no inviter id; once one is set,
     * the row is hidden.
     */
    @Override
    public void setUserInfo(UserInfoBean.DataBean bean) {
        if(TextUtils.isEmpty(bean.getInviteCustomerId())){
            invitationLayout.setVisibility(View.VISIBLE);
        }else{
            invitationLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Has a side effect: when logged out it opens XnCheckRegistActivity before returning false, so
     * callers only need to skip their own action.
     */
    private boolean checkLogin(){
        if(TextUtils.isEmpty(AccountUtils.getAccountId())){
            Intent loginIntent = new Intent(getContext(), XnCheckRegistActivity.class);
            getContext().startActivity(loginIntent);
            return false;
        }
        return true;
    }
    /**
     * The dialog cannot be dismissed by an outside touch, so it stays up until hideProgress runs.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = WProgressDialogWithNoBg.createDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }
    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the font file from assets on every call.
     */
    private Typeface getTypeface(){
        return Typeface.createFromAsset(getContext().getAssets(),"fonts/mui.ttf");
    }
}
