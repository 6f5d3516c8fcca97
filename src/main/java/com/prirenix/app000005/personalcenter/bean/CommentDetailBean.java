/*
 * Carries one comment with its replies, the novel it belongs to and share data, all read from JSON
 * keys; the list, parent comment and novel info start as empty objects.
 */
package com.prirenix.app000005.personalcenter.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.Comment;
import com.prirenix.app000005.novel.ShareBean;

import java.util.ArrayList;

public class CommentDetailBean {
    /**
     * Has no default, so share stays null when the response lacks it, unlike the other three
     * fields.
     */
    @JSONField(name = "share")
    public ShareBean share;

    @JSONField(name = "reply_list")
    @NonNull
    public ArrayList<Comment> replyList = new ArrayList<>();

    @JSONField(name = "parent_com")
    @NonNull
    public Comment parentComment = new Comment();

    @JSONField(name = "novel_info")
    public NovelInfoBean novelInfo = new NovelInfoBean();
}
