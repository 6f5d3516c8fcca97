/*
 * Represents one comment or reply as bound by fastjson, with author details, counts, flags and
 * links. Replies nest as further Comment objects, and a comment can carry the novel it belongs to.
 */
package com.prirenix.app000005.novel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {
   @JSONField(name = "novel_id")
   public String novelId = "";

   /**
    * Some strings start null: userId here, and also userName, headImgUrl, timeStr, parentCid,
    * replyUserName and parentCommentUserName. Others start empty, so null checks depend on the
    * field.
    */
   @JSONField(name = "userid")
   public String userId;

   @JSONField(name = "id")
   public String commentId = "";

   @JSONField(name = "content")
   public String content = "";

   @JSONField(name = "user_name")
   public String userName;

   @JSONField(name = "headimgurl")
   public String headImgUrl;

   @JSONField(name = "paging_id")
   public String pagingId = "";

   /**
    * lastReplyTime is a string, while addTime is a long.
    */
   @JSONField(name = "last_reply_time")
   public String lastReplyTime = "";

   @JSONField(name = "is_essence")
   public int isEssence;

   @JSONField(name = "is_top")
   public int isTop;

   @JSONField(name = "score")
   public float score;

   @JSONField(name = "add_time")
   public long addTime;

   @JSONField(name = "time_str")
   public String timeStr;

   /**
    * zan and cai are each an int, kept apart from the zan_num and cai_num counts.
    */
   @JSONField(name = "zan")
   public int zan;

   @JSONField(name = "zan_num")
   public int zanNum;

   @JSONField(name = "reward")
   public int reward;

   @JSONField(name = "reply_num")
   public int replyNum;

   @JSONField(name = "cai")
   public int cai;

   @JSONField(name = "cai_num")
   public int caiNum;

   @JSONField(name = "user_level")
   public int userLevel;

   @JSONField(name = "role")
   public int role;

   @JSONField(name = "user_schema")
   public String userSchema = "";

   @JSONField(name = "contact_status")
   public int contactStatus;

   @JSONField(name = "parent_cid")
   public String parentCid;

   @JSONField(name = "comment_schema")
   public String commentSchema = "";

   @JSONField(name = "reply_user_name")
   public String replyUserName;

   /**
    * Null when replys is absent; each reply is a full Comment that may hold its own replies.
    */
   @JSONField(name = "replys")
   public ArrayList<Comment> replies;

   @JSONField(name = "novel_info")
   public NovelInfo novelInfo;

   @JSONField(name = "lv_level")
   public int lvLevel;

   @JSONField(name = "p_comment_user_name")
   public String parentCommentUserName;
}
