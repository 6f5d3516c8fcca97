package com.prirenix.app000005.tts;

import android.speech.tts.TextToSpeech;

import com.prirenix.app000005.Application;

/**
 * The speech engine behind reading aloud, on Android's TextToSpeech. Minimal: what the reader
 * calls; the read-aloud part extends it (voice pack download included).
 */
public class TtsEngineManager {
    private static final TtsEngineManager instance = new TtsEngineManager();

    private TextToSpeech engine;
    private boolean engineReady;

    public static TtsEngineManager getInstance() {
        return instance;
    }

    public boolean isEngineReady() {
        return engineReady;
    }

    public boolean isVoicePackReady() {
        return engineReady;
    }

    public void init() {
        if (engine == null) {
            engine = new TextToSpeech(Application.getInstance(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    engineReady = status == TextToSpeech.SUCCESS;
                }
            });
        }
    }

    public boolean isDownloading() {
        return false;
    }

    /** The voice is the system's own: getting it ready is starting the engine. */
    public void download(boolean showProgress) {
        init();
    }
}
