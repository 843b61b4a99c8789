/*
 * Declares the registration check: checkPhoneNumber asks about a phone number, and authLogin sends
 * an auth type, an open id and profile fields and replies with a UserInfoBean.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CheckPhoneNumBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.usercenter.data.PhoneCheckRepositoryImpl;

public interface XnCheckRegistContract {

    interface XnCheckRegistView extends BaseView {

    }

    interface XnCheckRegistModel extends BaseModel {
        void checkPhoneNumber(String phoneNumber, EntitySubscriber<CheckPhoneNumBean> subscriber);

        /**
         * Eight values go in a fixed order ahead of the subscriber: auth type, open id, nickname,
         * head image URL, sex, then country, province and city.
         */
        void authLogin(int authType, String openId, String nickName, String headUrl, int sex,
                       String country, String province, String city, EntitySubscriber<UserInfoBean> subscriber);
    }

    /**
     * Declares no methods beyond those of BasePresenter.
     */
    abstract class XnCheckRegistPresenter extends BasePresenter<XnCheckRegistActivity, PhoneCheckRepositoryImpl> {
    }
}
