package com.prirenix.app000005.genre;

import java.util.List;

/**
 * The data of /classification/tags: every genre group.
 */
public class GenreListResponse {
    public List<GenreGroup> genreGroups;
}
