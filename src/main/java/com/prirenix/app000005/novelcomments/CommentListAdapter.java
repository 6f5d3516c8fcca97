/*
 * Shows a list of Comment objects as rows of one layout, keeping each row's child views in a
 * CommentViewHolder stored in the row's tag. setComments swaps in a new list and calls refresh.
 * getCount treats a null list as empty, but getComment does not check for null. Every getView call
 * sets each conditional element again (icons, labels, border, reply block), so a recycled row
 * keeps nothing from the comment it showed before. The adapter also handles like-button clicks
 * itself, reading the row position from the button's tag.
 */
package com.prirenix.app000005.novelcomments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.novel.Comment;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.common.utils.ActionCallback;
import com.prirenix.app000005.common.utils.LikeActionHelper;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.ActivityLauncher;
import com.prirenix.app000005.common.utils.SignedDrawableHolder;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.personalcenter.CommentDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

class CommentListAdapter extends BaseListAdapter implements View.OnClickListener {
	/**
	 * Null until setComments is called; getComments hands back this same list reference.
	 */
	private ArrayList<Comment> comments;
	/**
	 * Must be an Activity when openCommentDetail runs, because that method casts it.
	 */
	private Context context;

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	CommentListAdapter(Context context) {
		this.context = context;
	}

	ArrayList<Comment> getComments() {
		return comments;
	}

	void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
		refresh();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	public Comment getComment(int position) {
		// Does no null or range check, so it throws if the list is unset or the position is out of
		// bounds.
		return comments.get(position);
	}

	public void openCommentDetail(int position) {
		// Positions at or past the end of the list, or an unset list, do nothing and launch no
		// screen.
		if (comments != null && comments.size() > position) {
			Intent intent = new Intent();
			intent.putExtra("commentId", comments.get(position).commentId);
			intent.setClass(context, CommentDetailActivity.class);
			// Starts the detail screen with request code 9999; the cast throws ClassCastException
			// if the context is not an Activity.
			ActivityLauncher.launch((Activity) context, intent, 9999);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Only freshly inflated rows reach this block, so the bold name and the like listener,
		// which do not depend on the comment, are set once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.novel_detail_activity_comments_item, parent, false);
			holder = new CommentViewHolder(convertView);
			holder.userName.getPaint().setFakeBoldText(true);
			holder.likeButton.setOnClickListener(this);
			convertView.setTag(holder);
		}
		final Comment comment = getComment(position);
		holder = (CommentViewHolder) convertView.getTag();
		// only the last row hides its divider, recycled rows are reset
		holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		// Top wins over essence: a comment with isTop 1 shows only the top icon even when
		// isEssence is also 1.
		if (comment.isTop == 1) {
			holder.topIcon.setVisibility(View.VISIBLE);
			holder.essenceIcon.setVisibility(View.GONE);
		} else {
			holder.topIcon.setVisibility(View.GONE);
			if (comment.isEssence == 1) {
				holder.essenceIcon.setVisibility(View.VISIBLE);
			} else {
				holder.essenceIcon.setVisibility(View.GONE);
			}
		}
		ImageLoader.displayImageAlways(holder.avatarImage, comment.headImgUrl, R.drawable.default_user_head_view);
		holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushRouter.route(context, comment.userSchema);
                HashMap<String, String> par = new HashMap<>();
                par.put("from", "书评");
                com.umeng.analytics.MobclickAgent.onEvent(context, "PERSONAL_PAGE", par);
            }
        });
		holder.userName.setText(comment.userName);
		holder.ratingBar.setRating(comment.score);
		holder.content.setText(comment.content);
		holder.time.setText(comment.timeStr);
		// Stored again on every bind because a recycled button moves to a new position; onClick
		// reads it back to find the comment.
		holder.likeButton.setTag(Integer.valueOf(position));
		holder.likeButton.setText(Integer.toString(comment.zanNum));
		//user level
		if(comment.lvLevel > 0){
			// For example, lvLevel 3 gives "Lv.3".
			holder.levelText.setText(String.format("Lv.%d", comment.lvLevel));
		} else{
			holder.levelText.setText("");
		}

		if (comment.zan == 1) {
			holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_checked, 0, 0, 0);
		} else {
			holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_not_checked, 0, 0, 0);
		}

		// A userLevel above zero shows a label such as "VIP2" and a 3-wide colored avatar border;
		// otherwise the border width is reset to 0.
		if (comment.userLevel > 0) {
			holder.vipLabel.setVisibility(View.VISIBLE);
			holder.vipLabel.setText("VIP" + comment.userLevel);
			holder.avatarImage.setBorderColor(context.getResources().getColor(R.color.c_ffc821));
			holder.avatarImage.setBorderWidth(3);
		} else {
			holder.vipLabel.setVisibility(View.GONE);
			holder.avatarImage.setBorderWidth(0);
		}

		// A reward replaces the rating in its place, and INVISIBLE keeps the layout space; reward
		// 50 gives the text "打赏" + "50" + "书豆".
		if (comment.reward > 0) {
			holder.ratingBar.setVisibility(View.INVISIBLE);
			holder.rewardText.setVisibility(View.VISIBLE);
			holder.rewardText.setText("打赏" + comment.reward + "书豆");
		} else {
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.rewardText.setVisibility(View.INVISIBLE);
		}

		// Only the first reply is shown. With a reply, the comment body is cut to 2 lines; without
		// one, it is allowed 5.
		if (comment.replies != null && comment.replies.size() != 0) {
			holder.content.setMaxLines(2);
			Comment authorComment = comment.replies.get(0);
			holder.authorCommentLayout.setVisibility(View.VISIBLE);
			holder.authorComment.setText(authorComment.content);
			holder.authorCommentTime.setText(authorComment.timeStr);
		} else {
			holder.authorCommentLayout.setVisibility(View.GONE);
			holder.content.setMaxLines(5);
		}

		if (comment.replyNum > 0) {
			// A replyNum of 0 or less shows empty text rather than "0".
			holder.commentNum.setText(comment.replyNum + "");
		} else {
			holder.commentNum.setText("");
		}

        // Puts the drawable on the right end only when contactStatus is 1, and clears it otherwise
        // so recycled rows drop it.
        holder.userName.setCompoundDrawables(null, null, comment.contactStatus == 1 ? SignedDrawableHolder.PROVIDER.getSignedDrawable() : null, null);

        // Each bind creates a new listener that captures this row's current comment, replacing the
        // one from the row's previous use.
        holder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushRouter.route(context, comment.userSchema);
                HashMap<String, String> par = new HashMap<>();
                par.put("from", "书评");
                com.umeng.analytics.MobclickAgent.onEvent(context, "PERSONAL_PAGE", par);
            }
        });
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// There is one row layout, so every row can be recycled for any position.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.comments_item_like_button:
			// Skips the click when the tag is missing or not an Integer.
			if (Integer.class.isInstance(v.getTag())) {
				final Integer position = (Integer) v.getTag();
				LikeActionHelper.likeComment(getComment(position).commentId, (TextView) v, "1", new ActionCallback() {

					@Override
					public void onAction() {
						// Runs through the helper's callback and updates the model, so the next
						// bind shows the checked icon and the higher count.
						getComment(position).zan = 1;
						getComment(position).zanNum ++;
					}
				});
			}
			break;
		}
	}
}
