/*
 * Binds one recommendation section: position indexes novel.recs, and the chosen BookSection
 * supplies the title text and the item list for the promotion view.
 */
package com.prirenix.app000005.noveldetail;

import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.widget.BookPromotionOtherNovelView;
import com.prirenix.app000005.novel.BookSection;
import com.prirenix.app000005.novel.NovelInfo;

public class RecommendHolder {
    TextView recTitle;
    BookPromotionOtherNovelView recContent;

    public RecommendHolder(View convertView) {
        recTitle = (TextView) convertView.findViewById(R.id.tv_novel_detail_rec_title);
        recContent = (BookPromotionOtherNovelView) convertView.findViewById(R.id.novel_detail_rec_content);
    }

    public void bind(NovelInfo novel,int position) {
        // Both the title and the content are replaced on every call, so a recycled row shows only
        // the new section.
        BookSection novelRecItem = novel.recs.get(position);
        recTitle.setText(novelRecItem.title);
        recContent.setData(novelRecItem.items);
    }
}
