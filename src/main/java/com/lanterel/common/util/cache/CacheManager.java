/*
 * Removes every subfolder of the cache folder together with all its contents. Top-level plain
 * files stay in place for CacheHelper.
 */
package com.lanterel.common.util.cache;

import android.content.Context;

import java.io.File;

/**
 * The caches that libraries keep in folders under the app's cache folder (images, web pages).
 */
public class CacheManager {

    public static void clear(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        // Children go first because File.delete only removes a folder once it is empty. A null
        // listing, as for a plain file, goes straight to deleting the entry itself.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
