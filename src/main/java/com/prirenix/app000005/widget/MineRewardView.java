/*
 * Inflates view_mine_reward into this row and binds one CommentPageBean.CommentItem to it, the
 * same bean type the comment row uses. The constructor looks up the child views once. setData
 * fills them and installs a tap handler that passes the item's novelSchema, not its commentSchema,
 * to PushRouter.route.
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
 * One reward of a user (personal page and all-rewards list): the book, the amount, the note and
 * its time; a tap opens the book.
 */
public class MineRewardView extends LinearLayout {
    /**
     * Public so code outside the row can reach the divider view; setData leaves it as it is.
     */
    public View line;
    private final TextView tvNovelName;
    private final TextView tvReward;
    private final TextView tvContent;
    private final TextView tvTime;

    public MineRewardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mine_reward, this);
        line = findViewById(R.id.line);
        tvNovelName = (TextView) findViewById(R.id.tv_novel_name);
        tvReward = (TextView) findViewById(R.id.tv_reward);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    public void setData(final CommentPageBean.CommentItem item) {
        tvNovelName.setText(item.novelName);
        // String.valueOf makes the reward plain text, so 50 shows as "50". An int passed straight
        // to setText would instead be looked up as a string resource id.
        tvReward.setText(String.valueOf(item.reward));
        tvContent.setText(item.content);
        tvTime.setText(item.timeStr);
        // Replaced on every setData, so the handler always routes the item bound last.
        setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                PushRouter.route(getContext(), item.novelSchema);
            }
        });
    }
}
