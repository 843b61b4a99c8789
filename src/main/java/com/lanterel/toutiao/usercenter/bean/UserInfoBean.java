/*
 * Login and profile response: the BaseEntity status plus one DataBean of user fields.
 * AccountUtils.saveUserInfo stores customerId and accessToken only on a fresh login, and phone,
 * nickname, avatar and invite code on every save; inviteCustomerId is not stored there.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * The logged-in user, as every login call and the profile call return it.
 */
public class UserInfoBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * customerId and accessToken are what the app sends back in the customer-id and access-token
     * headers. phone is empty for a third-party account, inviteCustomerId until the user has
     * entered an inviter's code.
     */
    public static class DataBean {

        /**
         * Stored under customer_id, and AccountUtils returns that one value for the account id and
         * the user id alike.
         */
        private String customerId;
        private String accessToken;
        private String phone;
        private String nickName;
        private String headPortrait;
        private String inviteCode;
        private String inviteCustomerId;

        public String getCustomerId() {
            return customerId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getInviteCustomerId() {
            return inviteCustomerId;
        }
    }
}
