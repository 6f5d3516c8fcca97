/*
 * Holds the child views of one comment row, each looked up once by id when the row is inflated, so
 * the adapter can bind data without searching the view tree again. The fields are package-private,
 * and the adapter reads and writes them directly.
 */
package com.prirenix.app000005.novelcomments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView;

class CommentViewHolder {
	CircleImageView avatarImage;
	TextView userName;
	RatingBar ratingBar;
	TextView content;
	TextView time;
	TextView likeButton;
	View divider;

	TextView vipLabel;
	TextView rewardText;
	RelativeLayout userCommentLayout;
	LinearLayout authorCommentLayout;
	TextView authorComment;
	TextView authorCommentTime;

	TextView levelText;

	View authorCommentLine;

	TextView commentNum;

	ImageView essenceIcon;

	ImageView topIcon;

	/**
	 * findViewById returns null for an id that is not in the inflated layout, so every id here has
	 * to exist in the row layout the adapter inflates.
	 */
	public CommentViewHolder(View convertView) {
		// A CircleImageView, because the adapter sets its border width and color for VIP users.
		avatarImage = (CircleImageView) convertView.findViewById(R.id.comments_item_user_avatar_image_view);
		userName = (TextView) convertView.findViewById(R.id.comments_item_user_name_text_view);
		ratingBar = (RatingBar) convertView.findViewById(R.id.comments_item_rating_bar);
		content = (TextView) convertView.findViewById(R.id.comments_item_comments_text_view);
		time = (TextView) convertView.findViewById(R.id.comments_item_time_text_view);
		likeButton = (TextView) convertView.findViewById(R.id.comments_item_like_button);
		divider = convertView.findViewById(R.id.comments_item_divider);

		vipLabel = (TextView) convertView.findViewById(R.id.iv_mine_vip);
		rewardText = (TextView) convertView.findViewById(R.id.tv_reward);
		userCommentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_comment);
		// Container for the first reply; the adapter shows or hides it as a whole.
		authorCommentLayout = (LinearLayout) convertView.findViewById(R.id.ll_author_comment);
		authorComment = (TextView) convertView.findViewById(R.id.tv_author_comment);
		authorCommentTime = (TextView) convertView.findViewById(R.id.tv_author_comment_time);

		levelText = (TextView) convertView.findViewById(R.id.tv_lv_level);

		authorCommentLine = convertView.findViewById(R.id.view_line_author_comment);

		commentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);

		essenceIcon = (ImageView) convertView.findViewById(R.id.iv_essence_comment);

		topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
	}
}
