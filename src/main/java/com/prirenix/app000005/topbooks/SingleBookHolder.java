/*
 * Caches the views of one ranking row once and fills them per book in bind: cover, author avatar,
 * the given rank, name, author, summary and up to three labels. Because rows are recycled, bind
 * sets every view on each call and shows or hides each label slot.
 */
package com.prirenix.app000005.topbooks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.essence.bean.NovelBean;

/**
 * One ranking row from the fourth book on (essence_book_list_item): the rank on the cover, the
 * book with its labels, and the author strip with the avatar as the subtitle.
 */
public class SingleBookHolder {
    private final DynamicHeightSketchImageView coverView;
    private final ImageView avatarView;
    private final TextView rankView, nameView, authorView, introductionView;
    private final TextView[] labelViews = new TextView[3];
    public final View subtitleView;

    public SingleBookHolder(View view) {
        coverView = (DynamicHeightSketchImageView) view.findViewById(R.id.novel_cover_image_view);
        avatarView = (ImageView) view.findViewById(R.id.novel_user_image_view);
        // The rank goes into the view with id novel_update_text.
        rankView = (TextView) view.findViewById(R.id.novel_update_text);
        nameView = (TextView) view.findViewById(R.id.novel_name_text_view);
        authorView = (TextView) view.findViewById(R.id.novel_author_text_view);
        introductionView = (TextView) view.findViewById(R.id.novel_introduction_text_view);
        labelViews[0] = (TextView) view.findViewById(R.id.novel_tv_Label_1);
        labelViews[1] = (TextView) view.findViewById(R.id.novel_tv_Label_2);
        labelViews[2] = (TextView) view.findViewById(R.id.novel_tv_Label_3);
        // Public so the caller can work with the author strip; bind never touches it.
        subtitleView = view.findViewById(R.id.novel_user_title);
    }

    public void bind(NovelBean novel, int rank) {
        coverView.displayImage(novel.pic);
        ImageLoader.displayImageAlways(avatarView, novel.headImgUrl, R.drawable.default_user_head_view);
        // rank comes from the caller, not from the book; rank 4 shows the text "4".
        rankView.setText(String.valueOf(rank));
        nameView.setText(novel.novelName);
        authorView.setText(novel.authorName);
        introductionView.setText(novel.summary);
        // Three label slots, as the other rows of this layout: empty slots are hidden.
        for (int i = 0; i < labelViews.length; i++) {
            // A null label list hides all three slots; with two labels, slots 0 and 1 show them
            // and slot 2 is hidden.
            if (novel.labels != null && i < novel.labels.size()) {
                labelViews[i].setText(novel.labels.get(i).labelName);
                labelViews[i].setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the slot's space, so the row keeps its layout whatever the label
                // count.
                labelViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
