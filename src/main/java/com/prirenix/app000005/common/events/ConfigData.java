package com.prirenix.app000005.common.events;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.find.bean.FindCategories;

import java.util.ArrayList;

/** The app's settings as the server sends them (see AppConfig). */
public class ConfigData {
    /** The activity icon over the featured tab. */
    @JSONField(name = "icon")
    public Banner icon;
    /** The hint beside "bind phone" in the personal centre. */
    @JSONField(name = "bind_phone_info")
    public String bindPhoneInfo = "";
    /** 1 when the discovery tab shows its guide. */
    @JSONField(name = "guide")
    public int guide;
    /** The discovery tab's sections. */
    @JSONField(name = "find_categories")
    public ArrayList<FindCategories> findCategories = new ArrayList<>();

    public static class Banner {
        @JSONField(name = "pic")
        public String pic = "";
        @JSONField(name = "schema")
        public String schema = "";
        /** Above 0 when the user may close the icon. */
        @JSONField(name = "enable_cancel")
        public int enableCancel;
    }
}
