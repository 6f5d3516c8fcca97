/*
 * Holds ten immutable spacing values, set once in the constructor. All of them are ints, so
 * swapped arguments still compile; callers must keep the order top, left, right, bottom, header,
 * footer, title, chapter name, line, paragraph.
 */
package com.prirenix.app000005.reader;

/**
 * Page margins and spacings of the reader in dp.
 */
public class LayoutSetting {
    public final int topMargin;
    public final int leftMargin;
    public final int rightMargin;
    public final int bottomMargin;
    public final int headerSpacing;
    public final int footerSpacing;
    public final int titleSpacing;
    public final int chapterNameSpacing;
    public final int lineSpacing;
    public final int paragraphSpacing;

    public LayoutSetting(int topMargin, int leftMargin, int rightMargin, int bottomMargin, int headerSpacing,
                         int footerSpacing, int titleSpacing, int chapterNameSpacing, int lineSpacing,
                         int paragraphSpacing) {
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.headerSpacing = headerSpacing;
        this.footerSpacing = footerSpacing;
        this.titleSpacing = titleSpacing;
        this.chapterNameSpacing = chapterNameSpacing;
        this.lineSpacing = lineSpacing;
        this.paragraphSpacing = paragraphSpacing;
    }
}
