package com.lanterel.toutiao.utils;

import android.net.Uri;

import com.lanterel.toutiao.R;

/**
 * Device and app parameters that requests carry.
 */
public class DataParamUtils {

    /**
     * The distribution channel the app was built for.
     */
    public static String getChannel() {
        return AppUtils.getContext().getString(R.string.app_channel);
    }

    /**
     * The client parameters that the share pages read (xn_data): channel, user and invite code.
     */
    public static String getShareData() {
        return Uri.encode("channel=" + getChannel() + "&customerId=" + AccountUtils.getCustomerId()
                + "&inviteCode=" + AccountUtils.getInviteCode());
    }

    /**
     * The installed app's version name.
     */
    public static String getAppVersionName() {
        return com.lanterel.common.utils.StringUtils.getVersionName(AppUtils.getContext());
    }
}
