package com.prirenix.app000005.reader.turn;

/**
 * Posted when the reader moves to another chapter.
 */
public class PageTurn {
    public enum TurnType {
        TURN_TYPE_JUMP,
        TURN_TYPE_PRE,
        TURN_TYPE_NEXT
    }

    public TurnType type;
    public int chapterOrder;

    public PageTurn(TurnType type, int chapterOrder) {
        this.type = type;
        this.chapterOrder = chapterOrder;
    }
}
