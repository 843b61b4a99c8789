/*
 * Percent-encodes text for use as a value in a link, taking UTF-8 bytes.
 */
package com.lanterel.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodings of values that go into links.
 */
public class EncodeUtils {

    /** The text URL-encoded as UTF-8; null becomes "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run. URLEncoder writes
            // spaces as "+".
            throw new IllegalStateException(e);
        }
    }
}
