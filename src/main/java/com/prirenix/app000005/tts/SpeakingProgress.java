package com.prirenix.app000005.tts;

/**
 * Where the reading aloud is: kind 0 while reading normally; wholeChapter while the chapter title
 * is read; else the sentence sentenceIndex of paragraph paragraphIndex, whose characters are
 * sentenceRange (start inclusive, end exclusive) within the paragraph.
 */
public class SpeakingProgress {
    public static class Range {
        public int start;
        public int end;
    }

    public int kind;
    public boolean wholeChapter;
    public int chapterOrder;
    public int paragraphIndex;
    public int sentenceIndex;
    public Range sentenceRange = new Range();
}
