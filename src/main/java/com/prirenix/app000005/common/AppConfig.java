package com.prirenix.app000005.common;

import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.events.AppEvent;
import com.prirenix.app000005.common.events.ConfigData;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.find.bean.FindCategories;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The app's settings from the server (/Config/init): the featured tab's activity icon, the
 * discovery tab's sections and guide, the bind-phone hint. They are fetched each time they are
 * asked for until a reply has come; until then the defaults of ConfigData hold. AppEvent tells
 * the screens when they came.
 */
public class AppConfig {
    private static AppConfig instance;
    private ConfigData data = new ConfigData();
    private boolean iconHidden;
    private boolean loaded;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        if (!instance.loaded) {
            instance.load();
        }
        return instance;
    }

    private void load() {
        new ApiRequest("/Config/init").get(null, new JsonParseLogger<ConfigData>() {
            @Override
            public void onSuccess(ConfigData config) {
                data = config;
                loaded = true;
                EventBus.getDefault().post(new AppEvent());
            }
        });
    }

    /** Null when there is none or the user closed it. */
    public ConfigData.Banner getIcon() {
        return iconHidden ? null : data.icon;
    }

    /** The user closed the icon: it is not offered again while the app runs. */
    public void hideIcon() {
        iconHidden = true;
    }

    public CharSequence getBindPhoneInfo() {
        return data.bindPhoneInfo;
    }

    public boolean isGuideEnabled() {
        return data.guide == 1;
    }

    public List<FindCategories> getFindCategories() {
        return data.findCategories;
    }
}
