/*
 * Binds one ad entry of the essence list to a single image view. It sets default loading and error
 * images, sizes the view from the picture's height-to-width ratio, and displays the picture. A tap
 * logs an ESSENCE_CLICK analytics event, then hands the item's schema to PushRouter. The holder is
 * built once per row view, and bind is called again for each item shown in that row.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.essence.EssenceChannel;

import java.util.HashMap;

import me.xiaopan.sketch.request.DisplayOptions;

public class AdViewHolder {

    DynamicHeightSketchImageView imageView;

    public AdViewHolder(View view) {
        imageView = (DynamicHeightSketchImageView) view.findViewById(R.id.im_ad);
    }

    /**
     * Display options are reset on every bind, so a reused row view always starts with the default
     * ad drawable as its placeholder.
     */
    public void bind(final Context context, final EssenceChannel item) {
        DisplayOptions options = new DisplayOptions();
        options.setErrorImage(R.drawable.icon_ad_default);
        options.setLoadingImage(R.drawable.icon_ad_default);
        imageView.setOptions(options);
        // A missing picture or an empty url shows the default drawable with ratio 0.
        if (item.pic == null || TextUtils.isEmpty(item.pic.url)) {
            imageView.setHeightRatio(0);
            imageView.setImageResource(R.drawable.icon_ad_default);
        } else {
            EssenceChannel.PicInfo pic = item.pic;
            if (pic != null) {
                float ratio = 0;
                // Both sides must be non-zero; otherwise the ratio stays 0. For example, 300 high
                // by 600 wide gives 0.5.
                if (item.pic.height != 0 && item.pic.width != 0) {
                    ratio = pic.height / (float) pic.width;
                }
                imageView.setHeightRatio(ratio);
                imageView.displayImage(pic.url);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> par = new HashMap<>();
                par.put("type", item.label);
                // The analytics template value is the title when one is set, otherwise the
                // template name; the type is the label that EssenceListAdapter writes into each
                // item.
                if (TextUtils.isEmpty(item.title)) {
                    par.put("template", item.template);
                } else {
                    par.put("template", item.title);
                }
                com.umeng.analytics.MobclickAgent.onEvent(context, "ESSENCE_CLICK", par);
                PushRouter.route(context, item.schema);
            }
        });
    }
}
