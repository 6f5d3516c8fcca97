package com.prirenix.app000005.speech;

import com.prirenix.app000005.novel.BookSection;

/**
 * Event: the recommendation section shown at the end of chapter key changed.
 */
public class NovelRecEvent {
    public int key;
    public BookSection item;
}
