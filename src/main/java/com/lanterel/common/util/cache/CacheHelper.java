/*
 * Empties the cache folder of its top-level plain files and leaves its subfolders to CacheManager.
 */
package com.lanterel.common.util.cache;

import android.content.Context;

import java.io.File;

/**
 * The app's cached objects: the plain files in its cache folder (see common.utils.cache.CacheUtils).
 */
public class CacheHelper {

    public static void clear(Context context) {
        File[] files = context.getCacheDir().listFiles();
        // listFiles returns null when the folder cannot be listed; there is then nothing to
        // delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
