/*
 * Holds a novel's detail as bound by fastjson: metadata, counts, author info, hot comments,
 * chapter lists, reward ranking, recommendation sections, advertisement items and share data.
 * Several fields with no @JSONField names sit beside the mapped ones: isHonorHint, rewardRanking,
 * paragraphCache, descr, tips, flag, sortType and pageNum. Some similar names bind to different
 * keys, so check the annotation before using a field.
 */
package com.prirenix.app000005.novel;

import android.util.SparseArray;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.personalcenter.bean.TagLabelBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NovelInfo implements Serializable {
   /**
    * These nested classes are static, so fastjson can build them without an enclosing NovelInfo
    * instance.
    */
   public static class AuthorInfo {
      @JSONField(name = "userid")
      public int userId;

      @JSONField(name = "user_name")
      public String userName;

      @JSONField(name = "headimgurl")
      public String headImgUrl;

      @JSONField(name = "is_show_follow")
      public int isShowFollow;

      @JSONField(name = "is_follow")
      public int isFollow;

      @JSONField(name = "contact_status")
      public int contactStatus;

      @JSONField(name = "user_schema")
      public String userSchema;
   }

   public static class NovelList {
      @JSONField(name = "list")
      public ArrayList<NovelAdvItem> list = new ArrayList<>();
   }

   @JSONField(name = "schema")
   public String schema = "";

   @JSONField(name = "link")
   public String link = "";

   @JSONField(name = "novel_id")
   public String novelId;

   @JSONField(name = "novel_name")
   public String novelName = "";

   @JSONField(name = "author_name")
   public String authorName;

   @JSONField(name = "pic")
   public String pic;

   @JSONField(name = "summary")
   public String summary;

   @JSONField(name = "price")
   public String price;

   @JSONField(name = "score")
   public float score;

   @JSONField(name = "is_honor")
   public int isHonor;

   /**
    * This field has no key name; is_honor_hint binds to the String honorHint further down, not to
    * this int.
    */
   public int isHonorHint;

   @JSONField(name = "is_done")
   public int isDone;

   /**
    * utime is the long timestamp; the update_time key binds to the String updateTime instead.
    */
   @JSONField(name = "utime")
   public long updatedAt;

   @JSONField(name = "words_num")
   public int wordsNum;

   @JSONField(name = "tag_id")
   public int tagId;

   @JSONField(name = "tag_name")
   public String tagName;

   @JSONField(name = "contact_status")
   public int contactStatus;

   @JSONField(name = "read_num")
   public long readNum;

   @JSONField(name = "collect_num")
   public int collectNum;

   @JSONField(name = "comment_num")
   public int commentNum;

   @JSONField(name = "column_third_text")
   public String columnThirdText = "";
   
   @JSONField(name = "reward_total")
   public int rewardTotal;

   /**
    * This field has no key name; reward_ranking binds to rewardRankingInfo, the RewardRanking
    * object, not to this int.
    */
   public int rewardRanking;

   @JSONField(name = "hot_comments")
   public ArrayList<Comment> hotComments = new ArrayList<>();

   /**
    * Starts as an empty ChapterInfo from the no-argument constructor, so its kind and orderNum are
    * 0 until bound.
    */
   @JSONField(name = "newest_paragraph")
   public ChapterInfo newestParagraph = new ChapterInfo();

   @JSONField(name = "paragraphs")
   public ArrayList<ChapterInfo> paragraphs = new ArrayList<>();

   @JSONField(name = "in_bookshelf")
   public int inBookshelf;

   @JSONField(name = "future_has_audio")
   public int futureHasAudio;

   @JSONField(name = "is_honor_hint")
   public String honorHint = "";

   @JSONField(name = "reward_ranking")
   public RewardRanking rewardRankingInfo = new RewardRanking();

   @JSONField(name = "rec")
   public ArrayList<BookSection> recs = new ArrayList<>();

   @JSONField(name = "copyright")
   public String copyright = "";

   @JSONField(name = "advertisement")
   public NovelList advertisement = new NovelList();

   @JSONField(name = "novel_sex")
   public String novelSex;

   /**
    * A client-side map keyed by int and created empty; SparseArray avoids boxing its keys.
    */
   public SparseArray<ChapterInfo> paragraphCache = new SparseArray<>();

   @JSONField(name = "paragraph_num")
   public int paragraphNum;

   @JSONField(name = "update_time")
   public String updateTime;

   /**
    * orderNum here is a String, while lastReadOrderNum and ChapterInfo.orderNum are ints.
    */
   @JSONField(name = "order_num")
   public String orderNum;

   @JSONField(name = "last_read_order_num")
   public int lastReadOrderNum;

   @JSONField(name = "short_comment")
   public String shortComment = "";

   @JSONField(name = "long_comment")
   public String longComment = "";

   public String descr = "";

   /**
    * Null when related_rec is absent; each entry is a full NovelInfo with its own nested defaults.
    */
   @JSONField(name = "related_rec")
   public ArrayList<NovelInfo> relatedRec;

   /**
    * authorInfo and share start null, unlike the object fields above, which default to empty
    * instances.
    */
   @JSONField(name = "author_info")
   public AuthorInfo authorInfo;

   @JSONField(name = "share")
   public ShareBean share;

   @JSONField(name = "paragraph_list_schema")
   public String paragraphListSchema = "";

   @JSONField(name = "new_paragraph_schema")
   public String newParagraphSchema = "";

   @JSONField(name = "novel_info_schema")
   public String novelInfoSchema = "";

   public String tips = "";

   public int flag;

   /**
    * Reader state, not from the server: the chapter and page ReaderView built last.
    */
   public int sortType;

   /**
    * Like sortType, pageNum has no key name and starts at 0.
    */
   public int pageNum;

   @JSONField(name = "open_remind")
   public int openRemind;

   /**
    * labels stays null when the label key is absent.
    */
   @JSONField(name = "label")
   public ArrayList<TagLabelBean.LabelBean> labels;
   
}
