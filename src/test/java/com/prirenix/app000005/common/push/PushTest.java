package com.prirenix.app000005.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.common.ReddotManager;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void openedPushOpensHomeThenRoutesItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        // The link travels as the schema extra. Idling the main looper lets the broadcast be
        // delivered and the starts be recorded.
        app.sendBroadcast(new Intent("sven.android.intent.NOTIFICATION_OPENED")
                .putExtra("schema", "wandu://reader_chapter?id=9&order_num=2").putExtra("push_id", "p1"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent routed = shadowOf(app).getNextStartedActivity(); // the last started
        assertEquals(ReaderActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("9", routed.getStringExtra("novel_id"));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getuiMessageOpensHomeThenRoutesItsLinkAndItsClientIdIsBound() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start();
        try {
            // Here the link sits in the schema field of a JSON payload. The starts are read right
            // after startCommand, with no wait.
            Robolectric.buildService(IgIntentService.class, new Intent().putExtra("clientid", "cid-1")
                    .putExtra("payload", "{\"schema\":\"wandu://reader_line?id=5&order_num=1\",\"msg_id\":\"m1\"}"))
                    .create().startCommand(0, 1);
            Intent routed = shadowOf(app).getNextStartedActivity();
            assertEquals(ReaderActivity.class.getName(), routed.getComponent().getClassName());
            // order_num=1 from a reader_line link must arrive as the int extra LINE_CHAPTER_ORDER;
            // the 0 default would show it missing.
            assertEquals(1, routed.getIntExtra("LINE_CHAPTER_ORDER", 0));
            assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The bind request is awaited rather than read at once; client_id must carry the
            // intent's clientid.
            Backend.await(() -> backend.last("/push/bind") != null);
            assertEquals("cid-1", backend.last("/push/bind").params.get("client_id"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void redDotRefreshUpdatesTheRedDotCounts() {
        Backend backend = Backend.start();
        try {
            PushRouter.route(RuntimeEnvironment.getApplication(), "wandu://red_dot");
            // The test waits on the comment_square count reaching 2. The discovery-tab and
            // system-message dots are then checked as set by the same refresh.
            Backend.await(() -> ReddotManager.INSTANCE.getReddotCount("comment_square") == 2);
            assertTrue(ReddotManager.INSTANCE.isReddot(ReddotManager.OutsideReddotType.getDISCOVERY_TAB_REDDOT()));
            assertTrue(ReddotManager.INSTANCE.isReddot(ReddotManager.InsideReddotType.getMINE_SYS_MSG()));
        } finally {
            backend.stop();
        }
    }
}
