/*
 * Adds up bytes on disk by walking folders recursively, and turns a byte count into a short label
 * with two decimals.
 */
package com.lanterel.common.util.file;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of files and folders on disk, and their display as text.
 */
public class FileSizeUtils {

    /**
     * The bytes of a file, or of everything under a folder; 0 for null or a missing path.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // A folder's size is the sum of its children, found depth first. A folder that cannot be
        // listed counts as 0.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * "0M" for nothing, else in K below a megabyte, M below a gigabyte, then G.
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0M";
        }
        // Example: 1536 bytes gives "1.50K" and 5242880 bytes gives "5.00M". Locale.US keeps the
        // dot as the decimal separator on every device.
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }
}
