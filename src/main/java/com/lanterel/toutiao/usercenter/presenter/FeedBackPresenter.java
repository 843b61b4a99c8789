/*
 * Sends user feedback and drives the loading state of the feedback screen. submitFeedback shows
 * loading before the request. Each of the three callbacks then hides progress. Only success closes
 * the page; a failure shows the error code and a request error shows a network message.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.FeedBackActivity;
import com.lanterel.toutiao.usercenter.contract.FeedBackContract;
import com.lanterel.toutiao.usercenter.data.FeedBackRepositoryImpl;
import com.lanterel.toutiao.utils.AppUtils;

/**
 * Binds the feedback screen to FeedBackRepositoryImpl. Feedback is sent through
 * model.submitFeedback with the phone and content.
 */
public class FeedBackPresenter extends FeedBackContract.FeedBackPresenter {


    /**
     * bind attaches the view and a new repository, so it must run before submitFeedback uses view
     * or model.
     */
    public FeedBackPresenter(FeedBackActivity view) {
        bind(view, new FeedBackRepositoryImpl());
    }

    @Override
    public void submitFeedback(String phone,String content) {
        // Paired with the hideProgress call in each callback; a new outcome callback needs one
        // too.
        view.showLoading();
        model.submitFeedback(phone,content, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                AppUtils.showToast("反馈成功");
                view.hideProgress();
                view.closePage();
            }

            @Override
            public void onFailure(String errorCode) {
                // The error code string itself is shown as the message; no mapping happens here.
                view.showMessage(errorCode);
                view.hideProgress();
            }

            @Override
            public void onRequestError() {
                view.showMessage("网络异常");
                view.hideProgress();
            }
        });
    }
}
