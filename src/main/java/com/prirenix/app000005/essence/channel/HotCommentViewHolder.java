/*
 * Shows a channel of commented novels as a vertical list built row by row. bind sets the title and
 * icon, clears earlier rows, stamps each novel with the channel's label and title, and hands it to
 * addNovelItem. addNovelItem inflates a row, fills in the comment, cover and novel details, and
 * wires a tap that logs an analytics event before opening the novel's schema.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.essence.EssenceChannel;
import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.HashMap;

import me.xiaopan.sketch.request.DisplayOptions;

public class HotCommentViewHolder {
    Context context;
    TextView title;
    LinearLayout list;
    ImageView icon;

    public HotCommentViewHolder(View view) {
        // The view's context is kept for inflating rows and for the click handlers.
        context = view.getContext();
        title = (TextView) view.findViewById(R.id.reader_hot_comment_title_text_view);
        list = (LinearLayout) view.findViewById(R.id.ll_list);
        icon = (ImageView) view.findViewById(R.id.iv_icon);
    }

    public void bind(EssenceChannel item) {
        title.setText(item.title);
        // Rows are removed before adding because addNovelItem only appends; a null or empty novel
        // list leaves the list empty.
        list.removeAllViews();
        ImageLoader.displayImage(icon, item.icon);
        if (item.novels != null) {

            if (item.novels.size() > 0) {
                for (NovelBean data : item.novels) {
                    // The label and title end up in the bean's title and subtitle, which the row's
                    // click handler reports as type and template.
                    data.title = item.label;
                    data.subtitle = item.title;
                    addNovelItem(data);
                }
            }
        }
    }

    /**
     * Each call creates its own row view and its own display options; nothing is shared between
     * rows.
     */
    void addNovelItem(final NovelBean novel) {
        View novelView = LayoutInflater.from(context).inflate(R.layout.essence_fragment_list_reader_hot_comment_item, null);
        TextView tvComment = (TextView) novelView.findViewById(R.id.tv_comment);

        RelativeLayout novel1View =
                (RelativeLayout) novelView.findViewById(R.id.novel_view);
        DynamicHeightSketchImageView novel1CoverImageView =
                (DynamicHeightSketchImageView) novel1View.findViewById(R.id.novel_cover_image_view);
        TextView novel1NameTextView =
                (TextView) novel1View.findViewById(R.id.novel_name_text_view);
        TextView novel1TagTextView =
                (TextView) novel1View.findViewById(R.id.novel_tag_text_view);
        TextView novel1AuthorTextView =
                (TextView) novel1View.findViewById(R.id.novel_author_text_view);
        TextView novel1IntroductionTextView =
                (TextView) novel1View.findViewById(R.id.novel_introduction_text_view);


        View novel1AudioSeparatorView =
                novel1View.findViewById(R.id.novel_author_audio_separator_view);
        View novel1AudioImageView =
                novel1View.findViewById(R.id.novel_audio_image_view);

        DisplayOptions novel1CoverDisplayOptions = new DisplayOptions();
        novel1CoverDisplayOptions.setImageShaper(new me.xiaopan.sketch.shaper.RoundRectImageShaper(16.0F));
        novel1CoverDisplayOptions.setLoadingImage(R.drawable.book_default);
        novel1CoverImageView.setOptions(novel1CoverDisplayOptions);

        // The long comment fills the row's comment text, while the short comment goes into the
        // introduction view under the novel details.
        tvComment.setText(novel.longComment);
        novel1CoverImageView.displayImage(novel.pic);

        novel1NameTextView.setText(novel.novelName);
        novel1TagTextView.setText(novel.tagName);
        novel1AuthorTextView.setText(novel.authorName);
        novel1IntroductionTextView.setText(novel.shortComment);
        // Only a value of exactly 1 shows the audio marker; INVISIBLE keeps the marker's space, so
        // the row layout does not shift between novels with and without audio.
        if (novel.futureHasAudio == 1) {
            novel1AudioSeparatorView.setVisibility(View.VISIBLE);
            novel1AudioImageView.setVisibility(View.VISIBLE);
        } else {
            novel1AudioSeparatorView.setVisibility(View.INVISIBLE);
            novel1AudioImageView.setVisibility(View.INVISIBLE);
        }


        // Each detail view and the card carry the bean as a tag, while the click listener sits on
        // the whole row and takes the bean from the enclosing scope.
        novel1CoverImageView.setTag(novel);
        novel1NameTextView.setTag(novel);
        novel1TagTextView.setTag(novel);
        novel1AuthorTextView.setTag(novel);
        novel1IntroductionTextView.setTag(novel);

        novel1View.setTag(novel);
        novelView.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                HashMap<String, String> param = new HashMap<>();
                param.put("type", novel.title);
                param.put("template", novel.subtitle);
                com.umeng.analytics.MobclickAgent.onEvent(context, "ESSENCE_CLICK", param);
                PushRouter.open(context, novel.schema);
            }
        });
        list.addView(novelView);
    }

}
