/*
 * Drives the task center widget. Each public method sends one TaskRepositoryImpl request through
 * the inherited model and pushes the answer to the inherited view. Sign info, gold sum, task list
 * and invite-code results go to view setters and their failures to toasts, while the two
 * treasure-box calls show or reset a box notice and ignore failures. signIn chains two more
 * requests, sign info and gold sum, before it shows its own dialog. model and view come from bind
 * in the constructor, so no method works before it has run.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.taskcenter.bean.GoldSumBean;
import com.lanterel.toutiao.taskcenter.bean.SignBean;
import com.lanterel.toutiao.taskcenter.bean.TaskListBean;
import com.lanterel.toutiao.usercenter.bean.BoxCoinInfo;
import com.lanterel.toutiao.usercenter.bean.BoxCountDownInfo;
import com.lanterel.toutiao.usercenter.bean.InviteCodeBean;
import com.lanterel.toutiao.usercenter.contract.WidgetContract;
import com.lanterel.toutiao.usercenter.data.TaskRepositoryImpl;
import com.lanterel.toutiao.usercenter.widget.SignInDialogController;
import com.lanterel.toutiao.usercenter.widget.TaskCenterView;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ToastUtils;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

/**
 * Presenter for the task center widget, backed by TaskRepositoryImpl. Most failures are shown as
 * toasts through the view.
 */
public class TaskCenterPresenter extends WidgetContract.WidgetPresenter {

    /**
     * The newest confirmation dialog; the click listener created with each dismisses its own.
     */
    SignInDialogController dialog;

    public TaskCenterPresenter(TaskCenterView view) {

        // bind pairs the view with a new TaskRepositoryImpl, so each presenter owns its own
        // repository.
        bind(view, new TaskRepositoryImpl());
    }

    /**
     * loadFlag is passed to setSignData unchanged, and signBean is forwarded even when null.
     */
    public void loadSignInfo(String customerId, String appStage, final boolean loadFlag) {

        // No progress indicator is shown or hidden here, unlike in redeemInviteCode.
        model.getSignInfo(customerId, appStage, new EntitySubscriber<SignBean>() {
            @Override
            public void onSuccess(SignBean signBean) {

                view.setSignData(signBean, loadFlag);
            }

            @Override
            public void onFailure(String errMsg) {

                // Server error text is shown as given; a request error shows fixed text instead.
                view.showToast(errMsg);
            }

            @Override
            public void onRequestError() {

                view.showToast("网络异常");
            }
        });
    }


    /**
     * Opens the box treasureBoxId for the stored account. A null body or null data ends the
     * callback without changing the view.
     */
    public void loadBoxCoinInfo(String treasureBoxId, String appStage) {

        // Both ids are read from AccountUtils at call time, so they match whatever account is
        // saved at that moment.
        String accountId = AccountUtils.getAccountId();
        String userId = AccountUtils.getUserId();
        // The two date arguments are constant strings sent with every call. accountId and userId
        // carry the same stored customer id, because AccountUtils answers both with getCustomerId.
        model.openBox("2017-01-01", "2018-01-04", treasureBoxId, accountId, userId, appStage, new EntitySubscriber<BoxCoinInfo>() {
            @Override
            public void onSuccess(BoxCoinInfo bean) {

                // Both levels are checked before data is read, because getData would throw on a
                // null bean.
                if (bean == null || bean.getData() == null) return;

                BoxCoinInfo.DataBean data = bean.getData();
                // Only a continuing box shows the tip dialog with its id, time and amount;
                // otherwise the notice is reset. Failures leave the view untouched.
                if (data.getIsContinue()) {
                    view.showTipDialog(data.getTreasureId(), data.getEfficientTime(), data.getAmount());
                } else {
                    view.hideBoxIfNeeded();
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }

            @Override
            public void onRequestError() {

            }
        });
    }

    /**
     * Fetches the coin total for accountId and passes the whole bean, null included, to
     * setGoldSum; signIn calls it with the stored account id after a sign-in.
     */
    public void loadGoldSum(String accountId) {

        model.getGoldSum(accountId, new EntitySubscriber<GoldSumBean>() {
            @Override
            public void onSuccess(GoldSumBean bean) {

                view.setGoldSum(bean);
            }

            @Override
            public void onFailure(String errMsg) {

                view.showToast(errMsg);
            }

            @Override
            public void onRequestError() {

                view.showToast("网络异常");
            }
        });
    }

    /**
     * Asks for the current box countdown. For example, isContinue true with time 30 calls
     * showRewardNotice(id, 30), time 0 calls onTaskCompleted(id), and isContinue false broadcasts
     * 302 and resets the notice.
     */
    public void loadBoxCountDown(String appStage) {

        String accountId = AccountUtils.getAccountId();
        // Only the account id identifies the user here, sent with the app stage and two constant
        // date strings.
        model.getBoxCountDown(appStage, accountId, "2017-01-01", "2018-01-01", new EntitySubscriber<BoxCountDownInfo>() {
            @Override
            public void onSuccess(BoxCountDownInfo bean) {

                // Same guard as in loadBoxCoinInfo: a missing body or missing data changes
                // nothing.
                if (bean == null || bean.getData() == null) return;

                BoxCountDownInfo.DataBean data = bean.getData();
                // A positive time shows a countdown notice for the box. Zero or a negative time
                // runs onTaskCompleted instead.
                int time = data.getEfficlientTime();
                if (data.isContinue()) {
                    if (time > 0) {
                        view.showRewardNotice(data.getTreasureBoxId(), time);
                    } else {
                        view.onTaskCompleted(data.getTreasureBoxId());
                    }
                } else {
                    // A box that does not continue broadcasts code 302 before the notice is reset.
                    NotifyMsgBroadcaster.getInstance().notifyCode(302);
                    view.hideBoxIfNeeded();
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }

            @Override
            public void onRequestError() {

            }
        });
    }

    /**
     * money is only shown in the dialog and never sent; customerId and appStage are used again in
     * the reload after a success.
     */
    public void signIn(final String customerId, final String appStage, final String money) {

        model.signIn(customerId, appStage, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {


                // On success the sign info and gold sum are reloaded before the confirmation
                // dialog with money is shown.
                loadSignInfo(customerId, appStage, true);
                // Both reloads are only started, not awaited, so the dialog below appears without
                // waiting for their answers.
                loadGoldSum(AccountUtils.getAccountId());
                // Every success creates a new dialog and replaces the field with it; each dialog's
                // button dismisses that dialog, not a newer one.
                final SignInDialogController[] shown = new SignInDialogController[1];
                // The dialog takes view.getContext(), so it is built from the view's current
                // context each time a sign-in succeeds.
                dialog = new SignInDialogController.SignInDialog(view.getContext(), money, "确定", new SignInDialogController.OnNextClickListener() {
                    @Override
                    public void onNextClick() {

                        // The one-element array lets the anonymous listener reach the controller
                        // that is created only after the listener exists.
                        shown[0].dismiss();
                    }
                }).createController();
                // Set before show(), so any click on the button finds the controller in shown[0].
                shown[0] = dialog;
                dialog.show();
            }

            @Override
            public void onFailure(String errMsg) {

                view.showToast(errMsg);
            }

            @Override
            public void onRequestError() {

                view.showToast("网络异常");
            }
        });
    }

    /**
     * Passes the task list bean, even a null one, to setTaskList.
     */
    public void loadTaskList() {

        model.getTaskList(new EntitySubscriber<TaskListBean>() {
            @Override
            public void onSuccess(TaskListBean bean) {

                view.setTaskList(bean);
            }

            @Override
            public void onFailure(String errMsg) {

                view.showToast(errMsg);
            }

            @Override
            public void onRequestError() {

                view.showToast("网络异常");
            }
        });
    }

    /**
     * Every callback first hides the progress indicator; only a success with data opens the amount
     * dialog.
     */
    public void redeemInviteCode(String code) {

        model.submitTaskInviteCode(code, new EntitySubscriber<InviteCodeBean>() {
            @Override
            public void onSuccess(InviteCodeBean bean) {

                view.hideProgress();
                // hideProgress runs before the null check, so the progress indicator always
                // clears.
                if (bean == null || bean.getData() == null) return;
                view.showAmountDialog(bean.getData().getAmount());
            }

            @Override
            public void onFailure(String errMsg) {

                view.hideProgress();
                // Errors here go through ToastUtils rather than the view's showToast.
                ToastUtils.show(errMsg);
            }

            @Override
            public void onRequestError() {

                view.hideProgress();
                ToastUtils.show("网络异常");
            }
        });
    }
}
