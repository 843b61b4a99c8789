/*
 * Lists the task-center requests, each delivering its reply to an EntitySubscriber: sign-in info
 * and signing in, the gold total, the treasure-box countdown and box opening, the task list, and
 * invite-code submission. The abstract presenter pairs TaskCenterView as its view with
 * TaskRepositoryImpl as its model, and it declares no methods of its own.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.taskcenter.bean.GoldSumBean;
import com.lanterel.toutiao.taskcenter.bean.SignBean;
import com.lanterel.toutiao.taskcenter.bean.TaskListBean;
import com.lanterel.toutiao.usercenter.bean.BoxCoinInfo;
import com.lanterel.toutiao.usercenter.bean.BoxCountDownInfo;
import com.lanterel.toutiao.usercenter.bean.InviteCodeBean;
import com.lanterel.toutiao.usercenter.data.TaskRepositoryImpl;
import com.lanterel.toutiao.usercenter.widget.TaskCenterView;

public interface WidgetContract {

    interface WidgetView extends BaseView {

    }

    interface WidgetModel extends BaseModel {
        /**
         * getSignInfo and signIn take the same customer id and app stage, so one pair of values
         * serves both the read and the write.
         */
        void getSignInfo(String customerId, String appStage, EntitySubscriber<SignBean> subscriber);

        void getGoldSum(String customerId, EntitySubscriber<GoldSumBean> subscriber);

        void getBoxCountDown(String appStage, String customerId, String beginTime, String endTime,
                             EntitySubscriber<BoxCountDownInfo> subscriber);

        /**
         * openBox repeats the countdown's time window and adds a box id and a from-account id.
         * appStage comes first in getBoxCountDown but last here, so the arguments must be passed
         * by position with care.
         */
        void openBox(String beginTime, String endTime, String treasureBoxId, String customerInfoId,
                     String fromAccountId, String appStage, EntitySubscriber<BoxCoinInfo> subscriber);

        void signIn(String customerId, String appStage, EntitySubscriber<BaseEntity> subscriber);

        void getTaskList(EntitySubscriber<TaskListBean> subscriber);

        void submitTaskInviteCode(String inviteCode, EntitySubscriber<InviteCodeBean> subscriber);
    }

    abstract class WidgetPresenter extends BasePresenter<TaskCenterView, TaskRepositoryImpl> {
    }
}
