/*
 * Joins qid, uid and newstype into one query string, turning a null customer id or a null news
 * type into an empty value.
 */
package com.lanterel.toutiao.business.newsdetail.data.share;

import android.content.Context;

import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.DataParamUtils;

/**
 * The query a shared link carries: who shared it, from which channel, and the news type.
 */
public class ShareUrlBuilder {

    public ShareUrlBuilder(Context context) {
    }

    public String buildParams(String newsType) {
        String customerId = AccountUtils.getCustomerId();
        // For example, with no customer id and newsType "1" the result is "qid=Q&uid=&newstype=1",
        // where Q is whatever getQid returns.
        return "qid=" + DataParamUtils.getQid()
                + "&uid=" + (customerId == null ? "" : customerId)
                + "&newstype=" + (newsType == null ? "" : newsType);
    }
}
