package com.prirenix.app000005.active;

import com.prirenix.app000005.active.promotion.PrizeRecord;

import java.util.ArrayList;

/**
 * Collects the reader's reading intervals for the reading plan. baseTime is the local clock
 * minus the server's (set from the server time of /book/actual_read). Minimal: what the reader
 * calls; the reading-plan part extends it.
 */
public class ReadPlanReporter {
    public static long baseTime;

    private static final ArrayList<PrizeRecord> fragments = new ArrayList<>();

    public static void addFragment(PrizeRecord record) {
        fragments.add(record);
    }

    public static void clear() {
        fragments.clear();
    }
}
