/*
 * Appends key=value pairs to a URL, using "?" before the first pair and "&" before the rest. Keys
 * and values are inserted as given, with no encoding.
 */
package com.prirenix.app000005.common.utils;

import android.util.Pair;

import java.util.HashMap;
import java.util.Set;

public class UrlParamUtils {
    private static String appendParam(String url, String key, String value) {
        // Any "?" anywhere counts, so "a?b" becomes "a?b&k=v" and "a" becomes "a?k=v".
        if (url.contains("?")) {
            url += "&" + key + "=" + value;
        } else {
            url += "?" + key + "=" + value;
        }

        return url;
    }

    public static String appendPairs(String url, Pair<String, String>... pairs) {
        for (Pair<String, String> pair : pairs) {
            url = appendParam(url, pair.first, pair.second);
        }

        return url;
    }

    public static String appendMap(String url, HashMap<String, String> paramsMap){
        if (paramsMap != null) {
            Set<String> keys = paramsMap.keySet();
            // HashMap iteration order is not defined, so the order of the parameters can vary. A
            // null value is appended as the text "null".
            for (String key : keys) {
                url = appendParam(url, key, paramsMap.get(key));
            }
        }

        return url;
    }
}
