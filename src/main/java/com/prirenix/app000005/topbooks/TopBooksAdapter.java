/*
 * Feeds a list view with a ranking where the first row shows the top three books side by side and
 * each later row shows one book. setItems swaps the list and notifies the registered observers.
 * getCount, getItem and getItemViewType share one mapping: row 0 holds books 0 to 2, and row n
 * holds book n + 2. getView binds the two row kinds through ThreeBooksHolder and SingleBookHolder.
 * A tap on a cover or title opens the book's schema through PushRouter, and a tap on an author
 * line opens the author's userSchema.
 */
package com.prirenix.app000005.topbooks;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.List;

public class TopBooksAdapter implements ListAdapter {
    /**
     * Holds the observers that the list view registers; setItems notifies them.
     */
    private final DataSetObservable observable;
    private final Context context;

    /**
     * Null until setItems is called; a null or empty list gives zero rows.
     */
    private List<NovelBean> items;

    public TopBooksAdapter(Context context) {
        this.observable = new DataSetObservable();
        this.context = context;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Rows themselves are not selectable; taps are handled by listeners that getView sets on views
     * inside each row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    // The first three books share the first row
    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }

        if (items.size() < 3) {
            return 1;
        }

        // For example, 5 books give 5 - 2 = 3 rows: row 0 with books 0 to 2, then rows 1 and 2
        // with books 3 and 4. With 1 to 3 books, only row 0 exists.
        return items.size() - 2;
    }

    /**
     * Row 0 returns a NovelBean[] of one to three books, and any other row returns a single
     * NovelBean; getView casts by view type. Valid only while getCount() > 0, because items is
     * read without a null check.
     */
    @Override
    public Object getItem(final int position) {
        if (position == 0) {
            if (items.size() == 1) {
                return new NovelBean[]{items.get(0)};
            }

            if (items.size() == 2) {
                return new NovelBean[]{items.get(0), items.get(1)};
            }

            return new NovelBean[]{items.get(0), items.get(1), items.get(2)};
        }

        // Row 1 maps to index 3, the first book after the top three.
        return items.get(position + 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Type 0 is only row 0 and uses the top_books_item_1 layout; type 1 uses
        // essence_book_list_item.
        switch (getItemViewType(position)) {
            case 0:
                // The holder is stored in the view's tag when the view is inflated and read back
                // on reuse. Because of the view type, the list view only passes in a reused view
                // with this row's layout.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.top_books_item_1, parent, false);
                    ThreeBooksHolder holder = new ThreeBooksHolder(convertView);
                    convertView.setTag(holder);
                }

                ThreeBooksHolder holder = (ThreeBooksHolder) convertView.getTag();

                // Holds one to three books, so each slot below is filled only if its index exists.
                NovelBean[] novels = (NovelBean[]) getItem(position);
                if (novels.length > 0) {
                    final NovelBean novel = novels[0];
                    ImageLoader.displayImage(holder.imageView1, novel.pic);
                    holder.nameView1.setText(novel.novelName);
                    holder.subtitleView1.setText(novel.authorName);

                    // Cover and title open the book's schema; the author line opens userSchema.
                    holder.imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.schema);
                        }
                    });
                    holder.nameView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.schema);
                        }
                    });
                    holder.subtitleView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.userSchema);
                        }
                    });
                }
                if (novels.length > 1) {
                    final NovelBean novel = novels[1];
                    ImageLoader.displayImage(holder.imageView2, novel.pic);
                    holder.nameView2.setText(novel.novelName);
                    holder.subtitleView2.setText(novel.authorName);

                    holder.imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.schema);
                        }
                    });
                    holder.nameView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.schema);
                        }
                    });
                    holder.subtitleView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.userSchema);
                        }
                    });
                }
                if (novels.length > 2) {
                    final NovelBean novel = novels[2];
                    ImageLoader.displayImage(holder.imageView3, novel.pic);
                    holder.nameView3.setText(novel.novelName);
                    holder.subtitleView3.setText(novel.authorName);

                    holder.imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.schema);
                        }
                    });
                    holder.nameView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.schema);
                        }
                    });
                    holder.subtitleView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PushRouter.open(context, novel.userSchema);
                        }
                    });
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.essence_book_list_item, parent, false);
                    SingleBookHolder singleBookHolder = new SingleBookHolder(convertView);
                    convertView.setTag(singleBookHolder);
                }

                SingleBookHolder singleBookHolder = (SingleBookHolder) convertView.getTag();
                // Row n carries book n + 2.
                final NovelBean novel = (NovelBean) getItem(position);

                // The second argument is the 1-based rank: row 1 holds items[3], which is ranked
                // 4.
                singleBookHolder.bind(novel, position + 3);

                // Listeners are set again on every bind, because a reused view still holds the
                // previous book's listeners.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PushRouter.open(context, novel.schema);
                    }
                });

                singleBookHolder.subtitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PushRouter.open(context, novel.userSchema);
                    }
                });
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getViewTypeCount, which allows exactly the values 0 and 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        // True both before setItems and after an empty list.
        return getCount() == 0;
    }

    public void setItems(List<NovelBean> items) {
        this.items = items;
        // Notifying makes the list view ask for the count and the rows again with the new data.
        observable.notifyChanged();
    }
}
