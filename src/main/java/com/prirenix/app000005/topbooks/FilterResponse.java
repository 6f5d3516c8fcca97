package com.prirenix.app000005.topbooks;

import com.prirenix.app000005.library.FilterItem;

import java.util.List;

/**
 * The data of /top/filter: the ranking categories.
 */
public class FilterResponse {
    public Filter filter;

    public static class Filter {
        public List<FilterItem> items;
    }
}
