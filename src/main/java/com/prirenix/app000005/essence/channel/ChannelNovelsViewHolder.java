/*
 * Fills a channel card that shows up to four novels in fixed slots, each slot built from the same
 * child ids inside its own RelativeLayout container. The constructor looks up every slot's views
 * once and gives all four covers rounded-corner display options with a book placeholder. bind
 * shows the channel title and icon, hides every slot, then reveals and fills one slot per novel,
 * starting from the highest-numbered slot. Each bindNovelN writes one NovelBean's cover, name,
 * author, tag and newest-chapter text into its slot and attaches the bean as the tag of each view
 * in that slot.
 */
package com.prirenix.app000005.essence.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.essence.EssenceChannel;
import com.prirenix.app000005.essence.bean.NovelBean;

import java.text.SimpleDateFormat;

import me.xiaopan.sketch.request.DisplayOptions;

/**
 * Holds direct references to the views of one channel card, so bind can update them without
 * repeated lookups; the four slot groups mirror each other field for field.
 */
public class ChannelNovelsViewHolder {
    TextView channelTitle;

    RelativeLayout novel1Layout;
    DynamicHeightSketchImageView novel1Cover;
    TextView novel1Name;
    TextView novel1Tag;
    TextView novel1Author;
    TextView novel1Update;
    TextView novel1Time;

    RelativeLayout novel2Layout;
    DynamicHeightSketchImageView novel2Cover;
    TextView novel2Name;
    TextView novel2Tag;
    TextView novel2Author;
    TextView novel2Update;
    TextView novel2Time;

    RelativeLayout novel3Layout;
    DynamicHeightSketchImageView novel3Cover;
    TextView novel3Name;
    TextView novel3Tag;
    TextView novel3Author;
    TextView novel3Update;
    TextView novel3Time;

    RelativeLayout novel4Layout;
    DynamicHeightSketchImageView novel4Cover;
    TextView novel4Name;
    TextView novel4Tag;
    TextView novel4Author;
    TextView novel4Update;
    TextView novel4Time;
    ImageView icon;
    /**
     * The pattern gives month, day, hour and minute in 24-hour form with no year; one instance
     * serves all four slots and every bind call on this holder.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public ChannelNovelsViewHolder(View convertView) {
        channelTitle = (TextView) convertView.findViewById(R.id.channel_novels_title_text_view);

        // Every slot reuses the same child ids, so child lookups are scoped to the slot's
        // container; a lookup on convertView could not tell the four slots apart.
        novel1Layout = (RelativeLayout) convertView.findViewById(R.id.novel_1_view_update);
        novel1Cover = (DynamicHeightSketchImageView) novel1Layout.findViewById(R.id.novel_cover_image_view);
        novel1Name = (TextView) novel1Layout.findViewById(R.id.tv_book_name);
        novel1Tag = (TextView) novel1Layout.findViewById(R.id.tv_tag);
        novel1Author = (TextView) novel1Layout.findViewById(R.id.tv_author);
        novel1Update = (TextView) novel1Layout.findViewById(R.id.tv_update);
        novel1Time = (TextView) novel1Layout.findViewById(R.id.tv_time);

        novel2Layout = (RelativeLayout) convertView.findViewById(R.id.novel_2_view_update);
        novel2Cover = (DynamicHeightSketchImageView) novel2Layout.findViewById(R.id.novel_cover_image_view);
        novel2Name = (TextView) novel2Layout.findViewById(R.id.tv_book_name);
        novel2Tag = (TextView) novel2Layout.findViewById(R.id.tv_tag);
        novel2Author = (TextView) novel2Layout.findViewById(R.id.tv_author);
        novel2Update = (TextView) novel2Layout.findViewById(R.id.tv_update);
        novel2Time = (TextView) novel2Layout.findViewById(R.id.tv_time);

        novel3Layout = (RelativeLayout) convertView.findViewById(R.id.novel_3_view_update);
        novel3Cover = (DynamicHeightSketchImageView) novel3Layout.findViewById(R.id.novel_cover_image_view);
        novel3Name = (TextView) novel3Layout.findViewById(R.id.tv_book_name);
        novel3Tag = (TextView) novel3Layout.findViewById(R.id.tv_tag);
        novel3Author = (TextView) novel3Layout.findViewById(R.id.tv_author);
        novel3Update = (TextView) novel3Layout.findViewById(R.id.tv_update);
        novel3Time = (TextView) novel3Layout.findViewById(R.id.tv_time);

        novel4Layout = (RelativeLayout) convertView.findViewById(R.id.novel_4_view_update);
        novel4Cover = (DynamicHeightSketchImageView) novel4Layout.findViewById(R.id.novel_cover_image_view);
        novel4Name = (TextView) novel4Layout.findViewById(R.id.tv_book_name);
        novel4Tag = (TextView) novel4Layout.findViewById(R.id.tv_tag);
        novel4Author = (TextView) novel4Layout.findViewById(R.id.tv_author);
        novel4Update = (TextView) novel4Layout.findViewById(R.id.tv_update);
        novel4Time = (TextView) novel4Layout.findViewById(R.id.tv_time);

        icon = (ImageView) convertView.findViewById(R.id.iv_icon);

        // One options object built here is handed to all four covers: corner radius 16.0F, with
        // the book_default drawable shown while a cover loads.
        DisplayOptions novel1CoverDisplayOptions = new DisplayOptions();
        novel1CoverDisplayOptions.setImageShaper(new me.xiaopan.sketch.shaper.RoundRectImageShaper(16.0F));
        novel1CoverDisplayOptions.setLoadingImage(R.drawable.book_default);
        novel1Cover.setOptions(novel1CoverDisplayOptions);
        novel2Cover.setOptions(novel1CoverDisplayOptions);
        novel3Cover.setOptions(novel1CoverDisplayOptions);
        novel4Cover.setOptions(novel1CoverDisplayOptions);
    }

    /**
     * Binds one channel; the size of its novel list decides how many slots appear.
     */
    public void bind(EssenceChannel item) {
        channelTitle.setText(item.title);
        ImageLoader.displayImage(icon, item.icon);
        // All slots are hidden first, because a later bind with fewer novels would otherwise leave
        // slots from an earlier bind visible.
        novel1Layout.setVisibility(View.GONE);
        novel2Layout.setVisibility(View.GONE);
        novel3Layout.setVisibility(View.GONE);
        novel4Layout.setVisibility(View.GONE);

        if (item.novels != null) {

            // No case breaks before case 1, so a size of 3 enters at case 3 and binds slots 3, 2
            // and 1 in that order; a size of 0 or more than 4 matches no case and leaves every
            // slot hidden.
            switch (item.novels.size()) {
                case 4:
                    NovelBean novel4 = item.novels.get(3);
                    // The channel label and title are written into the bean itself, so anything
                    // that later reads the bean from a view tag also gets the channel it was shown
                    // under.
                    novel4.title = item.label;
                    novel4.subtitle = item.title;
                    bindNovel4(novel4);
                    novel4Layout.setVisibility(View.VISIBLE);
                case 3:
                    NovelBean novel3 = item.novels.get(2);
                    novel3.title = item.label;
                    novel3.subtitle = item.title;
                    bindNovel3(novel3);
                    novel3Layout.setVisibility(View.VISIBLE);
                case 2:
                    NovelBean novel2 = item.novels.get(1);
                    novel2.title = item.label;
                    novel2.subtitle = item.title;
                    bindNovel2(novel2);
                    novel2Layout.setVisibility(View.VISIBLE);
                case 1:
                    NovelBean novel1 = item.novels.get(0);
                    novel1.title = item.label;
                    novel1.subtitle = item.title;
                    bindNovel1(novel1);
                    novel1Layout.setVisibility(View.VISIBLE);
                    // This is the only break, reached by every size from 1 to 4 once slot 1 is
                    // filled.
                    break;
            }
        }
    }

    /**
     * Fills slot one from a bean; bindNovel2 to bindNovel4 repeat these steps for their own slots.
     */
    private void bindNovel1(NovelBean novel1) {
        novel1Cover.displayImage(novel1.pic);
        novel1Name.setText(novel1.novelName);
        novel1Author.setText(novel1.authorName);
        novel1Tag.setText(novel1.tagName);
        // Without a newest paragraph, both update texts are set to empty strings, so text from a
        // bean bound earlier in this slot does not linger.
        if (novel1.newestParagraph != null) {
            novel1Update.setText("更新至:" + novel1.newestParagraph.title);
            // updateTime is multiplied by 1000 as a long, treating it as seconds since the epoch:
            // 90 becomes 90000 milliseconds, formatted in the default time zone.
            novel1Time.setText(dateFormat.format(novel1.newestParagraph.updateTime * 1000l));
        } else {
            novel1Update.setText("");
            novel1Time.setText("");
        }


        // Every view in the slot carries the same bean as its tag, so a tap on any part of the
        // slot can be mapped back to its novel by reading the tag.
        novel1Cover.setTag(novel1);
        novel1Name.setTag(novel1);
        novel1Tag.setTag(novel1);
        novel1Author.setTag(novel1);
        novel1Update.setTag(novel1);
        novel1Time.setTag(novel1);
        novel1Layout.setTag(novel1);
    }

    /**
     * Same steps as bindNovel1, applied to the second slot's views.
     */
    private void bindNovel2(NovelBean novel2) {
        novel2Cover.displayImage(novel2.pic);
        novel2Name.setText(novel2.novelName);
        novel2Author.setText(novel2.authorName);
        novel2Tag.setText(novel2.tagName);
        if (novel2.newestParagraph != null) {
            novel2Update.setText("更新至:" + novel2.newestParagraph.title);
            novel2Time.setText(dateFormat.format(novel2.newestParagraph.updateTime * 1000l));
        } else {
            novel2Update.setText("");
            novel2Time.setText("");
        }

        novel2Cover.setTag(novel2);
        novel2Name.setTag(novel2);
        novel2Tag.setTag(novel2);
        novel2Author.setTag(novel2);
        novel2Update.setTag(novel2);
        novel2Time.setTag(novel2);
        novel2Layout.setTag(novel2);
    }

    /**
     * Same steps as bindNovel1, applied to the third slot's views.
     */
    private void bindNovel3(NovelBean novel3) {
        novel3Cover.displayImage(novel3.pic);
        novel3Name.setText(novel3.novelName);
        novel3Author.setText(novel3.authorName);
        novel3Tag.setText(novel3.tagName);

        if (novel3.newestParagraph != null) {
            novel3Update.setText("更新至:" + novel3.newestParagraph.title);
            novel3Time.setText(dateFormat.format(novel3.newestParagraph.updateTime * 1000l));
        } else {
            novel3Update.setText("");
            novel3Time.setText("");
        }

        novel3Cover.setTag(novel3);
        novel3Name.setTag(novel3);
        novel3Tag.setTag(novel3);
        novel3Author.setTag(novel3);
        novel3Update.setTag(novel3);
        novel3Time.setTag(novel3);
        novel3Layout.setTag(novel3);
    }

    /**
     * Same steps as bindNovel1, applied to the fourth slot's views.
     */
    private void bindNovel4(NovelBean novel4) {
        novel4Cover.displayImage(novel4.pic);
        novel4Name.setText(novel4.novelName);
        novel4Author.setText(novel4.authorName);
        novel4Tag.setText(novel4.tagName);

        if (novel4.newestParagraph != null) {
            novel4Update.setText("更新至:" + novel4.newestParagraph.title);
            novel4Time.setText(dateFormat.format(novel4.newestParagraph.updateTime * 1000l));
        } else {
            novel4Update.setText("");
            novel4Time.setText("");
        }

        novel4Cover.setTag(novel4);
        novel4Name.setTag(novel4);
        novel4Tag.setTag(novel4);
        novel4Author.setTag(novel4);
        novel4Update.setTag(novel4);
        novel4Time.setTag(novel4);
        novel4Layout.setTag(novel4);
    }
}
