package com.prirenix.app000005.topbooks;

import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.List;

/**
 * The data of /top/lists: the ranked books of one category.
 */
public class ListResponse {
    public List<NovelBean> novels;
}
