package com.prirenix.app000005.tts;

/**
 * Reads chapters aloud. Only what BaseActivity calls so far; the reader's speech part extends it.
 * Nothing can be read yet, so there is no auto-playback and no chapter to finish.
 */
public class SpeechController {
    private static final SpeechController instance = new SpeechController();

    public static SpeechController getInstance() {
        return instance;
    }

    public boolean isAutoPlayback() {
        return false;
    }

    public void finishChapter() {
    }
}
