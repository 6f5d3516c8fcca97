package com.prirenix.app000005.tts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.utils.ToastUtils;

import java.util.Locale;

/**
 * The speech engine behind reading aloud: Android's TextToSpeech, speaking the books' language.
 * The voice pack is the engine's voice data for that language; download() starts a new engine
 * and, once it is up, has the system's voice-data installer fetch a missing voice pack.
 */
public class TtsEngineManager {
    static final Locale LANGUAGE = Locale.CHINA;
    private static final TtsEngineManager instance = new TtsEngineManager();

    private TextToSpeech engine;
    private boolean engineReady;
    private boolean downloading;
    private boolean showProgress;

    public static TtsEngineManager getInstance() {
        return instance;
    }

    public boolean isEngineReady() {
        return engineReady;
    }

    public boolean isVoicePackReady() {
        return engineReady && engine.isLanguageAvailable(LANGUAGE) >= TextToSpeech.LANG_AVAILABLE;
    }

    public void init() {
        if (engine == null) {
            engine = new TextToSpeech(Application.getInstance(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    engineReady = status == TextToSpeech.SUCCESS;
                    if (engineReady) {
                        engine.setLanguage(LANGUAGE);
                    }
                    if (downloading) {
                        downloading = false;
                        installVoicePack();
                    }
                }
            });
        }
    }

    /** True while the engine that download() started is still coming up. */
    public boolean isDownloading() {
        return downloading;
    }

    /**
     * A new engine is started, because a running one keeps the voices it had when it came up.
     * With showProgress the user is told whether the voice pack is ready or is being installed.
     */
    public void download(boolean showProgress) {
        if (engine != null) {
            engine.shutdown();
            engine = null;
            engineReady = false;
        }
        this.showProgress = showProgress;
        downloading = true;
        init();
    }

    private void installVoicePack() {
        int message = R.string.tts_voice_pack_ready;
        if (!engineReady) {
            if (engine != null) {
                engine.shutdown();
            }
            engine = null;
            message = R.string.tts_engine_unavailable;
        } else if (!isVoicePackReady()) {
            message = R.string.tts_voice_pack_installing;
            try {
                Application.getInstance().startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                message = R.string.tts_engine_unavailable;
            }
        }
        if (showProgress) {
            ToastUtils.showToast(message);
        }
    }

    TextToSpeech getEngine() {
        return engine;
    }
}
