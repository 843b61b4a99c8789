/*
 * Response envelope from BaseEntity whose data field holds the ReviewInfo of a comment load or
 * post.
 */
package com.lanterel.toutiao.business.commentary.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * The answer of a comment request: a page of comments, or the comment just posted.
 */
public class ReviewResponseInfo extends BaseEntity {

    private ReviewInfo data;

    public ReviewInfo getData() {
        return data;
    }
}
