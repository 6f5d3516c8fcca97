package com.prirenix.app000005.novelcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The chapter talk list: pulling down refreshes it, pulling up at its end loads more, each until the screen stops it. */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so the whole list shows and a pull up starts at its end
@Config(qualifiers = "w360dp-h2000dp")
public class ParagraphTalkListPullTest {
    private static final String PATH = "/Comment/paragraph_talk_list";
    private Backend backend;
    private ListView list;

    @Before
    public void setUp() {
        backend = Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParagraphTalkListActivity.class)
                .putExtra("novel_id", "101").putExtra("order_num", "3").putExtra("charpter_name", "第三章 风起");
        list = Robolectric.buildActivity(ParagraphTalkListActivity.class, intent).setup().get().findViewById(R.id.listview);
        Backend.await(() -> Texts.rows(list).contains("这一章写得真好"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A finger drag on the list from y1 to y2. */
    private void drag(int y1, int y2) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y1, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y1 + (y2 - y1) * i / 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y2, 0));
    }

    private int headerHeight() {
        return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getLayoutParams().height;
    }

    private String footer() {
        return Texts.of(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
    }

    @Test
    public void pullingRefreshesAndLoadsMoreUntilStopped() {
        long before = backend.count(PATH);
        drag(20, 420);
        // the refresh header shows while the first page is fetched again, and goes when the screen stops it
        assertTrue(headerHeight() > 0);
        Backend.await(() -> backend.count(PATH) == before + 1 && headerHeight() == 0);
        assertEquals("0", backend.last(PATH).params.get("last_add_time"));

        drag(420, 20);
        assertEquals("正在加载…|", footer());
        Backend.await(() -> list.getAdapter().getCount() - 2 == 6 && footer().equals("查看更多|"));
        // the next page starts after the last talk shown
        assertEquals("1764591200", backend.last(PATH).params.get("last_add_time"));

        // an empty page makes the screen turn load-more off: a further pull asks for nothing
        backend.reply(PATH, "{\"code\":0,\"msg\":\"\",\"data\":{\"total_num\":3,\"list\":[]}}");
        drag(420, 20);
        Backend.await(() -> backend.count(PATH) == before + 3 && footer().isEmpty());
        drag(420, 20);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 3, backend.count(PATH));
    }
}
