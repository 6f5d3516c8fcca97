package com.prirenix.app000005.common.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.prirenix.app000005.Application;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import platform.http.CommonParamsProvider;
import platform.http.responsehandler.ResponseCallback2;

/**
 * A request to the app's backend: {@code new ApiRequest("/Book/detail_v2").get(params, callback)}.
 * It goes to {@code <host><path>} with the caller's params (GET query or POST form) on top of the
 * common params (ChannelParams: device, channel, userid, token...). The callback's onStart runs at
 * once; the answer, its error or the failure comes back on the main thread, then onFinish.
 *
 * The host is a setting: {@link #setHost(String)}, or the system property {@code api.host}
 * (e.g. -Dapi.host=http://127.0.0.1:8080); without either it is {@link #DEFAULT_HOST}, the port on
 * which the backend stand-in (stubs/backend) listens by default.
 */
public class ApiRequest {
    public static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    private static String host;
    private static CommonParamsProvider commonParamsProvider;
    /** Bumped by cancelAll: answers to requests sent before it are dropped. */
    private static volatile int generation;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String path;

    public ApiRequest(String path) {
        this.path = path;
    }

    public static void setHost(String newHost) {
        host = newHost;
    }

    public static String getHost() {
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        String property = System.getProperty("api.host");
        return TextUtils.isEmpty(property) ? DEFAULT_HOST : property;
    }

    /** Registered once at start (Application): the provider of the common params. */
    public static void setCommonParamsProvider(CommonParamsProvider provider) {
        commonParamsProvider = provider;
    }

    /** Cancels the requests under way (the app is ending); their answers are dropped. */
    public static void cancelAll() {
        generation++;
        CLIENT.dispatcher().cancelAll();
    }

    public void get(Map<String, ?> params, ResponseCallback2 callback) {
        HttpUrl.Builder url = HttpUrl.get(getHost() + path).newBuilder();
        for (Map.Entry<String, String> e : allParams(params).entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(url.build()).get().build(), callback);
    }

    public void post(Map<String, ?> params, ResponseCallback2 callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : allParams(params).entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(getHost() + path).post(form.build()).build(), callback);
    }

    /** A multipart POST: the params as form parts and each file under its key. */
    public void upload(Map<String, ?> params, Map<String, File> files, ResponseCallback2 callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : allParams(params).entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                body.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
            }
        }
        send(new Request.Builder().url(getHost() + path).post(body.build()).build(), callback);
    }

    private static Map<String, String> allParams(Map<String, ?> params) {
        Map<String, String> all = new HashMap<>();
        if (commonParamsProvider != null) {
            commonParamsProvider.fillParams(all);
        }
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                all.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        Map<String, String> sent = new HashMap<>();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getKey() != null) {
                sent.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return sent;
    }

    private void send(Request request, final ResponseCallback2 callback) {
        final Context context = Application.getInstance();
        final Handler main = new Handler(Looper.getMainLooper());
        final int sentIn = generation;
        if (callback != null) {
            callback.onStart();
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.w("ApiRequest", path + " failed", e);
                if (callback != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sentIn != generation) {
                                return;
                            }
                            callback.deliverFailure(context, -1, "网络连接失败，请稍后重试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                String text = null;
                try {
                    text = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    Log.w("ApiRequest", path + " reply not read", e);
                } finally {
                    response.close();
                }
                if (callback == null) {
                    return;
                }
                final String body = text;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sentIn != generation) {
                            return;
                        }
                        if (status != 200 || body == null) {
                            callback.deliverFailure(context, status, "网络连接失败，请稍后重试");
                        } else {
                            callback.deliverReply(context, body);
                        }
                    }
                });
            }
        });
    }
}
