/*
 * Maps the response that holds a share entry, a list of comment-square books, reply remind info
 * and an id. Except share, every field starts non-null, so missing keys give empty values.
 */
package com.prirenix.app000005.find.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import com.prirenix.app000005.novel.ShareBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FindData implements Serializable {

    @JSONField(name = "share")
    public ShareBean share;
    @JSONField(name = "list")
    public @NonNull
    ArrayList<CommentSquareBean> books = new ArrayList<>();
    @JSONField(name = "reply_comment_remind_info")
    public ReplyRemindInfo replyRemindInfo = new ReplyRemindInfo();
    @JSONField(name = "find_id")
    public String findId = "";

    public static class ReplyRemindInfo {
        @JSONField(name = "latest_user_imgurl")
        public String latestUserImgUrl = "";

    }

}
