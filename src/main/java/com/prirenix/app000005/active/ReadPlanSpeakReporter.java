package com.prirenix.app000005.active;

import com.prirenix.app000005.active.promotion.PrizeRecord;

import java.util.ArrayList;

/**
 * Collects the listening intervals (reading aloud) for the reading plan. Minimal: what the reader
 * calls; the reading-plan part extends it.
 */
public class ReadPlanSpeakReporter {
    private static final ArrayList<PrizeRecord> fragments = new ArrayList<>();

    public static void clear() {
        fragments.clear();
    }
}
