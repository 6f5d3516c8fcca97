package com.prirenix.app000005.reader;

import java.util.ArrayList;

/**
 * One page of the reader. pageType: -2 reload, -1 content not loaded yet, 0 text, 1 cover,
 * 5/6/7 pay pages, 9 back cover. text is the chapter title; lines holds the page's lines, a null
 * entry ending a paragraph; position is the index of the paragraph the page starts in.
 */
public class PageContents {
    public int chapterOrder;
    public int pageIndex;
    public float pageProgress;
    public int pageType;
    public String text;
    public ArrayList<LineContent> lines;
    public boolean isLastPage;
    public int position;

    public PageContents(int chapterOrder, int pageType) {
        this.chapterOrder = chapterOrder;
        this.pageType = pageType;
    }

    public PageContents(int chapterOrder, int pageIndex, float pageProgress, int pageType, String text,
                        ArrayList<LineContent> lines, boolean isLastPage) {
        this.chapterOrder = chapterOrder;
        this.pageIndex = pageIndex;
        this.pageProgress = pageProgress;
        this.pageType = pageType;
        this.text = text;
        this.lines = lines;
        this.isLastPage = isLastPage;
        if (lines != null && !lines.isEmpty() && lines.get(0) != null) {
            this.position = lines.get(0).paragraphIndex;
        }
    }
}
