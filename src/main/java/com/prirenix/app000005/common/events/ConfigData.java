package com.prirenix.app000005.common.events;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.find.bean.FindCategories;
import com.prirenix.app000005.novel.ChapterInfo;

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

    /** An icon with its link: the same fields as a chapter's pay icon. */
    public static class Banner extends ChapterInfo.PayIcon {
    }
}
