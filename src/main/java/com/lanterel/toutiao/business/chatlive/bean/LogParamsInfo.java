package com.lanterel.toutiao.business.chatlive.bean;

/**
 * Log parameters of a live room visit.
 */
public class LogParamsInfo {
}
