/*
 * Four numbered position constants plus a shared, mutable current position that starts at
 * MAIN_ONE.
 */
package com.lanterel.toutiao.business.video.data.model;

public class VideoConstant {

    public static final int MAIN_ONE = 1;
    public static final int MAIN_TWO = 2;
    public static final int MAIN_THREE = 3;
    public static final int MAIN_FOUR = 4;

    public static int currentPosition = MAIN_ONE;
}
