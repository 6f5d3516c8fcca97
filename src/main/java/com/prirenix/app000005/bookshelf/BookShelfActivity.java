/*
 * Shows the shelf in a grid. The shelf request is sent once in onCreate, and both of its outcomes
 * go through showBooks. showBooks copies each BookshelfItem into the list that the adapter draws,
 * then refreshes the grid.
 */
package com.prirenix.app000005.bookshelf;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.bookshelf.model.BookshelfItem;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.personalcenter.BookItemView;
import com.prirenix.app000005.personalcenter.bean.CommentPageBean;

import java.util.ArrayList;

import platform.http.handler.ResponseCallback;
import platform.http.result.ErrorResult;

/**
 * The bookshelf: the reader's books as /Bookshelf/lists answers them, kept with
 * NovelCacheUtils.saveBookshelf; when the request fails, the kept books that were downloaded
 * (readBookshelf). Each is drawn by a BookItemView; a tap opens its link.
 */
public class BookShelfActivity extends BaseActivity {
    /**
     * The adapter's backing list. It holds CommentItem rather than BookshelfItem because
     * BookItemView draws CommentItems, and showBooks rebuilds it on each reply.
     */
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
        ((GridView) findViewById(R.id.book_shelf_grid)).setAdapter(adapter);
        // The adapter is already attached, so the grid starts empty and fills when this request
        // answers.
        new ApiRequest("/Bookshelf/lists").get(null, new ResponseCallback<BookshelfItem>() {
            @Override
            public void onListSuccess(@NonNull ArrayList<BookshelfItem> data) {
                // Saved before it is shown, so a later failed request can fall back to this list.
                NovelCacheUtils.saveBookshelf(data);
                showBooks(data);
            }

            @Override
            protected void onFailure(ErrorResult error) {
                super.onFailure(error);
                // A null read from the cache is allowed here; showBooks treats null as an empty
                // shelf.
                showBooks(NovelCacheUtils.readBookshelf());
            }
        });
    }

    /** Lists the items (none for null). */
    private void showBooks(ArrayList<BookshelfItem> items) {
        // Clearing first makes a second call replace the list instead of appending to it.
        books.clear();
        if (items != null) {
            for (BookshelfItem item : items) {
                // Only the drawn fields are copied: schema becomes novelSchema, and novelId is not
                // carried over.
                CommentPageBean.CommentItem book = new CommentPageBean.CommentItem();
                book.pic = item.pic;
                book.novelName = item.novelName;
                book.novelSchema = item.schema;
                book.update = item.update;
                books.add(book);
            }
        }
        // Runs even for a null list, so the grid is emptied rather than left stale.
        adapter.refresh();
    }

    /**
     * A field initializer, so the adapter exists by the time onCreate attaches it.
     */
    private final BaseListAdapter adapter = new BaseListAdapter() {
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
            // The cast holds because this adapter only ever hands the grid BookItemViews.
            BookItemView view = convertView != null ? (BookItemView) convertView : new BookItemView(parent.getContext());
            view.setBook(books.get(position));
            return view;
        }
    };
}
