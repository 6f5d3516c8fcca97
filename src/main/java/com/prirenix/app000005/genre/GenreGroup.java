package com.prirenix.app000005.genre;

import java.util.List;

/**
 * A named group of genres, shown as a title and rows of three genre cells.
 */
public class GenreGroup {
    public String name;
    public List<GenreBean> genres;
}
