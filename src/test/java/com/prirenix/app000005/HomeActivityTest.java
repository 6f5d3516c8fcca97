/*
 * Robolectric test of the home screen's tab red dots, driven through the shared ReddotManager,
 * with a test Backend running around each test.
 */
package com.prirenix.app000005;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.prirenix.app000005.common.ReddotManager;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        // ReddotManager is one object for all tests: the inside red dot lit here is put out again.
        ReddotManager.INSTANCE.dismissReddotByTime(ReddotManager.InsideReddotType.getMINE_SYS_MSG());
        backend.stop();
    }

    @Test
    public void aTabRedDotShowsWhenLitAndGoesWhenTheTabIsOpened() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View mineDot = home.findViewById(R.id.home_tab_mine_reddot);
        assertEquals(View.GONE, mineDot.getVisibility());

        // Lighting the MINE_SYS_MSG inside dot through updateServerReddot makes the mine tab's dot
        // visible.
        ReddotManager.INSTANCE.updateServerReddot(ReddotManager.InsideReddotType.getMINE_SYS_MSG(), 1000L, null);
        // Idling the main looper runs the posted updates before the view is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, mineDot.getVisibility());

        // Opening the mine tab puts its dot out. The find tab's dot is checked as well, showing
        // that lighting this inside dot did not show another tab's dot.
        home.findViewById(R.id.home_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, mineDot.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_tab_find_reddot).getVisibility());
    }
}
