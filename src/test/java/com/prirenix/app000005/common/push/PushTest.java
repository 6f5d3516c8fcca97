package com.prirenix.app000005.common.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void openedPushOpensHomeThenRoutesItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("sven.android.intent.NOTIFICATION_OPENED")
                .putExtra("schema", "wandu://reader_chapter?id=9&order_num=2").putExtra("push_id", "p1"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent routed = shadowOf(app).getNextStartedActivity(); // the last started
        assertEquals(ReaderActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("9", routed.getStringExtra("novel_id"));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
