package com.prirenix.app000005.common.utils;

/** Posted on EventBus by NightModeManager when night mode is switched on or off. */
public class NightModeChangeEvent {
    public final boolean nightMode;

    public NightModeChangeEvent(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
