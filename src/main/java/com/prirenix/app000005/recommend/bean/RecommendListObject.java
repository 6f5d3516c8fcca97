/*
 * One page of feed data parsed by fastjson, where list fills items and remark fills title. The
 * constructor starts items as an empty list and each string as empty, so an absent key yields an
 * empty value, not null. The presenter passes title and specile_time to its view.
 */
package com.prirenix.app000005.recommend.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendListObject implements Serializable {
    @JSONField(name = "list")
    @NonNull
    public ArrayList<RecommendItem> items;//内容集合
    @JSONField(name = "search")
    @NonNull
    public String search;//搜索
    @JSONField(name = "remark")
    @NonNull
    public String title;//标题相关
    @JSONField(name = "specile_time")
    @NonNull
    public String specile_time;//我的互动列表时间


    public RecommendListObject() {
        items = new ArrayList<RecommendItem>();
        search = "";
        title = "";
        specile_time = "";
    }


}
