package com.lanterel.toutiao.utils;

import android.content.Context;

import com.lanterel.toutiao.AppInstance;

public class AppUtils {

    public static Context getContext() {
        return AppInstance.getInstance().getContext();
    }
}
