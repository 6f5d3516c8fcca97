/*
 * A vertical list built by hand, without an adapter. setData drops all old rows and inflates one
 * row per item. Each row gets its own rounded cover options and a click handler that passes the
 * item's link to PushRouter.openSchema.
 */
package com.prirenix.app000005.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ScreenUtil;
import com.prirenix.app000005.novel.BookSection;

import java.util.List;

import me.xiaopan.sketch.request.DisplayOptions;
import me.xiaopan.sketch.shaper.RoundRectImageShaper;

/** The author's other books on a book's page: one row per book (cover, name, summary); a tap opens its link. */
public class BookPromotionOtherNovelView extends LinearLayout {

    public BookPromotionOtherNovelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BookPromotionOtherNovelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<BookSection.SectionItem> items) {
        // Rows are removed first, so a null list leaves the view empty and a second setData call
        // replaces the rows rather than appending to them.
        removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final BookSection.SectionItem item : items) {
            // Inflated with this view as parent but not attached, so the row's layout params suit
            // this LinearLayout; addView below appends it at the end.
            View row = inflater.inflate(R.layout.item_book_promotion_other_novel, this, false);
            DynamicHeightSketchImageView cover = (DynamicHeightSketchImageView) row.findViewById(R.id.novel_cover_image_view);
            // A new DisplayOptions is built for each row: a 16-radius rounded shape and the
            // default book drawable as the loading image.
            DisplayOptions options = new DisplayOptions();
            options.setImageShaper(new RoundRectImageShaper(16.0F));
            options.setLoadingImage(R.drawable.book_default);
            cover.setOptions(options);
            // Passes the shared cover ratio from ScreenUtil, so every row's cover uses the same
            // proportion as covers elsewhere.
            cover.setHeightRatio(ScreenUtil.getImageRatio());
            cover.displayImage(item.cover);
            ((TextView) row.findViewById(R.id.novel_name_text_view)).setText(item.name);
            ((TextView) row.findViewById(R.id.novel_sub_text_view)).setText(item.summary);
            // The loop variable is final and captured, so each row opens its own item's link.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.openSchema(getContext(), item.link);
                }
            });
            addView(row);
        }
    }
}
