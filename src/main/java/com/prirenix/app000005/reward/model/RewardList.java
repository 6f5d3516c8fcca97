/*
 * Fastjson-mapped reward response holding a gift list, the author's info and a list of reward
 * items. Absent list keys leave both lists empty, while author stays null when author_info is
 * missing.
 */
package com.prirenix.app000005.reward.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class RewardList {
    @JSONField(name = "list")
    public List<GiftItem> list = new ArrayList<>();
    @JSONField(name = "author_info")
    public AuthorInfo author;
    @JSONField(name = "reward_pid_list")
    public List<RewardItem> rewardPidList = new ArrayList<>();

    public static class AuthorInfo {
        @JSONField(name = "avatar")
        public String avatar = "";
        @JSONField(name = "author_name")
        public String authorName = "";
    }
}
