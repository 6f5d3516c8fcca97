package com.prirenix.app000005.tts;

import com.prirenix.app000005.novel.NovelInfo;

/**
 * What SpeechController tells the view that follows the reading aloud.
 */
public interface SpeakListener {
    void onStart(NovelInfo novel, int chapterIndex);

    void onSpeechStart();

    void onPause();

    void onSpeakingProgress(SpeakingProgress progress);

    void onResume();

    void onStop();
}
