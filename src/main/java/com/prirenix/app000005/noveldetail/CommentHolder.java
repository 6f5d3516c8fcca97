/*
 * Binds one row of a novel's hot-comment section. A non-negative position selects an entry from
 * novel.hotComments and fills in the avatar, name, rating or reward, like state, level, VIP badge,
 * author-reply preview and pin or essence markers. The first row also shows the section header and
 * the last row shows the footer. A negative position shows only the header and footer. Click
 * handlers open the commenter's page, the comment detail, the full comment list or the
 * write-comment screen, and liking updates the bound Comment in place.
 */
package com.prirenix.app000005.noveldetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ActionCallback;
import com.prirenix.app000005.common.utils.ActivityLauncher;
import com.prirenix.app000005.common.utils.CommunityNormDialog;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.LikeActionHelper;
import com.prirenix.app000005.common.utils.LoginChecker;
import com.prirenix.app000005.common.utils.SignedDrawableHolder;
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView;
import com.prirenix.app000005.novel.Comment;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.novelcomments.NovelCommentsActivity;
import com.prirenix.app000005.novelcomments.WriteCommentActivity;
import com.prirenix.app000005.personalcenter.CommentDetailActivity;

import java.util.HashMap;

/**
 * Caches the views of one recycled row. Each bind sets every view it touches, because the row may
 * still hold values from another comment.
 */
class CommentHolder {

    LinearLayout commentHead;
    LinearLayout commentBody;
    TextView writeCommentButton;
    CircleImageView userAvatar;
    TextView userName;
    RatingBar ratingBar;
    TextView commentText;
    TextView timeText;
    TextView likeButton;
    View divider;
    TextView vipText;
    TextView rewardText;
    RelativeLayout userCommentLayout;
    LinearLayout authorCommentLayout;
    TextView authorCommentText;
    TextView authorCommentTime;
    View authorCommentLine;
    TextView levelText;
    TextView commentNumText;
    LinearLayout commentFoot;
    ImageView essenceIcon;
    ImageView topIcon;
    TextView readAllText;

    public CommentHolder(View convertView) {
        commentHead = (LinearLayout) convertView.findViewById(R.id.ll_novel_detail_comment_head);
        commentBody = (LinearLayout) convertView.findViewById(R.id.ll_novel_detail_comment_body);
        writeCommentButton = (TextView) convertView.findViewById(R.id.novel_detail_write_comments_button);
        userAvatar = (CircleImageView) convertView.findViewById(R.id.comments_item_user_avatar_image_view);
        userName = (TextView) convertView.findViewById(R.id.comments_item_user_name_text_view);
        ratingBar = (RatingBar) convertView.findViewById(R.id.comments_item_rating_bar);
        commentText = (TextView) convertView.findViewById(R.id.comments_item_comments_text_view);
        timeText = (TextView) convertView.findViewById(R.id.comments_item_time_text_view);
        likeButton = (TextView) convertView.findViewById(R.id.comments_item_like_button);
        divider = convertView.findViewById(R.id.comments_item_divider);
        vipText = (TextView) convertView.findViewById(R.id.iv_mine_vip);
        rewardText = (TextView) convertView.findViewById(R.id.tv_reward);
        userCommentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_comment);
        authorCommentLayout = (LinearLayout) convertView.findViewById(R.id.ll_author_comment);
        authorCommentText = (TextView) convertView.findViewById(R.id.tv_author_comment);
        authorCommentTime = (TextView) convertView.findViewById(R.id.tv_author_comment_time);
        authorCommentLine = convertView.findViewById(R.id.view_line_author_comment);
        levelText = (TextView) convertView.findViewById(R.id.tv_lv_level);
        commentNumText = (TextView) convertView.findViewById(R.id.tv_comment_num);
        commentFoot = (LinearLayout) convertView.findViewById(R.id.ll_novel_detail_comment_foot);
        essenceIcon = (ImageView) convertView.findViewById(R.id.iv_essence_comment);
        topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
        readAllText = (TextView) convertView.findViewById(R.id.read_all_comment);
    }

    /**
     * position is an index into novel.hotComments, or negative for the empty state. Every
     * visibility, text and border is set explicitly in both branches so no state leaks between
     * recycled rows.
     */
    public void bind(final NovelDetailListAdapter novelDetailListAdapter, final NovelInfo novel, int position) {

        if (position >= 0) {
            // With three hot comments, position 0 shows the header, position 2 shows the footer,
            // and position 1 shows neither.
            commentHead.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            commentBody.setVisibility(View.VISIBLE);
            commentFoot.setVisibility(position == novel.hotComments.size() - 1 ? View.VISIBLE : View.GONE);
            final Comment comment = novel.hotComments.get(position);
            String allCommentReading;
            // A count of zero or less falls back to the label without a number.
            if (novel.commentNum > 0) {
                allCommentReading = String.format("查看全部%d条书评", novel.commentNum);
            } else {
                allCommentReading = "查看全部书评";
            }
            readAllText.setText(allCommentReading);

            userName.getPaint().setFakeBoldText(true);
            // A contactStatus of 1 puts a drawable to the right of the name; any other value
            // clears it, so a reused row drops the old icon.
            userName.setCompoundDrawables(null, null, comment.contactStatus == 1 ? SignedDrawableHolder.PROVIDER.getSignedDrawable() : null, null);
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar handler repeats this exact route-plus-event pair, tagging the
                    // personal-page event with the comment source.
                    PushRouter.route(novelDetailListAdapter.context, comment.userSchema);
                    HashMap<String, String> par = new HashMap<>();
                    par.put("from", "书评");
                    com.umeng.analytics.MobclickAgent.onEvent(commentHead.getContext(), "PERSONAL_PAGE", par);
                }
            });


            commentBody.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("commentId", comment.commentId);
                    intent.setClass(novelDetailListAdapter.context, CommentDetailActivity.class);
                    // The request code 9999 identifies this launch in the result callback. The
                    // adapter's context must be an Activity for the cast to succeed.
                    ActivityLauncher.startForResult((Activity) novelDetailListAdapter.context, intent, 9999);
                }
            });

            likeButton.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    // When LikeActionHelper invokes the callback, the Comment model is marked
                    // liked and its count is raised. A later rebind of this row then shows the new
                    // state without reloading.
                    LikeActionHelper.likeComment(comment.commentId, (TextView) v, "1", new ActionCallback() {
                        @Override
                        public void onAction() {
                            comment.zan = 1;
                            comment.zanNum++;
                        }
                    });
                }
            });

            ImageLoader.displayImageAlways(userAvatar, comment.headImgUrl, R.drawable.default_user_head_view);
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.route(novelDetailListAdapter.context, comment.userSchema);
                    HashMap<String, String> par = new HashMap<>();
                    par.put("from", "书评");
                    com.umeng.analytics.MobclickAgent.onEvent(commentHead.getContext(), "PERSONAL_PAGE", par);
                }
            });
            userName.setText(comment.userName);
            ratingBar.setRating(comment.score);
            commentText.setText(comment.content);
            timeText.setText(comment.timeStr);
            likeButton.setText(Integer.toString(comment.zanNum));
            // A level of 0 blanks the label rather than showing "Lv.0".
            if (comment.lvLevel > 0) {
                levelText.setText(String.format("Lv.%d", comment.lvLevel));
            } else {
                levelText.setText("");
            }

            if (comment.zan == 1) {
                likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_checked, 0, 0, 0);
            } else {
                likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_not_checked, 0, 0, 0);
            }

            // VIP users get a badge and a 3 px gold avatar border. Others get a border width of 0,
            // which hides any color left over from a previous bind.
            if (comment.userLevel > 0) {
                vipText.setVisibility(View.VISIBLE);
                vipText.setText("VIP" + comment.userLevel);
                userAvatar.setBorderColor(novelDetailListAdapter.context.getResources().getColor(R.color.c_ffc821));
                userAvatar.setBorderWidth(3);
            } else {
                vipText.setVisibility(View.GONE);
                userAvatar.setBorderWidth(0);
            }

            // A reward replaces the rating. INVISIBLE rather than GONE keeps the rating's space,
            // so the row layout does not shift.
            if (comment.reward > 0) {
                ratingBar.setVisibility(View.INVISIBLE);
                rewardText.setVisibility(View.VISIBLE);
                rewardText.setText("打赏" + comment.reward + "书豆");
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                rewardText.setVisibility(View.INVISIBLE);
            }

            // Only the first reply is previewed. When a preview is shown, the comment body is
            // clamped to 2 lines instead of 5.
            if (comment.replies != null && comment.replies.size() != 0) {
                Comment replyComment = comment.replies.get(0);
                authorCommentLayout.setVisibility(View.VISIBLE);
                authorCommentText.setText(replyComment.content);
                authorCommentTime.setText(replyComment.timeStr);
                commentText.setMaxLines(2);
            } else {
                authorCommentLayout.setVisibility(View.GONE);
                commentText.setMaxLines(5);
            }
            // A reply count of zero shows an empty label.
            if (comment.replyNum > 0) {
                commentNumText.setText(comment.replyNum + "");
            } else {
                commentNumText.setText("");
            }

            // Pinning takes precedence: a comment that is both pinned and essence shows only the
            // top icon.
            if (comment.isTop == 1) {
                topIcon.setVisibility(View.VISIBLE);
                essenceIcon.setVisibility(View.GONE);
            } else {
                topIcon.setVisibility(View.GONE);
                if (comment.isEssence == 1) {
                    essenceIcon.setVisibility(View.VISIBLE);
                } else {
                    essenceIcon.setVisibility(View.GONE);
                }
            }

        } else {
            // Empty state with no hot comment to show: only the header, with its write button, and
            // the footer stay visible.
            commentHead.setVisibility(View.VISIBLE);
            commentBody.setVisibility(View.GONE);
            commentFoot.setVisibility(View.VISIBLE);
        }

        // This is set in both branches, so the footer works in the empty state as well. It opens
        // the full comment list with the novel's metadata, COMMENT_TYPE 1 and its link.
        commentFoot.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                if (novel != null) {
                    Intent i = new Intent();
                    i.setClass(novelDetailListAdapter.context, NovelCommentsActivity.class);
                    i.putExtra("novel_id", novel.novelId);
                    i.putExtra("COVER_Url", novel.pic);
                    i.putExtra("NOVEL_NAME", novel.novelName);
                    i.putExtra("AUTHOR", novel.authorName);
                    i.putExtra("NOVEL_RATING", novel.score);
                    i.putExtra("COMMENT_TYPE", 1);
                    i.putExtra("LINK", novel.link);
                    novelDetailListAdapter.context.startActivity(i);
                }
                com.umeng.analytics.MobclickAgent.onEvent(commentHead.getContext(), "NOVEL_DETAIL_SEE_ALL_CPMMENTS");
            }
        });

        // If LoginChecker.haveShown() is true, the editor opens at once. Otherwise the dialog's
        // onPassed callback opens it. The analytics event is logged on every tap, whichever path
        // is taken.
        writeCommentButton.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                if (novel != null) {
                    if (LoginChecker.haveShown()) {
                        startWriteComment(novelDetailListAdapter, novel);
                    } else {
                        LoginChecker.showDialog(novelDetailListAdapter.context, null, new CommunityNormDialog.CommunityNormCallback() {
                            @Override
                            public void onPassed() {
                                startWriteComment(novelDetailListAdapter, novel);
                            }
                        });
                    }
                }
                com.umeng.analytics.MobclickAgent.onEvent(commentHead.getContext(), "NOVEL_DETAIL_WRITE_COMMENT");
            }
        });
    }


    /**
     * Shared by the direct path and the dialog path. It passes the same novel extras as the
     * comment-list intent, without the type and link.
     */
    private void startWriteComment(NovelDetailListAdapter novelDetailListAdapter, NovelInfo novel) {
        Intent i = new Intent();
        i.setClass(novelDetailListAdapter.context, WriteCommentActivity.class);
        i.putExtra("novel_id", novel.novelId);
        i.putExtra("COVER_Url", novel.pic);
        i.putExtra("NOVEL_NAME", novel.novelName);
        i.putExtra("AUTHOR", novel.authorName);
        i.putExtra("NOVEL_RATING", novel.score);
        novelDetailListAdapter.context.startActivity(i);
    }
}
