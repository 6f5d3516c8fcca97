/*
 * Shows one bookshelf entry: the layout view_book_item is inflated into this LinearLayout, and
 * setBook fills its cover image, title and update badge from a CommentPageBean.CommentItem. Every
 * constructor calls init, so the child views are looked up before setBook uses them. Tapping the
 * row opens the item's novelSchema through PushRouter and records a BOOKSHELF_BOOK_ITEM analytics
 * event.
 */
package com.prirenix.app000005.personalcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.personalcenter.bean.CommentPageBean;
import com.umeng.analytics.MobclickAgent;

public final class BookItemView extends LinearLayout
{
    private TextView tvBookName;
    private ImageView imBook;
    private ImageView imUpdate;
    
    private final void init() {
        // Passing this as the root puts the layout's children directly inside this LinearLayout,
        // where initViews then finds them by id.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_book_item, this);
        this.initViews();
    }
    
    private final void initViews() {
        final View findViewById = this.findViewById(R.id.im_book);
        this.imBook = (ImageView)findViewById;
        final View findViewById2 = this.findViewById(R.id.tv_book_name);
        this.tvBookName = (TextView)findViewById2;
        final View findViewById3 = this.findViewById(R.id.im_update);
        this.imUpdate = (ImageView)findViewById3;
    }
    
    public final void setBook(final CommentPageBean.CommentItem personalBookObject) {
        ImageLoader.displayImageAlways(this.imBook, personalBookObject.pic, R.drawable.common_image_not_loaded_90_120);
        this.tvBookName.setText(personalBookObject.novelName);
        // An update value of 1 shows the badge (0 is View.VISIBLE). Any other value hides it
        // without keeping its space (8 is View.GONE).
        if (personalBookObject.update == 1) {
            this.imUpdate.setVisibility(0);
        }
        else {
            this.imUpdate.setVisibility(8);
        }
        this.invalidate();
        // Each call replaces the previous listener, so a reused view opens the schema of the last
        // book bound to it.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                PushRouter.open(BookItemView.this.getContext(), personalBookObject.novelSchema);
                MobclickAgent.onEvent(BookItemView.this.getContext(), "BOOKSHELF_BOOK_ITEM");
            }
        });
    }
    
    public BookItemView(final Context context) {
        super(context);
        this.init();
    }
    
    public BookItemView(final Context context, final AttributeSet set) {
        super(context, set);
        this.init();
    }
    
    public BookItemView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.init();
    }
}
