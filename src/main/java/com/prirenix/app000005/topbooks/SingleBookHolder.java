package com.prirenix.app000005.topbooks;

import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.essence.bean.NovelBean;

/**
 * One ranking row from the fourth book on (essence_book_list_item): the rank on the cover, the
 * book, and the author strip as the subtitle.
 */
public class SingleBookHolder {
    private final DynamicHeightSketchImageView coverView;
    private final TextView rankView, nameView, authorView, introductionView;
    public final View subtitleView;

    public SingleBookHolder(View view) {
        coverView = (DynamicHeightSketchImageView) view.findViewById(R.id.novel_cover_image_view);
        rankView = (TextView) view.findViewById(R.id.novel_update_text);
        nameView = (TextView) view.findViewById(R.id.novel_name_text_view);
        authorView = (TextView) view.findViewById(R.id.novel_author_text_view);
        introductionView = (TextView) view.findViewById(R.id.novel_introduction_text_view);
        subtitleView = view.findViewById(R.id.novel_user_title);
    }

    public void bind(NovelBean novel, int rank) {
        coverView.displayImage(novel.pic);
        rankView.setText(String.valueOf(rank));
        nameView.setText(novel.novelName);
        authorView.setText(novel.authorName);
        introductionView.setText(novel.summary);
    }
}
