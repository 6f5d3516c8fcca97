package com.prirenix.app000005.library;

import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.ArrayList;

/**
 * The data of /classification/lists: one page of books.
 */
public class BookListResponse {
    public ArrayList<NovelBean> list;
}
