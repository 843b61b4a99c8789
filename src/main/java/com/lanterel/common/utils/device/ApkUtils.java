/*
 * Works on APK files by path. The package manager parses the archive to judge validity and read
 * the version, and install hands the file to whichever activity handles the package MIME type.
 */
package com.lanterel.common.utils.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lanterel.toutiao.utils.NetworkUtils;

import java.io.File;

/**
 * Downloaded APK files: reading them as packages and handing them to the system installer.
 */
public class ApkUtils {

    private static PackageInfo archiveInfo(Context context, String path) {
        // A null path, a missing file or a folder gives null without asking the package manager.
        // getPackageArchiveInfo itself returns null for a file that is not a package.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    /**
     * Whether the file parses as a package.
     */
    public static boolean isValidApk(Context context, String path) {
        return archiveInfo(context, path) != null;
    }

    /**
     * The version name inside the APK, or null when it is no package.
     */
    public static String getApkVersionName(Context context, String path) {
        PackageInfo info = archiveInfo(context, path);
        return info == null ? null : info.versionName;
    }

    /**
     * Opens the system installer on the file.
     */
    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // This flag lets a context that is not an activity, such as the application context, start
        // the installer screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A silent download may run: the device is online.
     */
    public static boolean canAutoDownload(Context context) {
        // Any connection counts; its type is not checked.
        return NetworkUtils.isNetworkAvailable(context);
    }
}
