package com.prirenix.app000005.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Numbers and times as the screens show them. */
public class TextFormatter {
    /** A server time in seconds as "yyyy-MM-dd HH:mm". */
    public static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** A count of characters, as formatWordCount. */
    public static String format(int count) {
        return formatWordCount(count);
    }

    /** Up to 9999 as it is, from 10000 in units of 万 with one decimal ("1.2万"). */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000.0);
    }

    /** A count of characters: "3200字", "1.2万字". */
    public static String formatWordCount(long count) {
        return formatCount(count) + "字";
    }

    public static String formatWordsCount(long count) {
        return formatWordCount(count);
    }

    public static String formatReadCount(long count) {
        return formatCount(count);
    }

    public static String formatFavoriteCount(long count) {
        return formatCount(count);
    }
}
