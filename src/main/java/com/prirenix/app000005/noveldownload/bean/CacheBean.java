package com.prirenix.app000005.noveldownload.bean;

/**
 * One saved chapter to fetch again (UpdateCacheManager's queue).
 */
public class CacheBean {
    public String novelId;
    public int orderNum;
}
