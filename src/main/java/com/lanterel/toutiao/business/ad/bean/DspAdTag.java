package com.lanterel.toutiao.business.ad.bean;

/**
 * The ad a page was opened for (carried to downloads the page starts).
 */
public class DspAdTag {
}
