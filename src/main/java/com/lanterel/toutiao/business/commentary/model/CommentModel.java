/*
 * Contract for loading a comment's replies page by page, with results delivered through a
 * ResponseCallback rather than returned.
 */
package com.lanterel.toutiao.business.commentary.model;

import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.common.net.http.ResponseCallback;

/**
 * Loads the replies to a comment, page by page (newKey/endKey page the list).
 */
public interface CommentModel {

    void loadReviews(CommentInfo commentInfo, String newKey, String endKey, ResponseCallback callback);
}
