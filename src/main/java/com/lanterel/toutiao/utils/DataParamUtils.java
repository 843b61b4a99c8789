/*
 * Builds the string values that requests and web pages carry about the install, user, device and
 * network, each read fresh on every call from resources, AccountUtils, system settings or
 * NetworkUtils. Several values are aliases of one another (qid, data param and q param are all the
 * channel; imei and device code are the Android id), and a missing value is usually the text
 * "null" rather than a Java null.
 */
package com.lanterel.toutiao.utils;

import android.net.Uri;
import android.provider.Settings;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.R;

/**
 * Device and app parameters that requests carry.
 */
public class DataParamUtils {

    /**
     * The distribution channel the app was built for.
     */
    public static String getChannel() {
        // Read from a string resource, so it is fixed for each build.
        return AppUtils.getContext().getString(R.string.app_channel);
    }

    /**
     * The client parameters that the share pages read (xn_data): channel, user and invite code.
     */
    public static String getShareData() {
        // Uri.encode escapes the whole query, its & and = included, so it travels as one parameter
        // value.
        return Uri.encode("channel=" + getChannel() + "&customerId=" + AccountUtils.getCustomerId()
                + "&inviteCode=" + AccountUtils.getInviteCode());
    }

    /**
     * The installed app's version name.
     */
    public static String getAppVersionName() {
        return com.lanterel.common.utils.StringUtils.getVersionName(AppUtils.getContext());
    }

    /**
     * The install channel id that requests carry as qid.
     */
    public static String getQid() {
        return getChannel();
    }

    /**
     * No phone identifiers are read; the device is known by its Android id.
     */
    public static String getImei() {
        return getAndroidId();
    }

    public static String getMac() {
        // Always the four-letter text "null", which the other getters here also use for an absent
        // value.
        return "null";
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "null" : id;
    }

    /**
     * The logged-in user's id, or "null".
     */
    public static String getTtloginid() {
        String id = AccountUtils.getCustomerId();
        return id == null || id.isEmpty() ? "null" : id;
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetType() {
        String type = NetworkUtils.getNetworkType(AppUtils.getContext());
        // NetworkUtils gives "" when offline, which is sent as "none".
        return type.isEmpty() ? "none" : type;
    }

    public static String getCityCode() {
        return AppConfig.city == null ? "null" : AppConfig.city;
    }

    /**
     * Whether this is the first start of the install; the app does not track it, so "0".
     */
    public static String getIsf() {
        return "0";
    }

    /**
     * Whether the page was opened from a push; the app does not track it, so "0".
     */
    public static String getIsPush(String url) {
        // The url is not read.
        return "0";
    }

    /**
     * The app parameter the h5 pages take: the install channel.
     */
    public static String getDataParam() {
        return getQid();
    }

    /** The device's code for the reward requests: its Android id. */
    public static String getDeviceCode() {
        return getAndroidId();
    }

    /** Requests are worth making only with a network. */
    public static boolean canRequest() {
        return NetworkUtils.isNetworkAvailable(AppUtils.getContext());
    }

    /** The q parameter of the invite links: the install channel id. */
    public static String getQParam() {
        return getQid();
    }

    /** The logged-in user's id, or "". */
    public static String getUid() {
        // Unlike getTtloginid, no "null" text is put in for a missing id.
        return AccountUtils.getCustomerId();
    }

    public static String getVersion() {
        return getAppVersionName();
    }
}
