/*
 * Models a comment page made of sections plus the viewed user's info. Each section has a title, a
 * type, its comment items, empty text, an is_more int and two schemas. String fields start as
 * empty strings and lists as empty lists, so a response that omits a key still leaves them
 * non-null, which the NonNull marks rely on. Int fields fall back to 0 and the float to 0.0.
 */
package com.prirenix.app000005.personalcenter.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.account.bean.UserInfo;

import java.util.ArrayList;

public class CommentPageBean {

    @NonNull
    @JSONField(name = "content")
    public ArrayList<CommentSection> content = new ArrayList<>();

    @JSONField(name = "user")
    public UserInfo user = new UserInfo();

    public static class CommentSection {
        /**
         * The title field is read from the key spelled titile, so a response sending title would
         * leave it empty.
         */
        @NonNull
        @JSONField(name = "titile")
        public String title = "";

        @JSONField(name = "type")
        public int type;

        @NonNull
        @JSONField(name = "list")
        public ArrayList<CommentItem> list = new ArrayList<>();

        @NonNull
        @JSONField(name = "empty_text")
        public String emptyText = "";

        /**
         * An int, not a boolean; 0 when the key is absent.
         */
        @JSONField(name = "is_more")
        public int isMore;

        @NonNull
        @JSONField(name = "schema")
        public String schema = "";

        /**
         * Not marked NonNull, unlike schema, though it also starts empty.
         */
        @JSONField(name = "all_schema")
        public String allSchema = "";
    }

    /**
     * One comment row, also used by the comment list bean; it keeps comment counters, time strings
     * and novel fields in one flat object.
     */
    public static class CommentItem {
        @JSONField(name = "id")
        public int id;

        @NonNull
        @JSONField(name = "content")
        public String content = "";

        @JSONField(name = "reply_num")
        public int replyNum;

        @JSONField(name = "add_time")
        public int addTime;

        @JSONField(name = "zan_num")
        public int zanNum;

        @JSONField(name = "cai_num")
        public int caiNum;

        @JSONField(name = "reward")
        public int reward;

        @JSONField(name = "zan_show")
        public int zanShow;

        @NonNull
        @JSONField(name = "time_str")
        public String timeStr = "";

        /**
         * Explicitly set to 0, the same value the other int fields get implicitly.
         */
        @JSONField(name = "update")
        public int update = 0;

        @NonNull
        @JSONField(name = "novel_name")
        public String novelName = "";

        @NonNull
        @JSONField(name = "author")
        public String author = "";

        @NonNull
        @JSONField(name = "pic")
        public String pic = "";

        @NonNull
        @JSONField(name = "novel_schema")
        public String novelSchema = "";

        @NonNull
        @JSONField(name = "comment_schema")
        public String commentSchema = "";

        @NonNull
        @JSONField(name = "style")
        public String style = "";

        /**
         * Unlike style it lacks the NonNull mark, though it also starts empty.
         */
        @JSONField(name = "tmp_style")
        public String tmpStyle = "";

        @JSONField(name = "his_score_str")
        @NonNull
        public String hisScoreStr = "";

        @JSONField(name = "self_other")
        public int selfOther;

        @JSONField(name = "zan")
        public int zan;

        @JSONField(name = "cai")
        public int cai;

        @JSONField(name = "is_essence")
        public int isEssence;

        @JSONField(name = "chapter_name")
        @NonNull
        public String chapterName = "";

        /**
         * An int here, while other beans keep novel ids as strings or longs.
         */
        @JSONField(name = "novel_id")
        public int novelId;

        /**
         * The only float in the item; 0.0 when absent.
         */
        @JSONField(name = "score")
        public float score;

        @NonNull
        @JSONField(name = "reply_content")
        public String replyContent = "";
    }
}
