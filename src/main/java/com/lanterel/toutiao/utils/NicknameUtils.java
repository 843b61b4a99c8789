/*
 * Turns null into "" and cuts a trimmed name to its first 16 chars: a 20-char name keeps 16, a
 * 10-char name is unchanged.
 */
package com.lanterel.toutiao.utils;

/**
 * Nicknames that third-party platforms give, made fit for an account: trimmed, at most 16
 * characters (the server's limit).
 */
public class NicknameUtils {

    private static final int MAX_LENGTH = 16;

    public static String format(String nickname) {
        if (nickname == null) {
            return "";
        }
        String name = nickname.trim();
        return name.length() > MAX_LENGTH ? name.substring(0, MAX_LENGTH) : name;
    }
}
