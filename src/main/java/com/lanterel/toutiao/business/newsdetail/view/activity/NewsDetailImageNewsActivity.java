/*
 * Reuses the whole news detail screen, switching only the bottom bar's night mode back off after
 * the parent has turned it on.
 */
package com.lanterel.toutiao.business.newsdetail.view.activity;

import android.os.Bundle;

/**
 * The detail screen of a picture story: its bar keeps the dark picture style.
 */
public class NewsDetailImageNewsActivity extends NewsDetailHardwareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomBar.setNightMode(false);
    }
}
