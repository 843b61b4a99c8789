/*
 * Covers profile editing: it updates the nickname and avatar URL, and it uploads an avatar image
 * while showing progress through a ProgressView.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnAccountUserInfoActivity;
import com.lanterel.toutiao.usercenter.data.OssUploadRepositoryImpl;

public interface XnAccountUserInfoContract {

    interface XnAccountUserInfoView extends BaseView {

    }

    interface XnAccountUserInfoModel extends BaseModel {
        void updateNickAndAvatar(String imageUrl, String nickName, EntitySubscriber<BaseEntity> subscriber);

        /**
         * initOssAndUpload takes a bucket, key and secret with the path, while uploadHeadPic takes
         * only a bucket and a path.
         */
        void initOssAndUpload(String bucket, String key, String secret, String path, ProgressView progressView);

        void uploadHeadPic(String bucketName, String filePath, ProgressView progressView);
    }

    abstract class XnAccountUserInfoPresenter extends BasePresenter<XnAccountUserInfoActivity, OssUploadRepositoryImpl> {
        /**
         * Same order as the model's updateNickAndAvatar: the image URL first, then the name.
         */
        public abstract void updateNickAndAvatar(String avatarUrl, String name);

        /**
         * Mirrors the four strings of initOssAndUpload but has no ProgressView parameter.
         */
        public abstract void uploadAvatar(String bucket, String keyId, String secret, String path);
    }
}
