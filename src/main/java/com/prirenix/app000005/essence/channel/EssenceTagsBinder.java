/*
 * Rebuilds a horizontal row of tappable channel entries, inflating one view per item in
 * channel.list. Each entry has a circular icon and a name, and a tap logs an analytics event and
 * then opens the item's schema.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.essence.EssenceChannel;

import java.util.HashMap;

import me.xiaopan.sketch.SketchImageView;

public class EssenceTagsBinder {
    LinearLayout tagContainer;

    public EssenceTagsBinder(View view) {
        tagContainer = (LinearLayout) view.findViewById(R.id.ll_content);
    }


    public void bindTags(final Context context, final EssenceChannel channel) {
        // Clearing first keeps repeated binds from appending a second set of entries.
        tagContainer.removeAllViews();
        for (int i = 0; i < channel.list.size(); i++) {
            EssenceChannel.ChannelItem tagInfo = channel.list.get(i);
            View tag = LayoutInflater.from(context).inflate(R.layout.essence_fragement_list_pag_item, null);
            SketchImageView icon = (SketchImageView) tag.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) tag.findViewById(R.id.tv_name);
            // Icons are cut to a circle at a 44 by 44 shape size, with the gray round drawable
            // shown both while loading and on error.
            icon.getOptions()
                    .setErrorImage(new me.xiaopan.sketch.state.DrawableStateImage(R.drawable.common_round_gray))
                    .setLoadingImage(new me.xiaopan.sketch.state.DrawableStateImage(R.drawable.common_round_gray))
                    .setImageShaper(new me.xiaopan.sketch.shaper.CircleImageShaper()).setShapeSize(44, 44);
            icon.displayImage(tagInfo.icon);
            tvName.setText(tagInfo.tagName);
            tvName.setTextColor(context.getResources().getColor(R.color.c_333333));
            tag.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    HashMap<String, String> param = new HashMap<>();
                    // The event records the channel label as type and the entry name as template
                    // before navigation happens.
                    param.put("type", channel.label);
                    param.put("template", tagInfo.tagName);
                    com.umeng.analytics.MobclickAgent.onEvent(context, "ESSENCE_CLICK", param);
                    PushRouter.open(context, tagInfo.schema);
                }
            });
            // The entry was inflated with no parent, so its XML layout params are dropped; width 0
            // with weight 1 splits the row equally instead, so four entries each take a quarter.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tag.setLayoutParams(params);
            tagContainer.addView(tag);

        }
    }
}
