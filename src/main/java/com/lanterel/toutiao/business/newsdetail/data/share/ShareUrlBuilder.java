package com.lanterel.toutiao.business.newsdetail.data.share;

import android.content.Context;
import android.net.Uri;

import com.lanterel.toutiao.utils.DataParamUtils;

/**
 * The parameters a shared link carries (a query string without '?'): the item's type and the
 * client parameters that the share pages read.
 */
public class ShareUrlBuilder {

    public ShareUrlBuilder(Context context) {
    }

    public String buildParams(String type) {
        return "type=" + Uri.encode(type == null ? "" : type) + "&xn_data=" + DataParamUtils.getShareData();
    }
}
