package com.prirenix.app000005.common.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UrlParser {
    private String url = "";
    private String scheme = "";
    private String host = "";
    private String path = "";
    private String query = "";

    /**
     * Both stay null until first requested, then are filled once and reused.
     */
    private String[] pathSegments = null;
    private Map<String, String> queryParams = null;

    private UrlParser(String url, String scheme, String host, String path, String query) {
        this.url = url;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.query = query;
    }

    @Nullable
    public static UrlParser parse(@NonNull String url) {
        UrlParser result;

        int schemeIndex =  url.indexOf("://");
        if (schemeIndex == -1) {
            result = null;
        } else {
            String scheme = url.substring(0, schemeIndex);
            // Both searches start after "://", so its own slashes are skipped.
            int queryStart = url.indexOf("?", schemeIndex + "://".length());
            int pathIndex = url.indexOf("/", schemeIndex + "://".length());
            if (pathIndex == -1 || (queryStart != -1 && queryStart < pathIndex)) {
                pathIndex = queryStart;
            }
            if (pathIndex != -1) {
                // A port or user info stays part of host, e.g. "h:8080".
                final String host = url.substring(schemeIndex + "://".length(), pathIndex);
                final String path;
                final String query;

                // The path runs up to the first '?', and the query is everything after it without
                // the '?'. When the host ended at '?', both indices are equal and the path is
                // empty.
                int queryIndex = url.indexOf("?", pathIndex);
                if (queryIndex != -1) {
                    path = url.substring(pathIndex, queryIndex);
                    query = url.substring(queryIndex + 1);
                } else {
                    path = url.substring(pathIndex);
                    query = "";
                }

                result = new UrlParser(url, scheme, host, path ,query);
            } else {
                final String host = url.substring(schemeIndex + "://".length());
                result = new UrlParser(url, scheme, host, "", "");
            }
        }

        return result;
    }

    @SuppressWarnings("unused")
    public String getUrl() {
        return url;
    }

    @NonNull
    @SuppressWarnings("unused")
    public String getScheme() {
        return scheme;
    }

    @NonNull
    @SuppressWarnings("unused")
    public String getHost() {
        return host;
    }

    @NonNull
    @SuppressWarnings("unused")
    public String getPath() {
        return path;
    }

    /**
     * An index past the end returns ""; the index must not be negative.
     */
    @SuppressWarnings("unused")
    public String getPathSegment(int index) {
        if (this.pathSegments == null) {
            parsePathSegments();
        }
        return this.pathSegments.length > index ? this.pathSegments[index] : "";
    }

    @NonNull
    public String[] getPathSegments() {
        if (this.pathSegments == null) {
            parsePathSegments();
        }
        return this.pathSegments;
    }

    /**
     * Drops the leading '/' and splits. String.split discards trailing empty strings, so "/a/b/"
     * gives ["a", "b"], "/" gives one empty segment, and "/a//b" keeps an empty one in the middle.
     */
    private void parsePathSegments() {
        if (this.path.length() == 0) {
            this.pathSegments = new String[] {};
        } else {
            this.pathSegments = this.path.substring(1).split("/");
        }
    }

    @NonNull
    public String getQuery() {
        return this.query;
    }

    /**
     * Returns null only when the key is absent; a parameter written as "k=" gives "".
     */
    @SuppressWarnings("unused")
    @Nullable
    public String getQueryParameter(@NonNull String key) {
        if (this.queryParams == null) {
            parseQueryParameters();
        }
        return this.queryParams.containsKey(key) ? this.queryParams.get(key) : null;
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getQueryParameterOrDefault(@NonNull String key, @android.support.annotation.NonNull String def) {
        if (this.queryParams == null) {
            parseQueryParameters();
        }
        return this.queryParams.containsKey(key) ? this.queryParams.get(key) : def;
    }

    /**
     * Returns the stored map itself, so changes to it show up in later lookups.
     */
    @NonNull
    public Map<String, String> getQueryParameters() {
        if (this.queryParams == null) {
            parseQueryParameters();
        }
        return this.queryParams;
    }

    /**
     * Decodes percent escapes as UTF-8 and turns '+' into a space; a malformed escape such as
     * "%zz" makes the result "".
     */
    private static String decodeUrlComponent(String component) {
        String result = "";
        try {
            result = URLDecoder.decode(component, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {

        }
        return result;
    }

    private void parseQueryParameters() {
        // split drops trailing empty strings, so only a query of nothing but '&' gives length 0;
        // an empty query gives [""] and ends up as an empty HashMap.
        final String[] strings =  this.query.split("&");
        if (strings.length == 0) {
            this.queryParams = Collections.emptyMap();
        } else {
            final Map<String, String> queryParams = new HashMap<>();
            for (String keyValueString : strings) {
                int idx = keyValueString.indexOf('=');
                // Pairs without '=' are dropped, so "a&b=1" keeps only b. Only the first '='
                // splits, so "k=a=b" gives "a=b", and a repeated key keeps its last value.
                if (idx != -1) {
                    final String key = decodeUrlComponent(keyValueString.substring(0, idx));
                    final String value = decodeUrlComponent(keyValueString.substring(idx + 1));
                    queryParams.put(key, value);
                }
            }
            this.queryParams = queryParams;
        }

    }


}
