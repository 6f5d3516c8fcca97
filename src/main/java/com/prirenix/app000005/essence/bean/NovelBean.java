/*
 * Holds one novel entry as fastjson parses it, with JSONField names mapping snake_case keys such
 * as novel_id and author_name onto camelCase fields. Counts such as words_num, read_num,
 * comment_num and new_order_num are held as strings. Flags such as is_done, future_has_audio,
 * contact_status and update are ints, which default to 0 when the key is absent.
 */
package com.prirenix.app000005.essence.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.personalcenter.bean.TagLabelBean;

import java.util.ArrayList;

public class NovelBean {

    @JSONField(name = "novel_id")
    public int novelId;

    @JSONField(name = "tag_id")
    public int tagId;

    @JSONField(name = "tag_name")
    public String tagName;

    /**
     * The labels reuse TagLabelBean's LabelBean type and stay null when the response has no label
     * key.
     */
    @JSONField(name = "label")
    public ArrayList<TagLabelBean.LabelBean> labels;

    @JSONField(name = "sort")
    public int sort;

    @JSONField(name = "novel_name")
    public String novelName;

    @JSONField(name = "summary")
    public String summary;

    @JSONField(name = "update_time")
    public String updateTime;

    @JSONField(name = "author_name")
    public String authorName;

    @JSONField(name = "words_num")
    public String wordsNum;

    @JSONField(name = "read_num")
    public String readNum;

    @JSONField(name = "comment_num")
    public String commentNum;

    @JSONField(name = "is_done")
    public int isDone;

    @JSONField(name = "pic")
    public String pic;

    @JSONField(name = "future_has_audio")
    public int futureHasAudio;

    @JSONField(name = "schema")
    public String schema;

    /**
     * newestParagraph and the two comment strings start non-null, so they can be read without a
     * null check when their keys are absent.
     */
    @JSONField(name = "newest_paragraph")
    public ChapterInfo newestParagraph =new ChapterInfo();

    /**短评论**/
    @JSONField(name = "short_comment")
    public String shortComment ="";


    /**长评论**/
    @JSONField(name = "long_comment")
    public String longComment ="";

    /**头像**/
    @JSONField(name = "headimgurl")
    public String headImgUrl;

    /**用户跳转schema**/
    @JSONField(name = "user_schema")
    public String userSchema;

    @JSONField(name = "contact_status")
    public int contactStatus;

    @JSONField(name = "new_order_num")
    public String newOrderNum;

    @JSONField(name = "pic_bottom_text")
    public String picBottomText;

    /**
     * title and subtitle have no JSONField, so fastjson matches them by their own names. Each
     * defaults to an empty string.
     */
    public String title="";

    public String subtitle="";

    /**是否有更新**/
    @JSONField(name = "update")
    public int updated;

    /** The paging cursor of the library's book lists: the next page is asked for after the last book's pn. */
    public String pn;

}
