package com.prirenix.app000005.find.bean;

import java.io.Serializable;

/**
 * One hot comment of the comment square (an element of FindData.books): who wrote it, how it rates
 * the novel (type 0 rating, 1 reward, 2 chapter comment), the novel it is about and the links to
 * the user, the novel and the comment.
 */
public class CommentSquareBean implements Serializable {
    public String id;
    public int top;
    public int vipLevel;
    public String userUrl;
    public String avatar;
    public String userName;
    public int level;
    public int liked;
    public int likeCount;
    public int type;
    public float rating;
    public int rewardAmount;
    public String chapterName;
    public String content;
    public int godComment;
    public String godCommentContent;
    public String cover;
    public String novelUrl;
    public String novelName;
    public String authorName;
    public long clickCount;
    public String time;
    public int replyCount;
    public String commentUrl;
}
