/*
 * Drives the featured tab's channel strip through its ViewPager with a fake drag and checks where
 * the indicator pill is drawn and which title's text uses the highlight colour. Drawn is a
 * recording Canvas: drawing a view into it keeps the last rounded rectangle and every text colour,
 * so position and colour are read from what the views actually draw. collect walks the view tree
 * to find the titles and the indicator. The test waits for four titles, with the second already
 * laid out, before it compares any positions.
 */
package com.prirenix.app000005.essence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.R;
import com.prirenix.app000005.testutil.Backend;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The featured tab's channel strip follows its pager: the pill slides along with a swipe and the title it lands on is lit. */
@RunWith(RobolectricTestRunner.class)
public class EssenceTabStripTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Records what a view draws: the pill's rectangle and the colours of its text. */
    private static class Drawn extends Canvas {
        /**
         * The last rounded rectangle drawn, or null if the view drew none. It is copied so that
         * later drawing cannot change the recorded value.
         */
        RectF pill;
        /**
         * Holds one entry per drawText call, so contains() sees every colour a title uses even if
         * it draws its text more than once.
         */
        final List<Integer> textColors = new ArrayList<>();

        static Drawn of(View view) {
            Drawn canvas = new Drawn();
            view.draw(canvas);
            return canvas;
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            pill = new RectF(rect);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            textColors.add(paint.getColor());
        }
    }

    /**
     * Depth-first walk that stops at a match and does not search that view's children. Results
     * come in child order, which is why titles.get(0) is the first channel.
     */
    private static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    @Test
    public void swipingThePagerMovesTheStrip() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View strip = home.findViewById(R.id.tab_layout_essence_channel);
        List<ClipPagerTitleView> titles = new ArrayList<>();
        collect(strip, ClipPagerTitleView.class, titles);
        // The list is rebuilt on every poll because titles can be added after the first collect. A
        // getLeft() above 0 on the second title shows that layout has run.
        Backend.await(() -> {
            titles.clear();
            collect(strip, ClipPagerTitleView.class, titles);
            return titles.size() == 4 && titles.get(1).getLeft() > 0;
        });
        List<LinePagerIndicator> pills = new ArrayList<>();
        collect(strip, LinePagerIndicator.class, pills);
        LinePagerIndicator pill = pills.get(0);
        ViewPager pager = home.findViewById(R.id.essence_view_pager);
        int lit = home.getResources().getColor(R.color.c_fce059);

        // The tolerance of one pixel absorbs rounding between the float rectangle and the int left
        // edge.
        assertEquals(titles.get(0).getLeft(), Drawn.of(pill).pill.left, 1);
        assertTrue(Drawn.of(titles.get(0)).textColors.contains(lit));
        assertFalse(Drawn.of(titles.get(1)).textColors.contains(lit));

        // part way through a swipe the pill is part way to the next title
        pager.beginFakeDrag();
        // A negative offset drags the content left, toward page 1. Half a page width leaves the
        // pill between the first two titles, and the one-pixel margins stop it from counting as
        // sitting on either one.
        pager.fakeDragBy(-pager.getWidth() * 0.5f);
        float left = Drawn.of(pill).pill.left;
        assertTrue(left > titles.get(0).getLeft() + 1 && left < titles.get(1).getLeft() - 1);
        // Another 0.3 brings the drag to 80 percent of a page, well past halfway, so ending the
        // drag settles forward.
        pager.fakeDragBy(-pager.getWidth() * 0.3f);
        pager.endFakeDrag();
        // the pager settles on the next page; the frame after that settles the scroll
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll();

        assertEquals(1, pager.getCurrentItem());
        assertEquals(titles.get(1).getLeft(), Drawn.of(pill).pill.left, 1);
        // Only the title the pager landed on is drawn in the highlight colour; the first title has
        // lost it.
        assertTrue(Drawn.of(titles.get(1)).textColors.contains(lit));
        assertFalse(Drawn.of(titles.get(0)).textColors.contains(lit));
    }
}
