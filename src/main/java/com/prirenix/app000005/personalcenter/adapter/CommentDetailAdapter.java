/*
 * Adapts a list of Comment replies to rows. getView inflates or reuses a row, fills in the avatar,
 * name, author mark, text and time, and sends taps on the avatar or name to the replier's schema.
 * When a reply names a parent commenter, the text starts with a bold reply-to prefix before the
 * face-parsed content. Otherwise only the parsed content shows.
 */
package com.prirenix.app000005.personalcenter.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView;
import com.prirenix.app000005.novel.Comment;

import java.util.ArrayList;

import platform.face.FaceParser;

/**
 * The replies under a comment (CommentDetailActivity) or a feed post (RecommendDetailActivity):
 * avatar, name, author mark for role 2, "回复name：" when the reply answers another reply, the text
 * with its faces, and the time. Avatar and name open the replier's page.
 */
public class CommentDetailAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<Comment> list = new ArrayList<>();

    public CommentDetailAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list, so later additions to it show after notifyDataSetChanged. */
    public void setData(ArrayList<Comment> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // setData may pass null, and then the list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with a reply when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so the views are looked up again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_detail_reply, parent, false);
        }
        final Comment reply = list.get(position);
        CircleImageView head = convertView.findViewById(R.id.ci_head);
        TextView name = convertView.findViewById(R.id.tv_talk_name);
        ImageView author = convertView.findViewById(R.id.iv_author);
        TextView content = convertView.findViewById(R.id.tv_comment);
        TextView time = convertView.findViewById(R.id.tv_time);

        ImageLoader.displayImageAlways(head, reply.headImgUrl, R.drawable.default_user_head_view);
        name.setText(reply.userName);
        author.setVisibility(reply.role == 2 ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(reply.parentCommentUserName)) {
            content.setText(FaceParser.getInstance().parse(context, reply.content));
        } else {
            // The parent name is HTML-escaped before it goes into fromHtml, so markup in a user
            // name shows as text and only the bold tag applies. The face parser runs on the
            // content only, not on the name.
            content.setText(Html.fromHtml("回复<b>" + TextUtils.htmlEncode(reply.parentCommentUserName) + "</b>："));
            content.append(FaceParser.getInstance().parse(context, reply.content));
        }
        time.setText(reply.timeStr);
        // A new listener is made on each bind and captures this row's reply. A recycled row
        // therefore opens the user of the reply it shows now.
        View.OnClickListener openUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushRouter.route(context, reply.userSchema);
            }
        };
        head.setOnClickListener(openUser);
        name.setOnClickListener(openUser);
        return convertView;
    }
}
