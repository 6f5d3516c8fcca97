/*
 * Drives a looping image carousel in a ViewPager. The page list holds every banner plus one extra
 * copy at each end, so page 0 shows the last banner and page n+1 shows the first. When a scroll
 * settles on either copy, the pager jumps without animation to the matching real page, which makes
 * swiping wrap around. A Handler advances one page every 3 seconds; each page selection
 * reschedules it, and detaching the pager cancels it. The constructor installs itself as the
 * pager's adapter and page listener, so callers later reach it through getAdapter and feed it with
 * setBanners.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.essence.EssenceBanner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Context context;
    private EssenceBanner[] banners;
    /**
     * Cache of inflated pages indexed by pager position, sized banners + 2. Each page is built
     * once and reused until setBanners replaces the array.
     */
    private View[] itemViews;
    private ViewPager viewPager;
    /**
     * Message what 0 is the only message used; it means advance one page.
     */
    private Handler autoScrollHandler;

    BannerPagerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        this.autoScrollHandler = new BannerHandler(this);
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Drops the pending advance so the handler stops moving a pager that is off
                // screen.
                autoScrollHandler.removeMessages(0);
            }
        });
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
        int width = DensityUtils.getScreenWidth(context);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Pager height is 220/375 of the screen width; for example, a width of 1080 gives 237600 /
        // 375 = 633 pixels after integer division.
        params.height = 220 * width / 375;
        viewPager.setLayoutParams(params);
    }

    public void setBanners(ArrayList<EssenceBanner> dataItems) {
        if (dataItems != null && dataItems.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            banners = new EssenceBanner[dataItems.size()];
            dataItems.toArray(banners);
            // A fresh cache forces every page to be rebuilt for the new banners; getItemPosition
            // returning POSITION_NONE makes notifyDataSetChanged re-instantiate them.
            itemViews = new View[banners.length + 2];
            notifyDataSetChanged();
            // 第一页为最后一个图片，从第二页开始展示
            viewPager.setCurrentItem(1, false);
            scheduleAutoScroll();
        } else {
            // An empty or null list cancels auto scroll and hides the pager but keeps the old
            // arrays. INVISIBLE still reserves the pager's height.
            autoScrollHandler.removeMessages(0);
            viewPager.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getCount() {
        if (banners != null && banners.length != 0) {
            return banners.length + 2; // 包含在首尾的展示图片
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        if (banners.length == 0) {
            return null;
        }
        // Maps the pager position to a banner index. With 3 banners, position 0 maps to 2,
        // position 4 maps to 0, and position 2 maps to 1.
        int position;
        if (pos == 0) {
            position = banners.length - 1; // 展示图片为最后一张
        } else if (pos == banners.length + 1) {
            position = 0; // 展示图片为第一张
        } else {
            position = pos - 1;
        }
        View view = itemViews[pos];
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.essence_fragment_list_banner_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.banner_item_image_view);
            ImageLoader.displayImageAlways(imageView, banners[position].imageUrl, R.drawable.common_image_not_loaded_375_150);
            ViewGroup dotsViewGroup = (ViewGroup) view.findViewById(R.id.banner_item_dots_view_group);
            // Each page carries its own dot row, with the selected dot at that page's banner
            // index.
            for (int i = 0; i < banners.length; i++) {
                if (i != position) {
                    dotsViewGroup.addView(layoutInflater.inflate(R.layout.essence_fragment_list_banner_item_dot, dotsViewGroup, false));
                } else {
                    dotsViewGroup.addView(layoutInflater.inflate(R.layout.essence_fragment_list_banner_item_dot_selected, dotsViewGroup, false));
                }
            }

            // The banner is stored as the tag so onClick can route its schema.
            view.setTag(banners[position]);
            view.setOnClickListener(this);

            itemViews[pos] = view;
        }
        // Cached views are added back each time; destroyItem removes them, so a view is never held
        // by two parents.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Restarting the timer on every selection gives a manually swiped page the full 3 seconds.
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // With 3 banners, itemViews has length 5: settling on page 0 jumps to page 3, the real
        // last banner, and settling on page 4 jumps to page 1.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(itemViews.length - 2, false);
            } else if (viewPager.getCurrentItem() == itemViews.length - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof EssenceBanner) {
            EssenceBanner banner = (EssenceBanner) v.getTag();
            PushRouter.route(context, banner.schema);
        }
    }

    /**
     * Static, and holding only a weak reference, so a queued message does not keep the adapter or
     * its views alive.
     */
    private static class BannerHandler extends Handler {

        private final WeakReference<BannerPagerAdapter> adapterRef;

        BannerHandler(BannerPagerAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerPagerAdapter adapter = adapterRef.get();
            if (adapter != null) {
                int currentPosition = adapter.viewPager.getCurrentItem();
                // Moves forward with animation. From the final index it jumps to page 0 without
                // animation.
                if (currentPosition < adapter.itemViews.length - 1) {
                    adapter.viewPager.setCurrentItem(currentPosition + 1, true);
                } else {
                    adapter.viewPager.setCurrentItem(0, false);
                }
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the pager drops all pages on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
