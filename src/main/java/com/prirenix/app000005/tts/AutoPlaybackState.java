package com.prirenix.app000005.tts;

/**
 * State of SpeechController while nothing is read aloud: the reader is read by eye.
 */
public class AutoPlaybackState {
}
