package com.prirenix.app000005.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReadPlanActivityTest {
    private Backend backend;
    /**
     * Keeps the screens opened in a test so tearDown can close them all before the backend stops.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        backend.stop();
    }

    private ReadPlanActivity openFromLink() {
        // Routing the link, rather than building the activity directly, also checks that the link
        // reaches this screen.
        PushRouter.route(RuntimeEnvironment.getApplication(), "wandu://read_plan");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReadPlanActivity activity = screens.open(ReadPlanActivity.class, started);
        // tv_time stays empty until the backend's plan reply is shown, so non-empty text marks the
        // load as done.
        Backend.await(() -> ((TextView) activity.findViewById(R.id.tv_time)).getText().length() > 0);
        return activity;
    }

    /** The slots of a grid row whose step is shown, as 1..4 from the left. */
    private static String shownSlots(ViewGroup row) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Example: a row where only children 2 and 3 are visible gives "34".
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) out.append(i + 1);
        }
        return out.toString();
    }

    @Test
    public void thePlanShowsMinutesTheGridTheBooksAndTheRules() {
        ReadPlanActivity activity = openFromLink();
        assertEquals("35", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        TextView claim = activity.findViewById(R.id.tv_confirm);
        assertEquals("领取50书豆", claim.getText().toString());
        assertTrue(claim.isClickable());

        // six steps: four in the first row, then two running back from the right
        ViewGroup grid = activity.findViewById(R.id.ll_parent);
        // Six steps make two rows. The first row shows 1234. The second row runs right to left, so
        // steps 5 and 6 take slots 4 and 3 and slots 1 and 2 stay hidden.
        assertEquals(2, grid.getChildCount());
        assertEquals("1234", shownSlots((ViewGroup) grid.getChildAt(0)));
        assertEquals("34", shownSlots((ViewGroup) grid.getChildAt(1)));
        // The rightmost slot of the second row must have a real laid-out height, not a collapsed
        // one.
        assertTrue(((ViewGroup) grid.getChildAt(1)).getChildAt(3).getHeight() > 0);

        ListView list = activity.findViewById(R.id.list_view);
        ListView books = new ListView(activity);
        // The list's adapter wraps the real one for its header views. A bare ListView over the
        // inner adapter lets Texts.rows read only the book rows, each field followed by "|".
        books.setAdapter(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
        assertEquals("山海行|玄幻|青木|少年出山，行遍山海。|长安月|历史|白石|长安城里的一段旧事。|", Texts.rows(books));

        activity.findViewById(R.id.tv_rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertTrue(Texts.of(rules.findViewById(R.id.tv_read_plan_rule)).startsWith("1. 每天阅读满规定分钟数即完成一步。"));
    }

    @Test
    public void claimingAsksForLoginFirstAndThenSendsTheClaim() {
        ReadPlanActivity activity = openFromLink();
        TextView claim = activity.findViewById(R.id.tv_confirm);
        // With no one logged in, the claim click starts LoginActivity. The plan requests made so
        // far carry no getmyreadingaward.
        claim.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, backend.last("/readingprogram/myreading").params.get("getmyreadingaward"));

        // After logging in, the main looper is idled for a second before the second click.
        Screens.logIn();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        claim.performClick();
        Backend.await(() -> "已领取".equals(claim.getText().toString()));
        // The claim goes to the same /readingprogram/myreading route with getmyreadingaward=1 and
        // userid 3001, the id of the user that Screens.logIn signs in.
        assertEquals("1", backend.last("/readingprogram/myreading").params.get("getmyreadingaward"));
        assertEquals("3001", backend.last("/readingprogram/myreading").params.get("userid"));
        assertEquals("领取成功，获得50书豆", ShadowToast.getTextOfLatestToast());
        // Once the award is claimed, the button no longer takes clicks.
        assertFalse(claim.isClickable());
    }
}
