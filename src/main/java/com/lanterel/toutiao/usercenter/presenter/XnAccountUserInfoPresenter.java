/*
 * Presenter for the profile editing screen, backed by OssUploadRepositoryImpl. uploadAvatar hands
 * the upload to the model with an adapter whose message callback passes the resulting object key
 * to the view. updateNickAndAvatar saves both values on the server, then stores them locally and
 * updates the view.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.XnAccountUserInfoActivity;
import com.lanterel.toutiao.usercenter.contract.ProgressView;
import com.lanterel.toutiao.usercenter.contract.XnAccountUserInfoContract;
import com.lanterel.toutiao.usercenter.data.OssUploadRepositoryImpl;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

public class XnAccountUserInfoPresenter extends XnAccountUserInfoContract.XnAccountUserInfoPresenter {

    public XnAccountUserInfoPresenter(XnAccountUserInfoActivity view) {
        bind(view, new OssUploadRepositoryImpl());
    }

    /**
     * On success the values are stored under "head_portrait" and "nick_name" before the view and
     * toast update, so later reads of local info see the new values.
     */
    @Override
    public void updateNickAndAvatar(String avatarUrl, String name) {
        model.updateNickAndAvatar(avatarUrl, name, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                AccountUtils.saveValue("head_portrait", avatarUrl);
                AccountUtils.saveValue("nick_name", name);
                view.updateUserInfo(avatarUrl, name);
                AppUtils.showToast("修改成功");
            }

            // Failure paths show the message and hide progress; the stored values stay unchanged.
            @Override
            public void onFailure(String errorCode) {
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

    /**
     * The bucket, key id, secret and file path go to the model unchanged. The adapter passed in
     * sends the string given to showMessage to saveAvatarUrl as the object key instead of
     * displaying it, and forwards hideProgress.
     */
    @Override
    public void uploadAvatar(String bucket, String keyId, String secret, String filePath) {
        model.initOssAndUpload(bucket, keyId, secret, filePath, new ProgressView() {
            @Override
            public void showMessage(String objectKey) {
                view.saveAvatarUrl(objectKey);
            }

            @Override
            public void hideProgress() {
                view.hideProgress();
            }
        });
    }
}
