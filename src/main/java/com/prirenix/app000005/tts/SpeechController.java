package com.prirenix.app000005.tts;

/**
 * Reads chapters aloud. Only what BaseActivity and the reader call so far; the reader's speech part extends it.
 * Nothing can be read yet, so there is no auto-playback and no chapter to finish.
 */
public class SpeechController {
    private static final SpeechController instance = new SpeechController();

    public static SpeechController getInstance() {
        return instance;
    }

    private SpeakListener readerView;
    private com.prirenix.app000005.reader.SpeakViewHolder speakView;
    private com.prirenix.app000005.novel.NovelInfo novel;
    private int chapterOrder;
    private int position;
    private Object state = new Object();

    public void reset() {
        novel = null;
        state = new Object();
    }

    public void setSource(com.prirenix.app000005.novel.NovelInfo novel, int chapterOrder, int position) {
        this.novel = novel;
        this.chapterOrder = chapterOrder;
        this.position = position;
    }

    public void attachReaderView(SpeakListener readerView) {
        this.readerView = readerView;
    }

    public void attachSpeakView(com.prirenix.app000005.reader.SpeakViewHolder speakView) {
        this.speakView = speakView;
    }

    public void useDefaultVoice(boolean restart) {
    }

    public void useAlternateVoice(boolean restart) {
    }

    public void setSpeed(String speed, boolean restart) {
    }

    public void start() {
        if (readerView != null && novel != null) {
            readerView.onStart(novel, chapterOrder);
        }
    }

    public void pause() {
        if (readerView != null) {
            readerView.onPause();
        }
    }

    public void resume() {
        if (readerView != null) {
            readerView.onResume();
        }
    }

    public void stop() {
        if (readerView != null) {
            readerView.onStop();
        }
    }

    public Object getState() {
        return state;
    }

    public boolean isManualPlayback() {
        return false;
    }

    public boolean isSynthesizerActive() {
        return false;
    }

    public boolean isAutoPlayback() {
        return false;
    }

    public void finishChapter() {
    }
}
