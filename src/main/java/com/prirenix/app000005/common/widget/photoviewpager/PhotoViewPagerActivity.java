/*
 * Pages through the drawables and urls held by PhotoViewPagerHolder, both read by position: the
 * drawables decide the page count and each page's first picture, and urls[i], where present, is
 * fetched and swapped in. Each page is a plain ImageView built in instantiateItem and removed in
 * destroyItem. The index text is updated on each page change and once more after the opening jump.
 */
package com.prirenix.app000005.common.widget.photoviewpager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Full-screen pictures from PhotoViewPagerHolder, one per page, opened at the int extra
 * "bitmaps_index". Each page shows the thumbnail at once and the full-size picture once loaded; a tap
 * closes the screen.
 */
public class PhotoViewPagerActivity extends BaseActivity {
    public static final String EXTRA_INDEX = "bitmaps_index";

    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_pager);
        // These are the holder's own lists, so they must be filled before this screen starts.
        final List<Drawable> drawables = PhotoViewPagerHolder.getInstance().getDrawables();
        final List<String> urls = PhotoViewPagerHolder.getInstance().getUrls();
        ViewPager pager = (ViewPager) findViewById(R.id.photo_view_pager);
        indexText = (TextView) findViewById(R.id.tv_photo_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Pages follow the drawables; a url list shorter than it leaves the later pages on
                // their thumbnails.
                return drawables.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity test
                // matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageDrawable(drawables.get(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Only positions with a url fetch a full picture; a failed load keeps the
                // thumbnail.
                if (position < urls.size()) {
                    // the view keeps the target: Picasso holds it only weakly
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            image.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    image.setTag(target);
                    ImageLoader.fetchImage(urls.get(position), target);
                }
                // MATCH_PARENT both ways fills the page, so FIT_CENTER scales the picture to the
                // screen.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position, drawables.size());
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // Jumps without animation; ViewPager keeps the index inside 0 to count - 1.
        pager.setCurrentItem(index, false);
        // Called directly because opening at index 0 selects no new page and onPageSelected would
        // not run; index 2 of 5 shows "3/5".
        showIndex(pager.getCurrentItem(), drawables.size());
    }

    private void showIndex(int position, int count) {
        // Positions are 0-based, the text is 1-based.
        indexText.setText((position + 1) + "/" + count);
    }
}
