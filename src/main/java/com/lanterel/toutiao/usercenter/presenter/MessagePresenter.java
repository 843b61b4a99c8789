/*
 * Loads pages of messages and updates message status through MessageRepositoryImpl, passing each
 * result to the bound activity. The callbacks capture the loadMore and type arguments and hand
 * them back with the data, so the view can tell which call a result belongs to.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.XnMessageActivity;
import com.lanterel.toutiao.usercenter.bean.MessageListBean;
import com.lanterel.toutiao.usercenter.contract.XnMessageContract;
import com.lanterel.toutiao.usercenter.data.MessageRepositoryImpl;

public class MessagePresenter extends XnMessageContract.XnMessagePresenter {

    public MessagePresenter(XnMessageActivity viewIn) {

        bind(viewIn, new MessageRepositoryImpl());
    }

    /**
     * pageNum and pageSize go to the repository unchanged. loadMore is only handed back to
     * onDataLoaded with the result.
     */
    public void loadMessageList(String msgStatus, int pageNum, int pageSize, final boolean loadMore) {

        model.getMessageList(msgStatus, pageNum, pageSize, new EntitySubscriber<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean bean) {

                view.hideLoading();

                // A null bean or null data drops the result after loading is hidden, and
                // onDataLoaded is not called.
                if (bean == null || bean.getData() == null) return;

                view.onDataLoaded(bean.getData(), loadMore);
            }

            @Override
            public void onFailure(String errMsg) {

                view.hideLoading();
                view.showMessage(errMsg);
            }

            @Override
            public void onRequestError() {

                view.hideLoading();
                view.showMessage("网络异常");
            }
        });
    }

    /**
     * type is final so the success callback can return it with the refreshed data.
     */
    public void updateMessageStatus(String msgIds, final String type) {

        model.updateMessageStatus(msgIds, type, new EntitySubscriber<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean bean) {

                view.hideLoading();

                // Only the bean is checked here, so onDataRefreshed can receive null data.
                // loadMessageList, by contrast, returns early when its data is null.
                if (bean == null) return;

                view.onDataRefreshed(bean.getData(), type);
            }

            @Override
            public void onFailure(String errMsg) {

                view.hideLoading();
                view.showMessage(errMsg);
            }

            @Override
            public void onRequestError() {

                view.hideLoading();
                view.showMessage("网络异常");
            }
        });
    }
}
