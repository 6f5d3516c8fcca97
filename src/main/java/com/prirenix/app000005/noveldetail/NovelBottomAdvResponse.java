/*
 * Holds the parsed bottom advertisement response: a JSON "bottom_adv" object whose "list" carries
 * advertisement items, both defaulting to empty.
 */
package com.prirenix.app000005.noveldetail;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.novel.NovelAdvItem;

import java.util.ArrayList;

public class NovelBottomAdvResponse {

    @JSONField(name = "bottom_adv")
    public BottomAdvWrapper bottomAdv = new BottomAdvWrapper();

    public static class BottomAdvWrapper {
        @JSONField(name = "list")
        public ArrayList<NovelAdvItem> advList = new ArrayList<>();
    }

}
