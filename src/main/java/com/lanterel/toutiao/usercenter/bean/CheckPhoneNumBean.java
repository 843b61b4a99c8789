/*
 * Response of the phone check, read through getData().getLogo(). data can be null, so check it
 * before calling getLogo.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * Answer of the phone-number check. data stays null until the response sets it.
 */
public class CheckPhoneNumBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 1 when the phone number already has an account, 0 when it is new.
         */
        private int logo;

        public int getLogo() {
            return logo;
        }
    }
}
