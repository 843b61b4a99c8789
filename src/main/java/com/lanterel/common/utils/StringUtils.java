/*
 * Helpers for building requests: lenient number parsing, request ids and times, and device and app
 * facts read from Android. It also builds an MD5 request signature and turns a URL into the keys
 * and file names used for cached or downloaded pages.
 */
package com.lanterel.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 0 when the text is not a whole number.
     */
    public static int toInt(String text) {
        // Catching RuntimeException also covers null text (trim throws) and numbers out of range.
        // So " 42 " gives 42, while null, "4.2" or "99999999999" give 0.
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Same rules as toInt over the long range: spaces are trimmed, and anything unparsable, null
     * included, gives 0.
     */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A new id for each request.
     */
    public static String getSerialNumber() {
        // A random UUID with its dashes removed: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getRequestTime() {
        // Local device time to the second as 14 digits, year first. A formatter is made on each
        // call because SimpleDateFormat cannot be shared across threads.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null; it becomes "" so callers can concatenate it, and
        // StringChecker.isValid can still reject it.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The store the app was installed from, "" when unknown.
     */
    public static String getMarketName(Context context) {
        // getInstallerPackageName returns null for an app that was not installed through a store.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPhoneModels() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * The request signature: the lowercase hex MD5 of the params as key=value pairs sorted by key,
     * joined with "&", followed by "&key=" and the sign key.
     */
    public static String getSign(Map<String, String> params, String signKey) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the keys, so the caller's map order does not change the
        // signature. For example, {b=2, a=1} with key "k" hashes "a=1&b=2&key=k".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(signKey);
        return md5(text.toString());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives the unsigned byte, so each byte prints as two hex digits
                // and the result is always 32 characters long.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The installed app's version name, "" when unknown.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The name a downloaded file of this URL is stored under: the MD5 of the URL.
     */
    public static String toFileName(String url) {
        return md5(url == null ? "" : url);
    }

    /**
     * The url without its query and fragment, so one page has one key whatever is appended.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        // Both the query mark and the fragment mark are searched for, and whichever comes first
        // ends the kept part. "a/b?x#y" and "a/b#y?x" both give "a/b".
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * The id of a news or video page: the last part of its path without the extension, e.g.
     * "http://host/video/20180101/v123.html?x=1" gives "v123".
     */
    public static String extractId(String url) {
        String path = normalizeUrl(url);
        // This keeps everything after the last slash. With no slash the whole path is kept, and a
        // path ending in a slash gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 instead of >= 0 keeps a name that starts with a dot, such as ".v1", whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
