/*
 * One static flag, shared by every share sheet in the process.
 */
package com.lanterel.toutiao.business.share.view.state;

/**
 * Whether the item of the open share sheet is a favourite.
 */
public class FavoriteShareState {

    public static boolean favorited;
}
