/*
 * Version-check response: the BaseEntity status plus one DataBean holding the check code and the
 * newest release's name, title, description and download address.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * Answer of the version check.
 */
public class UpdateInfoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * checkCode is what UpdatePresenter acts on: 1001 the app is too old and must update (silent
     * download, then a forced dialog), 1002 a newer version exists, 1000 or less nothing to do.
     * The other fields describe the newest version.
     */
    public static class DataBean {

        /**
         * Read as a plain int; this class does not limit it to the listed codes.
         */
        private int checkCode;
        private String versionName;
        private String title;
        private String description;
        /**
         * The kind of value ApkNotifier.startDownload takes as its url, from which it builds the
         * saved APK's file name.
         */
        private String downloadUrl;

        public int getCheckCode() {
            return checkCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
