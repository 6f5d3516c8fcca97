package com.prirenix.app000005.tts;

import java.io.Serializable;

/**
 * One sentence of a chapter paragraph, as read aloud: start is its first character's offset
 * within the paragraph.
 */
public class Paragraph implements Serializable {
    public int start;
}
