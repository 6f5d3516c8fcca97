/*
 * Wraps one page of comment items under the JSON key list, reusing the item type from the comment
 * page bean; an absent list stays empty, never null.
 */
package com.prirenix.app000005.personalcenter.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class CommentListBean {

    @NonNull
    @JSONField(name = "list")
    public ArrayList<CommentPageBean.CommentItem> list = new ArrayList<>();
}
