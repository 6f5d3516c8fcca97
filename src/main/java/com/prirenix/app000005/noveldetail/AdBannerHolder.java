/*
 * Binds the first entry of a novel's advertisement list into a single banner image. It loads the
 * image with a fallback drawable, sizes the view to the screen width minus side insets while
 * keeping the ad's aspect ratio, and routes a tap to the ad's link. The ImageView is looked up
 * once in the constructor, so bind can run again on a recycled row.
 */
package com.prirenix.app000005.noveldetail;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.novel.NovelInfo;

public class AdBannerHolder {

    ImageView adImage;

    public AdBannerHolder(View convertView) {
        adImage = (ImageView) convertView.findViewById(R.id.iv_ad);
    }

    public void bind(final NovelInfo novel) {
        WindowManager wm = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
        ImageLoader.displayImageAlways(adImage, novel.advertisement.list.get(0).imageUrl,R.drawable.ad_default);

        // Fit the banner to the screen width and keep the ad's aspect ratio
        if (novel.advertisement.list.get(0).height != 0 && novel.advertisement.list.get(0).width != 0) {
            // Sizing runs only when both ad dimensions are non-zero, which also avoids dividing by
            // zero; otherwise the view keeps its existing params. Example: on a 1080 px screen
            // where dip2px(16) returns 48, the width is 1080 - 96 = 984. A 640x200 ad then gets a
            // height of 984 * 200 / 640 = 307 after integer division. Multiplying before dividing
            // keeps the ratio from truncating early.
            int screenWidth = wm.getDefaultDisplay().getWidth();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adImage.getLayoutParams());
            lp.width = screenWidth - DensityUtils.dip2px(Application.getInstance(), 16.0F) * 2;
            lp.height = (screenWidth - DensityUtils.dip2px(Application.getInstance(), 16.0F) * 2) * novel.advertisement.list.get(0).height / novel.advertisement.list.get(0).width;
            // The left and top margins are 16 dp and the right and bottom margins are 10 dp, so
            // the two sides are not symmetric.
            lp.setMargins(DensityUtils.dip2px(Application.getInstance(), 16.0F), DensityUtils.dip2px(Application.getInstance(), 16.0F), DensityUtils.dip2px(Application.getInstance(), 10.0F), DensityUtils.dip2px(Application.getInstance(), 10.0F));
            adImage.setLayoutParams(lp);
        }

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from entry 0 when the tap happens, not when the view is bound.
                PushRouter.route(Application.getInstance(), novel.advertisement.list.get(0).link);
            }
        });
    }
}
