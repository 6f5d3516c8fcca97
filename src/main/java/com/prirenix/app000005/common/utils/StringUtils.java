/*
 * Null-tolerant string helpers: a whitespace-only check, plus UTF-8 URL encoding and decoding that
 * return an empty string for null input.
 */
package com.prirenix.app000005.common.utils;

import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtils {

    public static boolean isBlank(@Nullable String text) {
        int i;
        if (text != null) {
            for (i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    break;
                }
            }
            // i equals the length only when the loop found no non-whitespace character, so "" and
            // "  " give true, " a" gives false, and null also gives true.
            i = i == text.length() ? 0 : 1;
        } else {
            i = 0;
        }
        return i == 0;
    }

    public static String urlEncode(@Nullable String str) {
        String ret = "";
        if (str != null) {
            try {
                // Form encoding, so a space becomes "+" and "a&b" becomes "a%26b".
                ret = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // falls back to an empty string
            }
        }
        return ret;
    }

    public static String urlDecode(@Nullable String str) {
        String ret = "";
        if (str != null) {
            try {
                // URLDecoder throws IllegalArgumentException for a malformed escape such as "%zz",
                // and that exception is not caught here.
                ret = URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // falls back to an empty string
            }
        }
        return ret;
    }
}
