/*
 * Shows a row of banner pages in a ViewPager that advance by themselves every three seconds and
 * open an item's schema when tapped. setBanners takes the item list, clears the page cache, sizes
 * the pager from the first item's image ratio and starts the timer. instantiateItem builds each
 * page once and caches it; every page carries its own row of dots with its own index selected. The
 * adapter is also the pager's page-change listener. Each page selection restarts the timer, so
 * manual swipes and automatic moves share one three-second countdown that BannerHandler serves.
 */
package com.prirenix.app000005.find.fragment;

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
import com.prirenix.app000005.find.bean.FindCategories;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Used for inflating pages and as the routing context on tap.
     */
    private Context context;
    /**
     * Page cache parallel to items, by position; a null slot means the page has not been built
     * yet.
     */
    private View[] views;
    private FindCategories.FindItem[] items;
    /**
     * The pager this adapter drives; setBanners resizes it and the handler moves its current item.
     */
    private ViewPager viewPager;

    /**
     * Posts the delayed switch messages; created in the constructor so scheduleAutoScroll can use
     * it right away.
     */
    private Handler handler;

    BannerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        handler = new BannerHandler(this);

        // Drops any pending switch when the pager leaves the window, so a detached pager is not
        // scrolled. Nothing restarts the timer on reattach; it starts again on the next setBanners
        // or page selection.
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeMessages(BannerHandler.MSG_WHAT_SWITCH);
            }
        });
    }

    /**
     * A null list leaves all state unchanged. A new list replaces the cache with an empty array,
     * so each page is inflated again on demand. The height is screen width times getAspectRatio,
     * for example 1080 px × 0.4 = 432 px. An empty list gives ratio 0 and so a height of 0.
     */
    public void setBanners(ArrayList<FindCategories.FindItem> items) {
        if (items != null) {
            this.items = items.toArray(new FindCategories.FindItem[items.size()]);
            this.views = new View[items.size()];
            notifyDataSetChanged();
            // The timer only starts when there is at least one page to move between.
            if (items.size() > 0) {
                scheduleAutoScroll();
            }

            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = (int) (DensityUtils.getScreenWidth(context) * getAspectRatio());
            viewPager.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getCount() {
        // Reports zero pages until setBanners has been given a non-null list.
        return items != null ? items.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Cached pages are reused, and destroyItem only detaches them, so scrolling back does not
        // inflate or load the image again.
        View view = views[position];
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.essence_fragment_list_banner_item, container, false);
            ImageView imageView = (ImageView)view.findViewById(R.id.banner_item_image_view);
            ImageLoader.displayImageAlways(imageView, items[position].pic.url, R.drawable.common_image_not_loaded_375_150);
            ViewGroup dotsViewGroup = (ViewGroup)view.findViewById(R.id.banner_item_dots_view_group);
            // Adds one dot for each banner and uses the selected layout only at this page's index.
            // With 3 items, page 1 gets normal, selected, normal.
            for (int index = 0; index < items.length; index++) {
                if (index != position) {
                    dotsViewGroup.addView(layoutInflater.inflate(R.layout.essence_fragment_list_banner_item_dot, dotsViewGroup, false));
                } else {
                    dotsViewGroup.addView(layoutInflater.inflate(R.layout.essence_fragment_list_banner_item_dot_selected, dotsViewGroup, false));
                }
            }
            // The item is stored as the tag so onClick can read it back without a position lookup.
            view.setTag(items[position]);
            view.setOnClickListener(this);
            views[position] = view;
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the views array for reuse.
        container.removeView((View)object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection cancels the pending switch and waits a full delay again, so a manual
        // swipe is not followed at once by an automatic move.
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        // Removing first keeps at most one switch message queued.
        handler.removeMessages(BannerHandler.MSG_WHAT_SWITCH);
        handler.sendEmptyMessageDelayed(BannerHandler.MSG_WHAT_SWITCH, BannerHandler.MSG_DELAY);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Only views tagged with a banner item route; any other tag is ignored.
        if (view.getTag() != null && FindCategories.FindItem.class.isInstance(view.getTag())) {
            FindCategories.FindItem banner = (FindCategories.FindItem)view.getTag();
            PushRouter.route(context,banner.schema);
        }
    }

    /**
     * Returns height over width of the first item's image, or 0 when there are no items or that
     * width is not positive. This must be called only after items is set, because the length check
     * reads the array.
     */
    public float getAspectRatio() {
        float ratio = 0f;
        if (items.length > 0) {
            FindCategories.ImageInfo firstBanner = items[0].pic;
            try {
                if (firstBanner.width > 0) {
                    ratio = firstBanner.height / firstBanner.width;
                }
            } catch (Exception e) {

            }
        }
        return ratio;
    }

    /**
     * Static with a weak reference, so queued messages do not keep the adapter alive; if it has
     * been collected, the message does nothing.
     */
    private static class BannerHandler extends Handler {
        /**
         * Milliseconds between automatic page switches.
         */
        public final static int MSG_DELAY = 3000;
        public final static int MSG_WHAT_SWITCH = 0;

        private final WeakReference<BannerAdapter> adapterRef;

        BannerHandler(BannerAdapter bannerAdapter) {
            adapterRef = new WeakReference<>(bannerAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerAdapter bannerAdapter = adapterRef.get();
            if (bannerAdapter != null) {
                int current = bannerAdapter.viewPager.getCurrentItem();
                // Steps forward with animation until the last page, then jumps back to page 0
                // without animation. With 3 items, current 0 goes to 1, and current 2 goes to 0.
                // The resulting page selection schedules the next switch.
                if (current < bannerAdapter.items.length - 1) {
                    ++current;
                    bannerAdapter.viewPager.setCurrentItem(current, true);
                } else {
                    bannerAdapter.viewPager.setCurrentItem(0, false);
                }
            }
        }
    }

}
