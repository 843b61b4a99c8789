/*
 * Declares the message-list contract: a paged fetch filtered by message status, and a status
 * update for one message id, both replying with a MessageListBean.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnMessageActivity;
import com.lanterel.toutiao.usercenter.bean.MessageListBean;
import com.lanterel.toutiao.usercenter.data.MessageRepositoryImpl;

public interface XnMessageContract {

    interface XnMessageView extends BaseView {

    }

    interface XnMessageModel extends BaseModel {
        /**
         * The status filter is a string, and paging uses pageNum and pageSize.
         */
        void getMessageList(String msgStatus, int pageNum, int pageSize, EntitySubscriber<MessageListBean> subscriber);

        /**
         * The status update replies with the same list type as the fetch.
         */
        void updateMessageStatus(String msgId, String status, EntitySubscriber<MessageListBean> subscriber);
    }

    abstract class XnMessagePresenter extends BasePresenter<XnMessageActivity, MessageRepositoryImpl> {
    }
}
