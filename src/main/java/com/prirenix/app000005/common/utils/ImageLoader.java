/*
 * Wraps one process-wide Picasso instance, configured in init with an in-memory LruCache and an
 * OkHttp-backed downloader that keeps a size-bounded disk cache, and offers static helpers that
 * load URLs into ImageViews or Targets. init must run first: every loading helper checks that the
 * Picasso field is set and otherwise does nothing or returns false. The view helpers build
 * requests the same way: placeholder and error drawables, fitting to the view's size by its scale
 * type when a size is known, and RGB_565 decoding. isImageCached reads both caches directly,
 * rebuilding the memory key with buildCacheKey and listing the URLs in the OkHttp disk cache.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class ImageLoader {
    /**
     * Handed to the Picasso instance built in init, so isImageCached looks keys up in the same
     * memory cache that Picasso fills.
     */
    private static LruCache memoryCache;
    private static Picasso picasso;
    /**
     * Kept so isImageCached can reach the OkHttp client and its disk cache; it is set together
     * with picasso in init.
     */
    private static OkHttpDownloader downloader;
    /**
     * Builds a new cache, downloader and Picasso on each call, so calling it again replaces all
     * three fields.
     */
    public static void init(Context context) {
        memoryCache = new LruCache(context);
        downloader = new OkHttpDownloader(context);
        picasso = new Picasso.Builder(context)
                .memoryCache(memoryCache)
                .downloader(downloader).build()
        ;
    }

    /**
     * Same as the three-argument form with defaultid 0, which means no placeholder and no error
     * drawable.
     */
    public static void displayImage(final ImageView ivIcon, String url) {
        displayImage(ivIcon, url, 0);
    }

    public static void displayImage(final ImageView ivIcon, String url, final int defaultid) {
        displayImageIfChanged(ivIcon, url, defaultid, 0);
    }

    /**
     * Loads url only when it differs from the URL remembered in the view's tag, so binding the URL
     * the view already shows does nothing. The tag is cast to String, so it must be a String or
     * null. An errorid of 0 or less falls back to defaultid.
     */
    public static void displayImageIfChanged(final ImageView ivIcon, final String url, final int defaultid, final int errorid) {
        if (picasso != null && ivIcon != null) {
            // For an empty or null URL, show the placeholder if there is one and forget the
            // remembered URL, so the next non-empty URL always loads.
            if (TextUtils.isEmpty(url)) {
                if (defaultid > 0) {
                    ivIcon.setImageResource(defaultid);
                }
                ivIcon.setTag(null);
                return;
            }
            // Starting from "" keeps the comparison below away from null; a view with no tag
            // therefore always loads.
            String innerUrl = "";
            if (ivIcon.getTag() != null) {
                innerUrl =(String) ivIcon.getTag();
            }
            if (!innerUrl.equals(url)) {
                // Cleared before loading, so if this load fails or is replaced, the old URL is not
                // taken for what the view shows.
                ivIcon.setTag(null);
                RequestCreator request = picasso.load(url);
                if (defaultid > 0) {
                    request.placeholder(defaultid);
                }
                // An explicit error drawable wins; otherwise the placeholder also serves as the
                // error image, e.g. defaultid R with errorid 0 shows R on failure.
                if (errorid > 0) {
                    request.error(errorid);
                } else {
                    if (defaultid > 0) {
                        request.error(defaultid);
                    }
                }
                // fit() is applied only when the target size is known: either the view is already
                // measured, or its layout params give a positive width and height. An unmeasured
                // view sized MATCH_PARENT (-1) or WRAP_CONTENT (-2) gets the image at its decoded
                // size instead.
                if (ivIcon.getHeight() != 0
                        && ivIcon.getWidth() != 0
                        || (ivIcon.getLayoutParams() != null
                        && ivIcon.getLayoutParams().height > 0
                        && ivIcon.getLayoutParams().width > 0)) {
                    // Maps the view's scale type onto Picasso's crop mode, so the bitmap is
                    // resized to the view's bounds; FIT_XY and all other types only resize to the
                    // bounds.
                    switch (ivIcon.getScaleType()) {
                        case FIT_XY:
                            request.fit();
                            break;
                        case CENTER_INSIDE:
                            request.fit().centerInside();
                            break;
                        case CENTER_CROP:
                            request.fit().centerCrop();
                            break;
                        default:
                            request.fit();
                            break;
                    }
                }
                // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, so bitmap
                // memory is halved and transparent areas lose their transparency.
                request.config(Bitmap.Config.RGB_565).into(ivIcon, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Recorded only on success, so after a failed load the next call with the
                        // same URL tries again.
                        ivIcon.setTag(url);
                    }

                    @Override
                    public void onError() {

                    }
                });

            }
        }
    }

    /**
     * Loads on every call, ignoring the view's tag, and makes the view VISIBLE on success.
     */
    public static void displayImageAlways(final ImageView ivIcon, String url) {
        displayImageAlways(ivIcon, url, 0);
    }

    public static void displayImageAlways(final ImageView ivIcon, String url, final int defaultid) {
        displayImageWithCallback(ivIcon, url, defaultid, 0, null);
    }

    /**
     * Unlike displayImageIfChanged, always sends a request and neither reads nor writes the view's
     * tag. An empty URL shows the placeholder if any and returns without calling the callback. A
     * null callback is replaced by one that makes the view VISIBLE on success; a callback that is
     * passed in replaces that behavior.
     */
    public static void displayImageWithCallback(final ImageView ivIcon, final String url, final int defaultid, final int errorid, final Callback callback) {
        if (picasso != null && ivIcon != null) {
            if (TextUtils.isEmpty(url)) {
                if (defaultid > 0) {
                    ivIcon.setImageResource(defaultid);
                }
                return;
            }
            RequestCreator request = picasso.load(url);
            if (defaultid > 0) {
                request.placeholder(defaultid);
            }
            if (errorid > 0) {
                request.error(errorid);
            } else {
                if (defaultid > 0) {
                    request.error(defaultid);
                }
            }
            // A looser size test than in displayImageIfChanged: any layout width and height other
            // than WRAP_CONTENT (-2) count, so MATCH_PARENT (-1) and 0 also turn on fit(), which
            // waits until the view has been laid out.
            if (ivIcon.getHeight() != 0
                    && ivIcon.getWidth() != 0
                    || (ivIcon.getLayoutParams() != null
                    && ivIcon.getLayoutParams().height != -2
                    && ivIcon.getLayoutParams().width != -2)) {
                switch (ivIcon.getScaleType()) {
                    case FIT_XY:
                        request.fit();
                        break;
                    case CENTER_INSIDE:
                        request.fit().centerInside();
                        break;
                    case CENTER_CROP:
                        request.fit().centerCrop();
                        break;
                    default:
                        request.fit();
                        break;
                }
            }
            request.config(Bitmap.Config.RGB_565).into(ivIcon, callback == null ? new Callback() {
                @Override
                public void onSuccess() {
                    ivIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {

                }
            } : callback);

        }
    }

    /**
     * Decodes url into target at full size with no placeholder; an empty URL does nothing.
     */
    public static void fetchImage(String url, Target target) {
        if (picasso != null
                && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(url)) {
            RequestCreator request = picasso.load(url);
            request.into(target);
        }
    }

    public static void prefetchImage(String uri) {
        prefetchImage(uri, null);
    }

    /**
     * Downloads and caches the image without showing it, so a later display can be served from the
     * cache; callback may be null.
     */
    public static void prefetchImage(String uri, final Callback callback) {
        if (picasso != null
                && !TextUtils.isEmpty(uri)) {
            picasso.load(uri).fetch(callback);
        }
    }

    /**
     * Builds the same request as fetchImage: the image is decoded at full size and delivered to
     * target.
     */
    public static void loadIntoTarget(String uri, Target target) {
        if (picasso != null
                && !TextUtils.isEmpty(uri)) {
            picasso.load(uri).into(target);
        }
    }

    // Checks the memory cache first, then the URLs stored in the disk cache.
    public static boolean isImageCached(String uri) {
        if (picasso != null
                && !TextUtils.isEmpty(uri)) {
            Request data = new Request.Builder(Uri.parse(uri)).build();
            String cacheKey = buildCacheKey(data, new StringBuilder());
            if (memoryCache.get(cacheKey) == null) {
                try {
                    // Next tries the OkHttp disk cache, which stores responses by URL. The match
                    // is exact string equality, so a URL that differs only in encoding or a
                    // trailing slash counts as not cached.
                    Iterator<String> it = downloader.getClient().cache().urls();
                    while (it.hasNext()) {
                        String tmp = it.next();
                        if (tmp.equals(uri)) {
                            return true;
                        }
                    }
                } catch (IOException e) {
                    // If listing the disk cache fails, the method reports the image as not cached.
                    e.printStackTrace();
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Ends each part of a cache key.
     */
    static final char NEWLINE = '\n';

    // Builds the memory cache key for a request.
    static String buildCacheKey(Request data, StringBuilder builder) {
        // The key starts with the request's identity: its stable key if set, else the URI, else
        // the resource id.
        if (data.stableKey != null) {
            builder.ensureCapacity(data.stableKey.length() + KEY_EXTRA_CAPACITY);
            builder.append(data.stableKey);
        } else if (data.uri != null) {
            String path = data.uri.toString();
            builder.ensureCapacity(path.length() + KEY_EXTRA_CAPACITY);
            builder.append(path);
        } else {
            builder.ensureCapacity(KEY_EXTRA_CAPACITY);
            builder.append(data.resourceId);
        }
        builder.append(NEWLINE);

        if (data.rotationDegrees != 0) {
            builder.append("rotation:").append(data.rotationDegrees);
            if (data.hasRotationPivot) {
                builder.append('@').append(data.rotationPivotX).append('x').append(data.rotationPivotY);
            }
            builder.append(NEWLINE);
        }

        if (data.hasSize()) {
            builder.append("resize:").append(data.targetWidth).append('x').append(data.targetHeight);
            builder.append(NEWLINE);
        }

        // Only one crop mode goes into the key, and centerCrop is checked first.
        if (data.centerCrop) {
            builder.append("centerCrop").append(NEWLINE);
        } else if (data.centerInside) {
            builder.append("centerInside").append(NEWLINE);
        }

        // Transformation keys are appended in list order, so the same transformations in another
        // order give a different key.
        if (data.transformations != null) {
            for (int i = 0, count = data.transformations.size(); i < count; i++) {
                builder.append(data.transformations.get(i).key());
                builder.append(NEWLINE);
            }
        }

        return builder.toString();
    }
    /**
     * Room reserved past the identity string for the option lines appended after it.
     */
    private static final int KEY_EXTRA_CAPACITY = 50;

    /**
     * Picasso Downloader that fetches over OkHttp. Every constructor ends in the OkHttpClient one;
     * the Context and File forms attach a disk cache, sized by calculateDiskCacheSize unless a
     * size is given.
     */
    static class OkHttpDownloader implements Downloader {
        static final int READ_TIMEOUT_MS = 20 * 1000; // 20s
        static final int WRITE_TIMEOUT_MS = 20 * 1000; // 20s
        static final int CONNECT_TIMEOUT_MS = 15 * 1000; // 15s

        /**
         * Connect timeout is 15 s, read and write 20 s; a null cache leaves the client without
         * HTTP caching.
         */
        private static OkHttpClient createClient(Cache cache) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (cache != null) {
                builder.cache(cache);
            }
            return builder.build();
        }

        private static final String CACHE_DIR_NAME = "picasso-cache";
        private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024; // 5MB
        private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50MB

        /**
         * The directory sits under the application cache dir, which Android may clear when storage
         * runs low.
         */
        static File createCacheDir(Context context) {
            File cache = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
            if (!cache.exists()) {
                cache.mkdirs();
            }
            return cache;
        }

        /**
         * Example: 32 GB total gives about 655 MB, which is capped at 50 MB; 100 MB total gives 2
         * MB, which is raised to 5 MB. The figure uses total space, not free space, and a path
         * that StatFs rejects leaves the 5 MB minimum.
         */
        static long calculateDiskCacheSize(File dir) {
            long size = MIN_DISK_CACHE_SIZE;

            try {
                StatFs statFs = new StatFs(dir.getAbsolutePath());
                //noinspection deprecation
                long blockCount = statFs.getBlockCount();
                //noinspection deprecation
                long blockSize = statFs.getBlockSize();
                // Multiplied as long, so large volumes do not overflow int.
                long available = blockCount * blockSize;
                // Target 2% of the total space.
                size = available / 50;
            } catch (IllegalArgumentException ignored) {
            }
            // Bound inside min/max size for disk cache.
            return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
        }

        public OkHttpDownloader(final Context context) {
            this(createCacheDir(context));
        }

        public OkHttpDownloader(final File cacheDir) {
            this(cacheDir, calculateDiskCacheSize(cacheDir));
        }

        public OkHttpDownloader(final Context context, final long maxSize) {
            this(createCacheDir(context), maxSize);
        }

        public OkHttpDownloader(final File cacheDir, final long maxSize) {
            this(createClient(new Cache(cacheDir, maxSize)));
        }

        /**
         * Uses client as given; its cache, if any, is what load, shutdown and isImageCached work
         * with.
         */
        public OkHttpDownloader(final OkHttpClient client) {
            this.client = client;
        }

        protected final OkHttpClient getClient() {
            return client;
        }

        /**
         * Turns Picasso's network policy into an HTTP Cache-Control header on the request; a
         * policy of 0 sends none and leaves the normal HTTP caching rules.
         */
        @Override
        public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
            CacheControl cacheControl = null;
            if (networkPolicy != 0) {
                // In offline mode FORCE_CACHE answers only from the cache; OkHttp returns 504 when
                // nothing is cached, and the status check below turns that into a
                // ResponseException.
                if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                    cacheControl = CacheControl.FORCE_CACHE;
                } else {
                    // noCache skips the stored copy and goes to the server; noStore keeps the
                    // response out of the disk cache.
                    CacheControl.Builder builder = new CacheControl.Builder();
                    if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                        builder.noCache();
                    }
                    if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                        builder.noStore();
                    }
                    cacheControl = builder.build();
                }
            }

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(uri.toString());
            if (cacheControl != null) {
                builder.cacheControl(cacheControl);
            }

            okhttp3.Response response = client.newCall(builder.build()).execute();
            int responseCode = response.code();
            // Any status of 300 or more is an error for Picasso. The body is closed first so the
            // connection is released, and the exception carries the code and message, e.g. "404
            // Not Found".
            if (responseCode >= 300) {
                response.body().close();
                throw new Downloader.ResponseException(responseCode + " " + response.message(), networkPolicy,
                        responseCode);
            }

            // Cache response is only null when the response comes fully from the network. Both completely
            // cached and conditionally cached responses will have a non-null cache response.
            boolean loadedFromCache = response.cacheResponse() != null;

            ResponseBody responseBody = response.body();

            // The body stream is passed on open; contentLength is -1 when the length is unknown.
            return new Downloader.Response(responseBody.byteStream(), loadedFromCache, responseBody.contentLength());
        }

        /**
         * Closes only the disk cache and ignores errors while closing.
         */
        @Override
        public void shutdown() {
            Cache cache = client.cache();

            if (cache != null) {
                try {
                    cache.close();
                } catch (IOException ignored) {
                }
            }
        }

        private final OkHttpClient client;
    }
}
