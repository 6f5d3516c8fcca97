/*
 * Binds one home-feed channel row that shows up to four novels in four identical slots, plus a
 * channel title and an optional "more" link. The constructor looks up every slot's child views
 * once and gives all four covers one shared display configuration. bindItem then fills the row
 * from an EssenceChannel. It first hides all four slots, then shows and fills one slot per novel
 * present, in list order, through the matching bindNovelN helper. Click listeners are set again on
 * every bind. They open the more schema or the author's user schema through PushRouter and record
 * an analytics event.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.SignedDrawableHolder;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.essence.EssenceChannel;
import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.HashMap;

import me.xiaopan.sketch.request.DisplayOptions;

/**
 * Caches view references for one channel row so that later binds need no further view lookups; one
 * instance is meant to be reused across binds of the same inflated row.
 */
class ChannelNovelsHolder {
    TextView channelTitleView;
    TextView moreView;

    /**
     * Views of slot 1; slots 2 to 4 below repeat this exact set of fields, one group per slot, and
     * each group is filled only by its own bindNovelN.
     */
    RelativeLayout novel1View;
    DynamicHeightSketchImageView novel1Cover;
    TextView novel1Name;
    TextView novel1Author;
    TextView novel1Intro;
    ImageView novel1UserImage;
    TextView novel1UpdateTime;
    TextView novel1UpdateChapter;
    /**
     * Three label views filled by index in the constructor; every bindNovelN loop runs over
     * exactly these three positions.
     */
    TextView[] novel1Labels = new TextView[3];
    TextView novel1Clicks;
    TextView novel1Comments;
    TextView novel1Words;
    TextView novel1UpdateText;
    LinearLayout novel1UserTitle;

    RelativeLayout novel2View;
    DynamicHeightSketchImageView novel2Cover;
    TextView novel2Name;
    TextView novel2Author;
    TextView novel2Intro;
    ImageView novel2UserImage;
    TextView novel2UpdateTime;
    TextView novel2UpdateChapter;
    TextView[] novel2Labels = new TextView[3];
    TextView novel2Clicks;
    TextView novel2Comments;
    TextView novel2Words;
    TextView novel2UpdateText;
    LinearLayout novel2UserTitle;

    RelativeLayout novel3View;
    DynamicHeightSketchImageView novel3Cover;
    TextView novel3Name;
    TextView novel3Author;
    TextView novel3Intro;
    ImageView novel3UserImage;
    TextView novel3UpdateTime;
    TextView novel3UpdateChapter;
    TextView[] novel3Labels = new TextView[3];
    TextView novel3Clicks;
    TextView novel3Comments;
    TextView novel3Words;
    TextView novel3UpdateText;
    LinearLayout novel3UserTitle;

    RelativeLayout novel4View;
    DynamicHeightSketchImageView novel4Cover;
    TextView novel4Name;
    TextView novel4Author;
    TextView novel4Intro;
    ImageView novel4UserImage;
    TextView novel4UpdateTime;
    TextView novel4UpdateChapter;
    TextView[] novel4Labels = new TextView[3];
    TextView novel4Clicks;
    TextView novel4Comments;
    TextView novel4Words;
    TextView novel4UpdateText;
    LinearLayout novel4UserTitle;


    /**
     * Precondition: convertView must contain both title views and all four slot layouts, each
     * holding the full set of child ids; a missing slot id returns null and the next lookup inside
     * it throws, and a view of a different type fails its cast.
     */
    public ChannelNovelsHolder(View convertView) {
        channelTitleView = (TextView) convertView.findViewById(R.id.channel_novels_title_text_view);
        moreView = (TextView) convertView.findViewById(R.id.novels_title_text_more);

        novel1View = (RelativeLayout) convertView.findViewById(R.id.novel_1_view);
        // The four slots reuse the same child ids, so each lookup is scoped to its own slot
        // layout; searching convertView instead would return the first match found, which is slot
        // 1's child, for every slot.
        novel1Cover = (DynamicHeightSketchImageView) novel1View.findViewById(R.id.novel_cover_image_view);
        novel1Name = (TextView) novel1View.findViewById(R.id.novel_name_text_view);
        novel1Author = (TextView) novel1View.findViewById(R.id.novel_author_text_view);
        novel1Intro = (TextView) novel1View.findViewById(R.id.novel_introduction_text_view);
        novel1UserImage = (ImageView) novel1View.findViewById(R.id.novel_user_image_view);
        novel1UpdateTime = (TextView) novel1View.findViewById(R.id.novel_update_time_text_view);
        novel1UpdateChapter = (TextView) novel1View.findViewById(R.id.novel_update_chapter_text_view);
        novel1Labels[0] = (TextView) novel1View.findViewById(R.id.novel_tv_Label_1);
        novel1Labels[1] = (TextView) novel1View.findViewById(R.id.novel_tv_Label_2);
        novel1Labels[2] = (TextView) novel1View.findViewById(R.id.novel_tv_Label_3);
        novel1Clicks = (TextView) novel1View.findViewById(R.id.novel_clicks_num);
        novel1Comments = (TextView) novel1View.findViewById(R.id.novel_comments_num);
        novel1Words = (TextView) novel1View.findViewById(R.id.novel_words_num);
        novel1UpdateText = (TextView) novel1View.findViewById(R.id.novel_update_text);
        novel1UserTitle = (LinearLayout) novel1View.findViewById(R.id.novel_user_title);

        novel2View = (RelativeLayout) convertView.findViewById(R.id.novel_2_view);
        novel2Cover = (DynamicHeightSketchImageView) novel2View.findViewById(R.id.novel_cover_image_view);
        novel2Name = (TextView) novel2View.findViewById(R.id.novel_name_text_view);
        novel2Author = (TextView) novel2View.findViewById(R.id.novel_author_text_view);
        novel2Intro = (TextView) novel2View.findViewById(R.id.novel_introduction_text_view);
        novel2UserImage = (ImageView) novel2View.findViewById(R.id.novel_user_image_view);
        novel2UpdateTime = (TextView) novel2View.findViewById(R.id.novel_update_time_text_view);
        novel2UpdateChapter = (TextView) novel2View.findViewById(R.id.novel_update_chapter_text_view);
        novel2Labels[0] = (TextView) novel2View.findViewById(R.id.novel_tv_Label_1);
        novel2Labels[1] = (TextView) novel2View.findViewById(R.id.novel_tv_Label_2);
        novel2Labels[2] = (TextView) novel2View.findViewById(R.id.novel_tv_Label_3);
        novel2Clicks = (TextView) novel2View.findViewById(R.id.novel_clicks_num);
        novel2Comments = (TextView) novel2View.findViewById(R.id.novel_comments_num);
        novel2Words = (TextView) novel2View.findViewById(R.id.novel_words_num);
        novel2UpdateText = (TextView) novel2View.findViewById(R.id.novel_update_text);
        novel2UserTitle = (LinearLayout) novel2View.findViewById(R.id.novel_user_title);

        novel3View = (RelativeLayout) convertView.findViewById(R.id.novel_3_view);
        novel3Cover = (DynamicHeightSketchImageView) novel3View.findViewById(R.id.novel_cover_image_view);
        novel3Name = (TextView) novel3View.findViewById(R.id.novel_name_text_view);
        novel3Author = (TextView) novel3View.findViewById(R.id.novel_author_text_view);
        novel3Intro = (TextView) novel3View.findViewById(R.id.novel_introduction_text_view);
        novel3UserImage = (ImageView) novel3View.findViewById(R.id.novel_user_image_view);
        novel3UpdateTime = (TextView) novel3View.findViewById(R.id.novel_update_time_text_view);
        novel3UpdateChapter = (TextView) novel3View.findViewById(R.id.novel_update_chapter_text_view);
        novel3Labels[0] = (TextView) novel3View.findViewById(R.id.novel_tv_Label_1);
        novel3Labels[1] = (TextView) novel3View.findViewById(R.id.novel_tv_Label_2);
        novel3Labels[2] = (TextView) novel3View.findViewById(R.id.novel_tv_Label_3);
        novel3Clicks = (TextView) novel3View.findViewById(R.id.novel_clicks_num);
        novel3Comments = (TextView) novel3View.findViewById(R.id.novel_comments_num);
        novel3Words = (TextView) novel3View.findViewById(R.id.novel_words_num);
        novel3UpdateText = (TextView) novel3View.findViewById(R.id.novel_update_text);
        novel3UserTitle = (LinearLayout) novel3View.findViewById(R.id.novel_user_title);

        novel4View = (RelativeLayout) convertView.findViewById(R.id.novel_4_view);
        novel4Cover = (DynamicHeightSketchImageView) novel4View.findViewById(R.id.novel_cover_image_view);
        novel4Name = (TextView) novel4View.findViewById(R.id.novel_name_text_view);
        novel4Author = (TextView) novel4View.findViewById(R.id.novel_author_text_view);
        novel4Intro = (TextView) novel4View.findViewById(R.id.novel_introduction_text_view);
        novel4UserImage = (ImageView) novel4View.findViewById(R.id.novel_user_image_view);
        novel4UpdateTime = (TextView) novel4View.findViewById(R.id.novel_update_time_text_view);
        novel4UpdateChapter = (TextView) novel4View.findViewById(R.id.novel_update_chapter_text_view);
        novel4Labels[0] = (TextView) novel4View.findViewById(R.id.novel_tv_Label_1);
        novel4Labels[1] = (TextView) novel4View.findViewById(R.id.novel_tv_Label_2);
        novel4Labels[2] = (TextView) novel4View.findViewById(R.id.novel_tv_Label_3);
        novel4Clicks = (TextView) novel4View.findViewById(R.id.novel_clicks_num);
        novel4Comments = (TextView) novel4View.findViewById(R.id.novel_comments_num);
        novel4Words = (TextView) novel4View.findViewById(R.id.novel_words_num);
        novel4UpdateText = (TextView) novel4View.findViewById(R.id.novel_update_text);
        novel4UserTitle = (LinearLayout) novel4View.findViewById(R.id.novel_user_title);

        // Covers get rounded corners with a 16-pixel radius and show the book_default drawable
        // while loading.
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.setImageShaper(new me.xiaopan.sketch.shaper.RoundRectImageShaper(16.0F));
        displayOptions.setLoadingImage(R.drawable.book_default);

        // All four covers share this one options object, so a change made to it later through any
        // cover affects the other three as well.
        novel1Cover.setOptions(displayOptions);
        novel2Cover.setOptions(displayOptions);
        novel3Cover.setOptions(displayOptions);
        novel4Cover.setOptions(displayOptions);
    }

    /**
     * Fills the row from item using context for navigation and analytics. Example: with three
     * novels, slots 1 to 3 are filled and shown, and slot 4 stays GONE from the reset just below.
     * With a null or empty list, only the title and the more link are updated.
     */
    public void bindItem(Context context, EssenceChannel item) {
        channelTitleView.setText(item.title);
        // Hide all slots; each one present in the list is shown again below
        novel1View.setVisibility(View.GONE);
        novel2View.setVisibility(View.GONE);
        novel3View.setVisibility(View.GONE);
        novel4View.setVisibility(View.GONE);

        // Captured by the listener below, so each click uses this bind's schema and not a later
        // bind's.
        final String more_schema = item.moreSchema;

        // INVISIBLE, not GONE, keeps the more view's layout space, so the title row does not shift
        // when the link is absent.
        if (TextUtils.isEmpty(more_schema)) {
            moreView.setVisibility(View.INVISIBLE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind that has a schema. It opens the schema and
            // then logs HOME_PAGE_BOOK_MORE with the channel title under the key "type".
            moreView.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    PushRouter.open(context, more_schema);
                    HashMap<String,String> par= new HashMap<>();
                    par.put("type",item.title);
                    com.umeng.analytics.MobclickAgent.onEvent(context, "HOME_PAGE_BOOK_MORE", par);
                }
            });
        }

        // Each slot N is shown only when the list holds at least N entries, so get(N-1) stays in
        // range; the null check is repeated in every branch.
        if (item.novels != null && item.novels.size() > 0) {
            final NovelBean novel1 = item.novels.get(0);
            // Writes the channel's label and title into the novel bean itself. The change stays on
            // the object in item.novels after this method returns.
            novel1.title = item.label;
            novel1.subtitle = item.title;

            // Content is bound before the slot becomes visible, so the slot never appears with the
            // previous novel's data.
            bindNovel1(novel1);
            novel1View.setVisibility(View.VISIBLE);
            // Set on every bind so that a reused holder opens the current novel's userSchema. The
            // same tap logs PERSONAL_PAGE with a fixed "from" value.
            novel1UserTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.open(context, novel1.userSchema);
                    HashMap<String,String> par= new HashMap<>();
                    par.put("from", "阅读界面");
                    com.umeng.analytics.MobclickAgent.onEvent(context, "PERSONAL_PAGE", par);
                }
            });
        }
        // Slot 2 follows the same steps as slot 1: overwrite title and subtitle, bind, show, then
        // attach the author click.
        if (item.novels != null && item.novels.size() > 1) {
            NovelBean novel2 = item.novels.get(1);
            novel2.title = item.label;
            novel2.subtitle = item.title;

            bindNovel2(novel2);
            novel2View.setVisibility(View.VISIBLE);
            novel2UserTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.open(context, novel2.userSchema);
                    HashMap<String,String> par= new HashMap<>();
                    par.put("from", "阅读界面");
                    com.umeng.analytics.MobclickAgent.onEvent(context, "PERSONAL_PAGE", par);
                }
            });
        }
        // Slot 3 requires at least three novels.
        if (item.novels != null && item.novels.size() > 2) {
            final NovelBean novel3 = item.novels.get(2);
            novel3.title = item.label;
            novel3.subtitle = item.title;

            bindNovel3(novel3);
            novel3View.setVisibility(View.VISIBLE);
            novel3UserTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.open(context, novel3.userSchema);
                    HashMap<String,String> par= new HashMap<>();
                    par.put("from", "阅读界面");
                    com.umeng.analytics.MobclickAgent.onEvent(context, "PERSONAL_PAGE", par);
                }
            });
        }

        // Slot 4 requires at least four novels. Entries past index 3 are never shown.
        if (item.novels != null && item.novels.size() > 3) {
            final NovelBean novel4 = item.novels.get(3);
            novel4.title = item.label;
            novel4.subtitle = item.title;

            bindNovel4(novel4);
            novel4View.setVisibility(View.VISIBLE);
            novel4UserTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.open(context, novel4.userSchema);
                    HashMap<String,String> par= new HashMap<>();
                    par.put("from", "阅读界面");
                    com.umeng.analytics.MobclickAgent.onEvent(context, "PERSONAL_PAGE", par);
                }
            });
        }
    }

    /**
     * Writes every per-novel field into slot 1. Each field is set in both branches, or set
     * unconditionally, so nothing left from a previous novel survives a rebind.
     */
    private void bindNovel1(NovelBean novel1) {
        novel1Cover.displayImage(novel1.pic);
        novel1Name.setText(novel1.novelName);
        novel1Author.setText(novel1.authorName);
        novel1Intro.setText(novel1.summary);
        // The bean is stored as the tag of the cover, name, author, intro and slot container, so
        // code that reads any of these views' tag gets this novel.
        novel1Cover.setTag(novel1);
        novel1Name.setTag(novel1);
        novel1Author.setTag(novel1);
        novel1Intro.setTag(novel1);
        novel1View.setTag(novel1);
        // The avatar request goes through ImageLoader with default_user_head_view passed as the
        // fallback drawable.
        ImageLoader.displayImageAlways(novel1UserImage, novel1.headImgUrl, R.drawable.default_user_head_view);
        // Shows the signed drawable at the end of the author name only when contactStatus is 1;
        // passing null otherwise clears a badge left by an earlier bind.
        // TextView.setCompoundDrawables needs that drawable's bounds to be set already.
        novel1Author.setCompoundDrawables(null, null, (novel1.contactStatus == 1 ? SignedDrawableHolder.PROVIDER.getSignedDrawable() : null), null);
        // The update time and the chapter are shown or hidden as a pair, so newOrderNum appears
        // only when updateTime is non-empty. INVISIBLE keeps their space in the layout.
        if(!TextUtils.isEmpty(novel1.updateTime)){
            novel1UpdateTime.setVisibility(View.VISIBLE);
            novel1UpdateChapter.setVisibility(View.VISIBLE);
            novel1UpdateTime.setText(novel1.updateTime);
            novel1UpdateChapter.setText(novel1.newOrderNum);
        }else {
            novel1UpdateTime.setVisibility(View.INVISIBLE);
            novel1UpdateChapter.setVisibility(View.INVISIBLE);
        }
        // Shows up to three labels in list order. Example: two labels fill positions 0 and 1 and
        // make position 2 INVISIBLE; five labels show the first three; a null list hides all
        // three.
        for (int i = 0; i < 3; i++) {
            if (novel1.labels != null && i < novel1.labels.size()) {
                novel1Labels[i].setText(novel1.labels.get(i).labelName);
                novel1Labels[i].setVisibility(View.VISIBLE);
            } else {
                novel1Labels[i].setVisibility(View.INVISIBLE);
            }
        }
        // Concatenating with "" hands setText a String; if the count is an int, setText(int) would
        // instead look it up as a string resource id.
        novel1Clicks.setText("" + novel1.readNum);
        novel1Comments.setText("" + novel1.commentNum);
        // The word count is followed by a fixed unit character.
        novel1Words.setText(novel1.wordsNum + "字");
        // The cover's bottom text comes from picBottomText.
        novel1UpdateText.setText(novel1.picBottomText);
    }

    /**
     * Same steps as bindNovel1, applied to the slot 2 views.
     */
    private void bindNovel2(NovelBean novel2) {
        novel2Cover.displayImage(novel2.pic);
        novel2Name.setText(novel2.novelName);
        novel2Author.setText(novel2.authorName);
        novel2Intro.setText(novel2.summary);
        novel2Cover.setTag(novel2);
        novel2Name.setTag(novel2);
        novel2Author.setTag(novel2);
        novel2Intro.setTag(novel2);
        novel2View.setTag(novel2);
        ImageLoader.displayImageAlways(novel2UserImage, novel2.headImgUrl, R.drawable.default_user_head_view);
        novel2Author.setCompoundDrawables(null, null, (novel2.contactStatus == 1 ? SignedDrawableHolder.PROVIDER.getSignedDrawable() : null), null);
        if(!TextUtils.isEmpty(novel2.updateTime)){
            novel2UpdateTime.setVisibility(View.VISIBLE);
            novel2UpdateChapter.setVisibility(View.VISIBLE);
            novel2UpdateTime.setText(novel2.updateTime);
            novel2UpdateChapter.setText(novel2.newOrderNum);
        }else {
            novel2UpdateTime.setVisibility(View.INVISIBLE);
            novel2UpdateChapter.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 3; i++) {
            if (novel2.labels != null && i < novel2.labels.size()) {
                novel2Labels[i].setText(novel2.labels.get(i).labelName);
                novel2Labels[i].setVisibility(View.VISIBLE);
            } else {
                novel2Labels[i].setVisibility(View.INVISIBLE);
            }
        }
        novel2Clicks.setText("" + novel2.readNum);
        novel2Comments.setText("" + novel2.commentNum);
        novel2Words.setText(novel2.wordsNum + "字");
        novel2UpdateText.setText(novel2.picBottomText);
    }

    /**
     * Same steps as bindNovel1, applied to the slot 3 views.
     */
    private void bindNovel3(NovelBean novel3) {
        novel3Cover.displayImage(novel3.pic);
        novel3Name.setText(novel3.novelName);
        novel3Author.setText(novel3.authorName);
        novel3Intro.setText(novel3.summary);
        novel3Cover.setTag(novel3);
        novel3Name.setTag(novel3);
        novel3Author.setTag(novel3);
        novel3Intro.setTag(novel3);
        novel3View.setTag(novel3);
        ImageLoader.displayImageAlways(novel3UserImage, novel3.headImgUrl, R.drawable.default_user_head_view);
        novel3Author.setCompoundDrawables(null, null, (novel3.contactStatus == 1 ? SignedDrawableHolder.PROVIDER.getSignedDrawable() : null), null);
        if(!TextUtils.isEmpty(novel3.updateTime)){
            novel3UpdateTime.setVisibility(View.VISIBLE);
            novel3UpdateChapter.setVisibility(View.VISIBLE);
            novel3UpdateTime.setText(novel3.updateTime);
            novel3UpdateChapter.setText(novel3.newOrderNum);
        }else {
            novel3UpdateTime.setVisibility(View.INVISIBLE);
            novel3UpdateChapter.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 3; i++) {
            if (novel3.labels != null && i < novel3.labels.size()) {
                novel3Labels[i].setText(novel3.labels.get(i).labelName);
                novel3Labels[i].setVisibility(View.VISIBLE);
            } else {
                novel3Labels[i].setVisibility(View.INVISIBLE);
            }
        }
        novel3Clicks.setText("" + novel3.readNum);
        novel3Comments.setText("" + novel3.commentNum);
        novel3Words.setText(novel3.wordsNum + "字");
        novel3UpdateText.setText(novel3.picBottomText);
    }

    /**
     * Same steps as bindNovel1, applied to the slot 4 views.
     */
    private void bindNovel4(NovelBean novel4) {
        novel4Cover.displayImage(novel4.pic);
        novel4Name.setText(novel4.novelName);
        novel4Author.setText(novel4.authorName);
        novel4Intro.setText(novel4.summary);
        novel4Cover.setTag(novel4);
        novel4Name.setTag(novel4);
        novel4Author.setTag(novel4);
        novel4Intro.setTag(novel4);
        novel4View.setTag(novel4);
        ImageLoader.displayImageAlways(novel4UserImage, novel4.headImgUrl, R.drawable.default_user_head_view);
        novel4Author.setCompoundDrawables(null, null, (novel4.contactStatus == 1 ? SignedDrawableHolder.PROVIDER.getSignedDrawable() : null), null);
        if(!TextUtils.isEmpty(novel4.updateTime)){
            novel4UpdateTime.setVisibility(View.VISIBLE);
            novel4UpdateChapter.setVisibility(View.VISIBLE);
            novel4UpdateTime.setText(novel4.updateTime);
            novel4UpdateChapter.setText(novel4.newOrderNum);
        }else {
            novel4UpdateTime.setVisibility(View.INVISIBLE);
            novel4UpdateChapter.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < 3; i++) {
            if (novel4.labels != null && i < novel4.labels.size()) {
                novel4Labels[i].setText(novel4.labels.get(i).labelName);
                novel4Labels[i].setVisibility(View.VISIBLE);
            } else {
                novel4Labels[i].setVisibility(View.INVISIBLE);
            }
        }
        novel4Clicks.setText("" + novel4.readNum);
        novel4Comments.setText("" + novel4.commentNum);
        novel4Words.setText(novel4.wordsNum + "字");
        novel4UpdateText.setText(novel4.picBottomText);
    }
}
