/*
 * Holds a page of comments with a total count and the novel's info. list starts null, while
 * novelInfo starts as an empty NovelInfoBean.
 */
package com.prirenix.app000005.novel;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.personalcenter.bean.NovelInfoBean;

import java.util.ArrayList;

public class CommentList {

   @JSONField(name = "total_num")
   public int totalNum;

   @JSONField(name = "list")
   public ArrayList<Comment> list;

   @JSONField(name = "novel_info")
   public NovelInfoBean novelInfo = new NovelInfoBean();
}
