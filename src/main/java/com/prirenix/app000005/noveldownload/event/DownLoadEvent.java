package com.prirenix.app000005.noveldownload.event;

/**
 * Posted when NovelDownLoadManager has saved one chapter.
 */
public class DownLoadEvent {
    public int orderNum;
}
