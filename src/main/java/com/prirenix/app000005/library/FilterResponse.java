package com.prirenix.app000005.library;

import com.prirenix.app000005.genre.GenreGroup;

import java.util.List;

/**
 * The data of /classification/filter: the status and sort filters (key "progress" / "sort") and
 * the genre groups.
 */
public class FilterResponse {
    public List<Filter> filters;
    public List<GenreGroup> genres;

    public static class Filter {
        public String key;
        public List<FilterItem> items;
    }
}
