package com.prirenix.app000005;

import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.utils.ImageLoader;

/**
 * The app's Application: the code reaches it by {@link #getInstance()} and expects it to start
 * what the rest of the program uses.
 */
public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.init(this);
        ApiRequest.setCommonParamsProvider(new ChannelParams());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ApiRequest.cancelAll();
    }
}
