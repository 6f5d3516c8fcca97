/*
 * Tests the dialog opened by a common_dialog deep link. PushRouter turns the link into an intent
 * for CommonDialogActivity, and the dialog shows the link's title. Its yes and no buttons are
 * checked on two separate instances built from that same intent.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogActivityTest {

    /** The server-driven dialog: a common_dialog link opens it; "yes" opens its link and closes, "no" without a link just closes. */
    @Test
    public void dialogShowsItsTextAndOpensItsLinks() {
        Application app = RuntimeEnvironment.getApplication();
        // yesSchema is itself a common_dialog link, encoded so its own query does not merge into
        // the outer one. route returning true means the link was handled.
        assertTrue(PushRouter.route(app, "wandu://common_dialog?title=Hello&content=Body&yesText=Go&noText=Later"
                + "&yesSchema=" + android.net.Uri.encode("wandu://common_dialog?title=Next")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonDialogActivity.class.getName(), started.getComponent().getClassName());

        CommonDialogActivity dialog = Robolectric.buildActivity(CommonDialogActivity.class, started).setup().get();
        assertEquals("Hello", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The link carries no image parameter, so the image view is expected to be hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_dialog).getVisibility());
        dialog.findViewById(R.id.tv_yes).performClick();
        // Tapping yes routes the nested link, which starts another dialog whose title extra is
        // Next.
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals("Next", next.getStringExtra("title"));
        assertTrue(dialog.isFinishing());

        // A fresh instance is built because the first one has already finished. The link has no
        // noSchema, so tapping no starts nothing.
        CommonDialogActivity second = Robolectric.buildActivity(CommonDialogActivity.class, started).setup().get();
        second.findViewById(R.id.tv_no).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }
}
