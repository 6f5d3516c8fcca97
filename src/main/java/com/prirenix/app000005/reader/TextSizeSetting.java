package com.prirenix.app000005.reader;

/**
 * Text sizes of the reader in dp: the header line, the chapter title and the body text.
 */
public class TextSizeSetting {
    public final int textSize;
    public final int titleTextSize;
    public final int bodyTextSize;

    public TextSizeSetting(int textSize, int titleTextSize, int bodyTextSize) {
        this.textSize = textSize;
        this.titleTextSize = titleTextSize;
        this.bodyTextSize = bodyTextSize;
    }
}
