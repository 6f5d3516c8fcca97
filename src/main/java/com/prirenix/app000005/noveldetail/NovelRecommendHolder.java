/*
 * Shows one recommendation section of a novel's detail page: a title, up to four books and an
 * optional "change" control. bind takes the section at the given position of novel.recs and draws
 * it. The change control asks the server for another batch for that section and stores the result
 * back into the section. boundSection records which section the holder shows now, so a reply that
 * arrives after the holder was rebound updates only the data, not the views.
 */
package com.prirenix.app000005.noveldetail;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.widget.FourBookItemView;
import com.prirenix.app000005.novel.BookSection;
import com.prirenix.app000005.novel.NovelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NovelRecommendHolder {

    TextView recTitleTextView;

    FourBookItemView bookItemView;

    View changeView;

    private BookSection boundSection;

    public NovelRecommendHolder(View view) {
        recTitleTextView = (TextView) view.findViewById(R.id.tv_novel_detail_rec_title);
        bookItemView = (FourBookItemView) view.findViewById(R.id.four_item_view);
        changeView = view.findViewById(R.id.tv_novel_detail_rec_change);
    }

    public void bind(final NovelInfo novel, int position) {
        final BookSection novelRecItem = novel.recs.get(position);
        boundSection = novelRecItem;
        recTitleTextView.setText(novelRecItem.title);
        bindBooks(novelRecItem.items);
        // The change control is hidden unless the section has switching turned on.
        changeView.setVisibility(novelRecItem.switchOn ? View.VISIBLE : View.GONE);
        changeView.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                Map<String, String> param = new HashMap<>();
                param.put("novel_id", novel.novelId);
                param.put("loc", "" + novelRecItem.loc);
                // pn carries the section's version, and each successful switch increments it: with
                // version 1 the request sends pn=1, and the next tap sends pn=2.
                param.put("pn", "" + novelRecItem.version);
                new ApiRequest("/recommend/book_switch").get(param, new JsonParseLogger<BookSection>() {
                    @Override
                    public void onSuccess(@NonNull BookSection data) {
                            novelRecItem.version++;
                            novelRecItem.items= data.items;
                            if (boundSection == novelRecItem) {
                                bindBooks(data.items);
                            }
                    }
                });
            }
        });
    }

    /**
     * Clears all four slots first, then fills them in list order; with two items only the first
     * two slots are set, and items past the fourth are ignored.
     */
    private void bindBooks(ArrayList< BookSection.SectionItem> items) {
        bookItemView.reset();
        if (items.size() > 0) {
            BookSection.SectionItem item = items.get(0);
            bookItemView.setItem1(item.cover, item.link, item.name, item.reason, 0);
        }
        if (items.size() > 1) {
            BookSection.SectionItem item = items.get(1);
            bookItemView.setItem2(item.cover, item.link, item.name, item.reason, 0);
        }
        if (items.size() > 2) {
            BookSection.SectionItem item = items.get(2);
            bookItemView.setItem3(item.cover, item.link, item.name, item.reason, 0);
        }
        if (items.size() > 3) {
            BookSection.SectionItem item = items.get(3);
            bookItemView.setItem4(item.cover, item.link, item.name, item.reason, 0);
        }
    }
}
