/*
 * Binds a "hot novels" channel row. The first novel gets a large card with cover, text, labels,
 * avatar and badge. The next three go into a ThreeBookItemView through setItem1 to setItem3. The
 * constructor sizes the large cover from ScreenUtil and sets its display options. bindItem fills
 * the title and the optional more link, then hands list entries 0 to 3 to the matching bindNovelN.
 * This holder takes no Context. Navigation and analytics take theirs from the row's own views.
 */
package com.prirenix.app000005.essence.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.ScreenUtil;
import com.prirenix.app000005.common.utils.SignedDrawableHolder;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.common.widget.ThreeBookItemView;
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView;
import com.prirenix.app000005.essence.EssenceChannel;
import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.HashMap;

import me.xiaopan.sketch.request.DisplayOptions;

class HotNovelsHolder {
    TextView titleView;
    TextView subtitleView;
    DynamicHeightSketchImageView novel1Cover;
    TextView novel1Name;

    TextView novel1Author;
    TextView novel1Intro;
    /**
     * The first novel's three label views, shown or hidden by index in bindNovel1.
     */
    TextView[] novelLabels = new TextView[3];

    /**
     * Displays novels 2 to 4 as three compact items.
     */
    ThreeBookItemView threeBookView;

    View novel1Container;

    TextView moreView;
    TextView isDownView;
    CircleImageView userImage;
    LinearLayout userItemLayout;
    RelativeLayout contentLayout;

    /**
     * Finds the row's views once. The large cover's width comes from ScreenUtil.getCoverWidth, and
     * setHeightRatio makes its height follow that width.
     */
    public HotNovelsHolder(View convertView) {
        contentLayout= (RelativeLayout) convertView.findViewById(R.id.rl_content);
        titleView = (TextView) convertView.findViewById(R.id.hot_novels_title_text_view);
        novel1Cover = (DynamicHeightSketchImageView) convertView.findViewById(R.id.hot_novels_novel_1_cover_image_view);
        novel1Name = (TextView) convertView.findViewById(R.id.hot_novels_novel_1_name_text_view);
        novel1Author = (TextView) convertView.findViewById(R.id.hot_novels_novel_1_author_text_view);
        novel1Intro = (TextView) convertView.findViewById(R.id.hot_novels_novel_1_introduction_text_view);
        threeBookView = (ThreeBookItemView) convertView.findViewById(R.id.three_item_view);
        novel1Container = convertView.findViewById(R.id.fl_hot_novels_novel_1);
        moreView = (TextView) convertView.findViewById(R.id.hot_novels_title_text_more);
        isDownView = (TextView) convertView.findViewById(R.id.hot_novels_novel_isdown);
        // Rounded corners with a 16-pixel radius and a book_default placeholder, as in the
        // multi-slot channel row.
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.setImageShaper(new me.xiaopan.sketch.shaper.RoundRectImageShaper(16.0F));
        displayOptions.setLoadingImage(R.drawable.book_default);
        novel1Cover.setOptions(displayOptions);
        userImage = (CircleImageView) convertView.findViewById(R.id.hot_item_user_image_view);
        novelLabels[0] = (TextView) convertView.findViewById(R.id.hot_novels_novel_tv_label_1);
        novelLabels[1] = (TextView) convertView.findViewById(R.id.hot_novels_novel_tv_label_2);
        novelLabels[2] = (TextView) convertView.findViewById(R.id.hot_novels_novel_tv_label_3);
        userItemLayout = (LinearLayout) convertView.findViewById(R.id.hot_user_item);
        int imageWidth = ScreenUtil.getCoverWidth(convertView.getContext());
        novel1Cover.getLayoutParams().width = imageWidth;
        novel1Cover.setHeightRatio(ScreenUtil.getCoverHeightRatio());
    }

    public void bindItem(final EssenceChannel item) {
        // Applies the hot-row item width on each bind, before the three items are filled.
        threeBookView.setItemHotWidth();
        titleView.setText(item.title);
        // Captured by the listener, so the click uses this bind's schema.
        final String more_schema = item.moreSchema;
        if (TextUtils.isEmpty(more_schema)) {
            moreView.setVisibility(View.INVISIBLE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    // The Context comes from a view of the row, because bindItem takes none. The
                    // tap then logs HOME_PAGE_BOOK_MORE with the channel title under "type".
                    PushRouter.open(userItemLayout.getContext(), more_schema);
                    HashMap<String,String> par= new HashMap<>();
                    par.put("type",item.title);
                    com.umeng.analytics.MobclickAgent.onEvent(contentLayout.getContext(), "HOME_PAGE_BOOK_MORE", par);
                }
            });
        }

        // Entry 0 fills the large card. Entries 1 to 3 each fill one compact item, and only when
        // the list is long enough for that index.
        if (item.novels != null && item.novels.size() > 0) {
            final NovelBean novel1 = item.novels.get(0);
            // Overwrites the bean's title and subtitle with the channel's label and title; this
            // change stays on the object in the list.
            novel1.title = item.label;
            novel1.subtitle = item.title;
            bindNovel1(novel1);
            // Reattached on every bind, so the author area opens the current first novel's
            // userSchema and logs PERSONAL_PAGE with a fixed "from" value.
            userItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.open(userItemLayout.getContext(), novel1.userSchema);
                    HashMap<String,String> par= new HashMap<>();
                    par.put("from", "阅读界面");
                    com.umeng.analytics.MobclickAgent.onEvent(contentLayout.getContext(), "PERSONAL_PAGE", par);
                }
            });
        }

        if (item.novels != null && item.novels.size() > 1) {
            final NovelBean novel2 = item.novels.get(1);
            // The overwritten title and subtitle are what bindNovel2 passes on to the compact
            // item.
            novel2.title = item.label;
            novel2.subtitle = item.title;
            bindNovel2(novel2);
        }

        if (item.novels != null && item.novels.size() > 2) {
            final NovelBean novel3 = item.novels.get(2);
            novel3.title = item.label;
            novel3.subtitle = item.title;
            bindNovel3(novel3);
        }

        if (item.novels != null && item.novels.size() > 3) {
            final NovelBean novel4 = item.novels.get(3);
            novel4.title = item.label;
            novel4.subtitle = item.title;
            bindNovel4(novel4);
        }

    }

    /**
     * Fills the large card from novel1 and stores it as the tag of the cover, the text views and
     * contentLayout, so code reading those tags finds this novel.
     */
    private void bindNovel1(final NovelBean novel1) {
        novel1Cover.displayImage(novel1.pic);
        novel1Name.setText(novel1.novelName);
        novel1Author.setText(novel1.authorName);
        novel1Intro.setText(novel1.summary);
        novel1Cover.setTag(novel1);
        novel1Name.setTag(novel1);
        novel1Author.setTag(novel1);
        novel1Intro.setTag(novel1);
        contentLayout.setTag(novel1);
        // Sets the signed drawable only when contactStatus is 1, and clears it with null
        // otherwise; its bounds must already be set for setCompoundDrawables.
        novel1Author.setCompoundDrawables(null, null, (novel1.contactStatus == 1 ? SignedDrawableHolder.PROVIDER.getSignedDrawable() : null), null);
        isDownView.setText(novel1.picBottomText);
        ImageLoader.displayImageAlways(userImage, novel1.headImgUrl, R.drawable.default_user_head_view);
        // Up to three labels in list order; missing entries or a null list make the remaining
        // positions INVISIBLE, so they keep their space.
        for (int i = 0; i < 3; i++) {
            if (novel1.labels != null && i < novel1.labels.size()) {
                novelLabels[i].setVisibility(View.VISIBLE);
                novelLabels[i].setText(novel1.labels.get(i).labelName);
            } else {
                novelLabels[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Passes cover, schema, name, the overwritten title and subtitle, and the author to the first
     * compact item; bindNovel3 and bindNovel4 fill items 2 and 3 the same way.
     */
    private void bindNovel2(NovelBean novel2) {
        threeBookView.setItem1(novel2.pic, novel2.schema, novel2.novelName, novel2.title, novel2.subtitle, novel2.authorName);
    }

    private void bindNovel3(NovelBean novel3) {
        threeBookView.setItem2(novel3.pic, novel3.schema, novel3.novelName, novel3.title, novel3.subtitle, novel3.authorName);
    }

    private void bindNovel4(NovelBean novel4) {
        threeBookView.setItem3(novel4.pic, novel4.schema, novel4.novelName, novel4.title, novel4.subtitle, novel4.authorName);
    }

}
