package com.prirenix.app000005.reader;

/**
 * One laid-out line of a page: the characters startIndex (inclusive) to endIndex (exclusive) of
 * paragraph paragraphIndex of the chapter.
 */
public class LineContent {
    public int chapterOrder;
    public int paragraphIndex;
    public int startIndex;
    public int endIndex;
    public String text;
}
