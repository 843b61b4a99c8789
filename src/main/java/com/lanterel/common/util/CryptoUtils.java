/*
 * Hashes password text with SHA-256 into a fixed-length hex string, making a new digest on each
 * call.
 */
package com.lanterel.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a password into the form the API takes: the same input always gives the same value, so
 * the server can compare what it stored with what a later login sends.
 */
public class CryptoUtils {

    /**
     * The SHA-256 digest of the UTF-8 text, as lower-case hex; null stays null.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte prints its unsigned value as exactly two digits (-1 gives "ff"),
                // so the 32-byte digest always gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
