/*
 * Drives the wallet screens against a local backend: the income record list, receiving a red
 * packet opened by intent or by a routed link, and the cash packet dialog. Each test opens a
 * screen, waits on the shown text or on the backend's recorded requests, then checks both the
 * request parameters and the views. For the whole test the instance is registered on the default
 * EventBus, so each HideRedPacketEvent posted while a screen works bumps a counter. The red packet
 * tests read that counter to tell whether the screen asked to hide its icon. Screens opened
 * through the shared Screens helper are closed before the backend stops.
 */
package com.prirenix.app000005.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.active.GetCashPacketDialogActivity;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.find.bean.HideRedPacketEvent;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.BackendStandIn;
import de.greenrobot.event.EventBus;

/** The income records, receiving a red packet and a cash packet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Started fresh in each setUp and stopped in tearDown, so requests recorded in one test do not
     * show in the next.
     */
    private Backend backend;
    private final Screens screens = new Screens();
    /**
     * Counts the HideRedPacketEvents received by this instance; JUnit 4 makes a new instance for
     * each test method, so the count starts at 0 in every test.
     */
    private int hidden;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Registered before any screen opens, so an event posted while a screen loads is not
        // missed; greenrobot EventBus finds onEventMainThread by its name.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so the registration is removed here or a later test
        // would keep delivering events to this finished instance.
        EventBus.getDefault().unregister(this);
        screens.closeAll();
        backend.stop();
    }

    /**
     * Called by EventBus, through the method-name convention, for each HideRedPacketEvent posted
     * while this instance is registered.
     */
    public void onEventMainThread(HideRedPacketEvent event) {
        hidden++;
    }

    /**
     * Opens a screen the way a push link would. PushRouter starts an activity on the application,
     * and the wait lasts until Robolectric has recorded that start. The recorded intent is then
     * taken and handed to Screens to build an activity of the given type.
     */
    private <A extends Activity> A openRouted(Class<A> type, String link) {
        PushRouter.route(RuntimeEnvironment.getApplication(), link);
        // peek leaves the intent queued, so the getNextStartedActivity on the next line still
        // receives it and removes it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return screens.open(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The id must name a TextView in the shown layout; any other view type makes the cast throw
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theIncomeScreenListsItsRecordsPageByPage() {
        // The link carries the title and the type; the title appears in the title bar, and the
        // type reaches the server as financial_type, as checked below.
        InOutComeActivity activity = openRouted(InOutComeActivity.class, "wandu://in_out_come?title=我的红包&type=1");
        assertEquals("我的红包", text(activity, R.id.common_title_bar_title_text_view));
        ListView list = activity.findViewById(R.id.listview);
        // Waits until one known record from the first page has been rendered as a row.
        Backend.await(() -> Texts.rows(list).contains("剑起青云|2026-12-14 09:02|-50|打赏作者|"));
        BackendStandIn.Request first = backend.last("/redpacket/mypacket");
        assertEquals("new", first.params.get("type"));
        assertEquals("1", first.params.get("financial_type"));

        // The last adapter position is the load-more footer; binding it afresh and clicking it
        // asks the server for the next page.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        Backend.await(() -> Texts.rows(list).contains("山海旧梦"));
        // Five records, plus the header and the footer, make seven adapter positions.
        assertEquals(5 + 2, list.getAdapter().getCount()); // with the list's header and footer
        // the next page starts after the last record shown, and the server's next_page 0 ends the paging
        assertEquals("301", backend.last("/redpacket/mypacket").params.get("last_time"));
        assertFalse(Texts.rows(list).contains("查看更多"));
    }

    @Test
    public void aRedPacketFromTheReaderShowsTheAmountAndHidesTheIcon() {
        // Opened directly with id, token and flag extras instead of a routed link; the token must
        // reach the receive request unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveRedPacketActivity.class)
                .putExtra("redpacket_id", "9").putExtra("redpacket_token", "tk").putExtra("flag", 1);
        ReceiveRedPacketActivity activity = screens.open(ReceiveRedPacketActivity.class, intent);
        Backend.await(() -> text(activity, R.id.tv_money).equals("0.88元"));
        assertEquals("恭喜你抢到红包", text(activity, R.id.tv_title));
        assertEquals("已存入我的钱包", text(activity, R.id.tv_content));
        assertEquals("tk", backend.last("/redpacket/receive").params.get("redpacket_token"));
        // A successful receive posted exactly one hide event.
        assertEquals(1, hidden);
    }

    @Test
    public void aRefusedRedPacketShowsTheServersMessage() {
        // Every receive request is answered with a nonzero code; the screen must show the reply's
        // msg in the content view and leave the amount empty.
        backend.reply("/redpacket/receive", "{\"code\":3001,\"msg\":\"红包已被抢完\",\"data\":{}}");
        // The routed link carries only redPacketId, which reaches the server as redpacket_id.
        ReceiveRedPacketActivity activity = openRouted(ReceiveRedPacketActivity.class, "wandu://red_packet?redPacketId=9");
        Backend.await(() -> text(activity, R.id.tv_content).equals("红包已被抢完"));
        assertEquals("9", backend.last("/redpacket/receive").params.get("redpacket_id"));
        assertEquals("", text(activity, R.id.tv_money));
        // A refused packet posts no hide event.
        assertEquals(0, hidden);
    }

    @Test
    public void aCashPacketShowsTheAmountAndSharesToDoubleIt() {
        GetCashPacketDialogActivity activity = openRouted(GetCashPacketDialogActivity.class,
                "wandu://get_cash_packet?packet_id=5&pieces_id=6");
        // Nothing waits here, so the cash packet request and its reply must already be handled by
        // the time openRouted returns.
        assertEquals("6", backend.last("/wallet/get_cash_packet").params.get("pieces_id"));
        assertEquals("1.50", text(activity, R.id.tv_money));
        // The content shows the doubled amount: 1.50 becomes 3.00.
        assertEquals("分享后翻倍为3.00", text(activity, R.id.tv_content));
        activity.findViewById(R.id.tv_share).performClick();
        // The share is checked through the first log line under the UMShare tag, which must hold
        // the share url and title.
        String share = ShadowLog.getLogsForTag("UMShare").get(0).msg;
        assertTrue(share, share.contains("url=http://127.0.0.1/share/cash title=一起领现金红包"));
    }
}
