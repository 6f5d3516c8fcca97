package com.prirenix.app000005.speech;

import com.prirenix.app000005.reader.catalog.ChapterList;

/**
 * Event: the paragraph comments of chapter key changed.
 */
public class ParagraphTalkEvent {
    public int key;
    public ChapterList item;
}
