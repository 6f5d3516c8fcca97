package com.prirenix.app000005.tts;

/**
 * State of SpeechController while it reads on from chapter to chapter by itself.
 */
public class AutoPlaybackState {
}
