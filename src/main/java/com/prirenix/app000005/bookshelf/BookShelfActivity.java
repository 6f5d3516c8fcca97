package com.prirenix.app000005.bookshelf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.bookshelf.model.BookshelfItem;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.personalcenter.BookItemView;
import com.prirenix.app000005.personalcenter.bean.CommentPageBean;

import java.util.ArrayList;

/**
 * The bookshelf: the books NovelCacheUtils keeps on the reader's shelf (readBookshelf), each drawn
 * by a BookItemView from the catalog saved for it (cover, name, link); a tap opens its link.
 */
public class BookShelfActivity extends BaseActivity {
    private final ArrayList<CommentPageBean.CommentItem> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_shelf);
        ((TextView) findViewById(R.id.common_title_bar_title_text_view)).setText(R.string.book_shelf_title);
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<BookshelfItem> items = NovelCacheUtils.readBookshelf();
        if (items != null) {
            for (BookshelfItem item : items) {
                NovelInfo novel = NovelCacheUtils.readCatalog(String.valueOf(item.novelId));
                if (novel != null) {
                    CommentPageBean.CommentItem book = new CommentPageBean.CommentItem();
                    book.pic = novel.pic;
                    book.novelName = novel.novelName;
                    book.novelSchema = novel.link;
                    books.add(book);
                }
            }
        }
        ((GridView) findViewById(R.id.book_shelf_grid)).setAdapter(new BaseListAdapter() {
            @Override
            public int getCount() {
                return books.size();
            }

            @Override
            public Object getItem(int position) {
                return books.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                BookItemView view = convertView != null ? (BookItemView) convertView : new BookItemView(parent.getContext());
                view.setBook(books.get(position));
                return view;
            }
        });
    }
}
