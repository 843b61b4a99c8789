/*
 * Two public, mutable static tag strings, both starting as "video".
 */
package com.lanterel.toutiao.business.video.view.widget;

/**
 * The tags of the video tab.
 */
public class VideoTabTags {
    public static String parentTag = "video";
    public static String subTag = "video";
}
