/*
 * Inflates view_mine_comment into this row and binds one CommentPageBean.CommentItem to it. The
 * constructor looks up the child views once. setData then fills them and installs the tap handler,
 * which passes the item's commentSchema to PushRouter.route with the view's context.
 */
package com.prirenix.app000005.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.personalcenter.bean.CommentPageBean;

/**
 * One comment of a user (personal page and all-comments list): the book, the comment, its time
 * and counts; a tap opens the comment.
 */
public class MineCommentView extends LinearLayout {
    /**
     * Public, unlike the text views, so code outside the row can reach the divider view; setData
     * leaves it untouched.
     */
    public View line;
    private final TextView tvNovelName;
    private final TextView tvContent;
    private final TextView tvTime;
    private final TextView tvCount;

    public MineCommentView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mine_comment, this);
        line = findViewById(R.id.line);
        tvNovelName = (TextView) findViewById(R.id.tv_novel_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    public void setData(final CommentPageBean.CommentItem item) {
        tvNovelName.setText(item.novelName);
        tvContent.setText(item.content);
        tvTime.setText(item.timeStr);
        // zanNum and replyNum share one text view, joined by " / ": 12 and 3 show as "12 / 3".
        tvCount.setText(item.zanNum + " / " + item.replyNum);
        // Each call replaces the previous listener, and the item captured here is the one routed,
        // so a rebound row opens the item bound last.
        setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                PushRouter.route(getContext(), item.commentSchema);
            }
        });
    }
}
