package com.prirenix.app000005.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.prirenix.app000005.common.utils.UrlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {

    @Test
    public void unknownOrEmptyLinkChangesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PushRouter.route(app, "wandu://no_such_host?id=1"));
        assertFalse(PushRouter.route(app, ""));
        assertFalse(PushRouter.open(app, null));
        assertFalse(PushRouter.openSchema(app, "ftp://h5?url=x"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkWithAnUnencodedUrlKeepsItsHostAndQuery() {
        UrlParser link = UrlParser.parse("wandu://setRightButton?title=x&schema=wandu://schedule/a?b=1");
        assertEquals("setRightButton", link.getHost());
        assertEquals("wandu://schedule/a?b=1", link.getQueryParameter("schema"));
        assertEquals("/b", UrlParser.parse("http://a.com/b?c=1").getPath());
    }

    @Test
    public void shareActionsShareThroughTheShareService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PushRouter.route(activity, "wandu://share?title=T&content=C&shareurl=http%3A%2F%2Fx.cn%2Fp&icon=http%3A%2F%2Fx.cn%2Fi.png"));
        assertTrue(PushRouter.route(activity, "wandu://share_image?imgurl=http%3A%2F%2Fx.cn%2Fbig.png"));
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMShare");
        assertEquals(2, shares.size());
        assertTrue(shares.get(0).msg, shares.get(0).msg.contains("url=http://x.cn/p title=T description=C thumb=http://x.cn/i.png"));
        assertTrue(shares.get(1).msg, shares.get(1).msg.contains("image=http://x.cn/big.png"));
    }
}
