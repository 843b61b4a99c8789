/*
 * updateTheme is empty, so a theme change leaves nothing to update.
 */
package com.lanterel.toutiao.business.reward.view.controller;

/**
 * The tip button of a detail page.
 */
public class RewardController {

    public void updateTheme() {
    }
}
