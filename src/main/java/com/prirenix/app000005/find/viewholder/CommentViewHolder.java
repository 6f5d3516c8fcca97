/*
 * Caches the child views of one comment row so that a list adapter can fill them through public
 * fields without repeated lookups. The constructor finds every view once from the row passed in.
 * It then gives the novel cover image its own display options: rounded corners, and a default book
 * picture while the image loads.
 */
package com.prirenix.app000005.find.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView;

import me.xiaopan.sketch.request.DisplayOptions;
import me.xiaopan.sketch.shaper.RoundRectImageShaper;

public class CommentViewHolder {
    //评论详情显示
    public CircleImageView avatarImage;
    public TextView userName;
    public TextView content;
    public TextView time;
    public TextView likeButton;
    public RatingBar ratingBar;

    public TextView vipBadge;
    public TextView rewardText;
    public TextView levelText;

    public TextView commentNum;          // 评论数/属性
    public ImageView topIcon;            // 置顶图标
    public TextView spreadRetract;       // 展开/收起
    public RelativeLayout novelLayout;   // 整个小说显示区域
    public DynamicHeightSketchImageView coverImage;      // 小说封面
    public TextView novelName;           // 小说名称
    public TextView authorName;          // 作者名称
    public TextView clickNum;            // 点击数
    public TextView godComment;          // 是否为大神评论
    public TextView chapterText;         // 章节信息

    /**
     * convertView must be inflated from a layout holding these ids. An absent id leaves its field
     * null, and a view of another type makes the cast throw ClassCastException.
     */
    public CommentViewHolder(View convertView) {
        avatarImage = (CircleImageView) convertView.findViewById(R.id.comments_item_user_avatar_image_view);
        userName = (TextView) convertView.findViewById(R.id.comments_item_user_name_text_view);
        ratingBar = (RatingBar) convertView.findViewById(R.id.comments_item_rating_bar);
        content = (TextView) convertView.findViewById(R.id.comments_item_comments_text_view);
        time = (TextView) convertView.findViewById(R.id.comments_item_time_text_view);
        likeButton = (TextView) convertView.findViewById(R.id.comments_item_like_button);

        vipBadge = (TextView) convertView.findViewById(R.id.iv_mine_vip);
        rewardText = (TextView) convertView.findViewById(R.id.tv_reward);
        chapterText = (TextView) convertView.findViewById(R.id.tv_novel_chapter);
        commentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);
        topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
        spreadRetract = (TextView) convertView.findViewById(R.id.tv_spread_retract);
        novelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_novel);
        // This lookup must find a view, because setOptions is called on it at the end of the
        // constructor and a null would throw NullPointerException.
        coverImage = (DynamicHeightSketchImageView) convertView.findViewById(R.id.novel_back_cover_recommended_novel_4_cover_image_view);
        novelName = (TextView) convertView.findViewById(R.id.tv_novel_name);
        authorName = (TextView) convertView.findViewById(R.id.tv_author_name);
        clickNum = (TextView) convertView.findViewById(R.id.tv_click_num);
        godComment = (TextView) convertView.findViewById(R.id.tv_god_comment);
        levelText = (TextView) convertView.findViewById(R.id.tv_lv_level);

        // A new options object is made for each holder, so changing it here affects only this
        // row's cover.
        DisplayOptions options = new DisplayOptions();
        // Cover images are clipped to rounded corners of radius 16 when displayed.
        options.setImageShaper(new RoundRectImageShaper(16.0F));
        // The book_default drawable stays visible until the cover image has loaded.
        options.setLoadingImage(R.drawable.book_default);
        coverImage.setOptions(options);
    }
}
