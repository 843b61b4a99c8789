/*
 * Gives the comment dialog the news type its comments are sent with and the holder info of the
 * news item.
 */
package com.lanterel.toutiao.common.view.widget;

import com.lanterel.toutiao.business.newstopic.bean.NewsCommentHolderInfo;

/**
 * A page that comments are written on: the news type comments are sent with and the news they
 * belong to.
 */
public interface CommentDialogHolderView {

    String getCommentNewsType();

    NewsCommentHolderInfo getNewsCommentHolderInfo();
}
