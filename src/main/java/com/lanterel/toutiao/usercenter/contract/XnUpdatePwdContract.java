/*
 * Declares the change-password contract: the model's changePassword takes the old and new
 * passwords and replies with a BaseEntity, while the view and presenter declare no methods.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnUpdatePwdActivity;
import com.lanterel.toutiao.usercenter.data.PasswordRepositoryImpl;

public interface XnUpdatePwdContract {

    interface XnUpdatePwdView extends BaseView {

    }

    interface XnUpdatePwdModel extends BaseModel {
        /**
         * Both passwords are sent in one request.
         */
        void changePassword(String oldPwd, String newPwd, EntitySubscriber<BaseEntity> subscriber);
    }

    abstract class XnUpdatePwdPresenter extends BasePresenter<XnUpdatePwdActivity, PasswordRepositoryImpl> {
    }
}
