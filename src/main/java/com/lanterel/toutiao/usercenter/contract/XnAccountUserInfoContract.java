package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnAccountUserInfoActivity;
import com.lanterel.toutiao.usercenter.data.OssUploadRepositoryImpl;

public interface XnAccountUserInfoContract {

    interface XnAccountUserInfoView extends BaseView {

    }

    interface XnAccountUserInfoModel extends BaseModel {
    }

    /**
     * User info presenter, typed to XnAccountUserInfoActivity as view and OssUploadRepositoryImpl
     * as repository.
     */
    abstract class XnAccountUserInfoPresenter extends BasePresenter<XnAccountUserInfoActivity, OssUploadRepositoryImpl> {
    }
}
