package com.prirenix.app000005.common.utils;

import com.prirenix.app000005.novel.NovelInfo;

import java.util.HashMap;

/**
 * The books opened in this run, by novel id, with the chapter and page last read
 * (lastReadOrderNum, flag).
 */
public class NovelMemoryCache {
    private static final HashMap<String, NovelInfo> novels = new HashMap<>();

    public static NovelInfo get(String novelId) {
        return novels.get(novelId);
    }

    public static void put(NovelInfo novel) {
        novels.put(novel.novelId, novel);
    }

    public static void clear() {
        novels.clear();
    }
}
