/*
 * Both entry points have empty bodies, so calling either does nothing in this build.
 */
package com.lanterel.toutiao.business.bindingapk;

import android.content.Context;

/**
 * Installs an APK bundled with a build flavour (R.string.banding_app_tag). This build bundles none.
 */
public class BindingApkHelper {

    public static void bindFirstApk(Context context) {
    }

    public static void bindSecondApk(Context context) {
    }
}
