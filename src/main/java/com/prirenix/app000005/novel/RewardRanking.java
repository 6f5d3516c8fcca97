/*
 * Holds a reward ranking list with a schema string; the list starts empty.
 */
package com.prirenix.app000005.novel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class RewardRanking implements Serializable {
   /**
    * RewardUser is an inner class, not a static one, so each instance refers to an enclosing
    * RewardRanking.
    */
   public class RewardUser implements Serializable {
      @JSONField(name = "headimgurl")
      public String headImgUrl = "";

      @JSONField(name = "user_name")
      public String userName = "";

      @JSONField(name = "gold_reward")
      public int goldReward;
   }

   @JSONField(name = "list")
   public ArrayList<RewardUser> list = new ArrayList<>();

   @JSONField(name = "schema")
   public String schema = "";
}
