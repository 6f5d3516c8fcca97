/*
 * Robolectric tests walk through rewarding an author, recharging, choosing a payment app and
 * reading the account and its records. Each test runs against the backend started in setUp, with
 * user 10001 saved; tearDown logs out and stops it. A test that needs other data registers
 * backend.reply before building the screen, so the screen's first request gets it. A flow is
 * followed screen by screen: nextStarted takes the started Intent, and that Intent builds the next
 * activity. PayEvent travels on the default EventBus both ways: the test posts one to close the
 * chooser, and PayResults records the one the chooser posts.
 */
package com.prirenix.app000005.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.common.event.PayEvent;
import com.prirenix.app000005.personalcenter.MineAccountActivity;
import com.prirenix.app000005.personalcenter.MineAccountFinancialRecordActivity;
import com.prirenix.app000005.personalcenter.SelectModeOfPaymentActivity;
import com.prirenix.app000005.reward.model.ConsumptionRecord;
import com.prirenix.app000005.testutil.Backend;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.token = "token-10001";
        AccountManager.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        backend.stop();
    }

    /**
     * getNextStartedActivity removes the Intent it returns from the application's queue, so each
     * call yields the following start, or null once none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * buildActivity supplies the component, so the Intent carries only the novel's name, id and
     * author for the sheet to read.
     */
    private static ChooseRewardMoneyActivity openRewardSheet() {
        Intent intent = new Intent().putExtra("novelName", "山海旧事").putExtra("novelId", "301").putExtra("novelAuthor", "青山客");
        return Robolectric.buildActivity(ChooseRewardMoneyActivity.class, intent).setup().get();
    }

    @Test
    public void aRewardThatTheBalanceCoversIsSentAndItsNoteFollows() {
        ChooseRewardMoneyActivity sheet = openRewardSheet();
        TextView balance = sheet.findViewById(R.id.tuan_dou_balance_text_view);
        TextView author = sheet.findViewById(R.id.author_name_text_view);
        // Balance 120 comes from the default user info reply. The button shows the reward label
        // here; with a balance of 50 it shows the recharge label instead.
        Backend.await(() -> "120".equals(balance.getText().toString()) && author.getText().length() > 0);
        assertEquals("打赏作者", ((TextView) sheet.findViewById(R.id.reward_button)).getText().toString());

        sheet.findViewById(R.id.reward_button).performClick();
        Backend.await(sheet::isFinishing);
        assertEquals("100", backend.last("/reward/add").params.get("amount"));
        // The sheet finishes and starts RewardResultActivity with the amount and the
        // ConsumptionRecord from the reward reply. That record's consumptionId is what the note
        // later sends as consumption_id.
        Intent result = nextStarted();
        assertEquals(RewardResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(100, result.getIntExtra("rewardedMoney", 0));
        assertEquals("c-9001", ((ConsumptionRecord) result.getSerializableExtra("rewardAddResultObject")).consumptionId);

        RewardResultActivity note = Robolectric.buildActivity(RewardResultActivity.class, result).setup().get();
        ((EditText) note.findViewById(R.id.et_comment_content)).setText("加油");
        note.findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> backend.last("/Comment/add") != null);
        assertEquals("c-9001", backend.last("/Comment/add").params.get("consumption_id"));
        assertEquals("加油", backend.last("/Comment/add").params.get("content"));
    }

    @Test
    public void tooLittleBalanceLeadsToRechargeAndSendsNoReward() {
        // This reply is set before the sheet is built, so the sheet's first user info request gets
        // a balance of 50, below the 100 reward.
        backend.reply("/v2/user/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"balance\":50}}");
        ChooseRewardMoneyActivity sheet = openRewardSheet();
        TextView button = sheet.findViewById(R.id.reward_button);
        Backend.await(() -> "团豆不足 去充值".equals(button.getText().toString()));

        button.performClick();
        Backend.await(() -> backend.last("/Usercenter/payinfo") != null);
        // peekNextStartedActivity waits for the chooser's start without taking it, leaving the
        // Intent in the queue for nextStarted.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = nextStarted();
        assertEquals(SelectModeOfPaymentActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(6L, chooser.getLongExtra("payment_id", 0));
        assertNull(backend.last("/reward/add"));
    }

    @Test
    public void withNoPaymentAppNothingIsPaidAndAPayResultClosesTheChooser() {
        Intent intent = SelectModeOfPaymentActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), 6L, "6元");
        SelectModeOfPaymentActivity chooser = Robolectric.buildActivity(SelectModeOfPaymentActivity.class, intent).setup().get();
        // The package manager lists no WeChat app, so the tap shows the install toast and sends no
        // /pay/order request.
        chooser.findViewById(R.id.iv_payment_wechat).performClick();
        assertEquals("请安装微信后再使用微信支付。", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/pay/order"));

        // The open chooser is subscribed on the default bus. A post from the test's main thread is
        // delivered within post, so isFinishing is checked without awaiting.
        EventBus.getDefault().post(new PayEvent(PayEvent.PayChannel.WECHAT_PAY, PayEvent.PayStatus.SUCCESS));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void alipayStandInAnswersUnpaid() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // A package registered under the Alipay package name makes the chooser treat Alipay as
        // installed, so the tap goes on to order.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        PayResults subscriber = new PayResults();
        // The default bus outlives the test, so the subscriber is unregistered in finally, even
        // when an assertion fails.
        EventBus.getDefault().register(subscriber);
        try {
            Intent intent = SelectModeOfPaymentActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), 6L, "6元");
            SelectModeOfPaymentActivity chooser = Robolectric.buildActivity(SelectModeOfPaymentActivity.class, intent).setup().get();
            chooser.findViewById(R.id.iv_payment_alipay).performClick();
            Backend.await(() -> subscriber.last != null);
            // The Alipay choice sends pay_type 3. The backend's answer ends in a FAIL PayEvent,
            // and the chooser finishes on it as it does on success.
            assertEquals("3", backend.last("/pay/order").params.get("pay_type"));
            assertEquals(PayEvent.PayStatus.FAIL, subscriber.last.status);
            assertTrue(chooser.isFinishing());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * EventBus finds the handler by its onEventMainThread name. last keeps only the newest event
     * and stays null until one arrives, which is what the await polls for.
     */
    public static class PayResults {
        PayEvent last;

        public void onEventMainThread(PayEvent event) {
            last = event;
        }
    }

    @Test
    public void theAccountScreenShowsBalanceMembershipAndExpiry() {
        backend.reply("/v2/user/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"balance\":1200,\"bond\":30,"
                + "\"vipLevel\":2,\"lvLevel\":5,\"expired\":0,\"expireTime\":1799000000,\"yearly\":1}}");
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        TextView balance = account.findViewById(R.id.tv_mine_account_banlance);
        Backend.await(() -> "1200".equals(balance.getText().toString()));
        assertEquals("30", ((TextView) account.findViewById(R.id.tv_bond)).getText().toString());
        assertEquals("VIP2", ((TextView) account.findViewById(R.id.iv_mine_vip)).getText().toString());
        assertEquals("包年", ((TextView) account.findViewById(R.id.tv_date_hint)).getText().toString());
        // Only the year-month prefix is checked, so the day and time of the formatted expiry do
        // not matter.
        assertTrue(((TextView) account.findViewById(R.id.tv_time)).getText().toString().startsWith("有效期至:2027-01"));
        assertEquals("Lv.5", ((TextView) account.findViewById(R.id.tv_user_level)).getText().toString());
    }

    @Test
    public void theThreeRecordTabsListTheirRecords() {
        StringBuilder page = new StringBuilder();
        // Builds ten records with ids 40 down to 31, with a comma before each record but the
        // first. Id 40 is written bare, id 39 as ",{...}", and the page ends with id 31.
        for (int id = 40; id > 30; id--) {
            page.append(page.length() == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"title\":\"充值\",\"money\":600,\"time\":1765000000}");
        }
        backend.reply("/v2/User/financialrecord", "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + page + "]}}");
        MineAccountFinancialRecordActivity records = Robolectric.buildActivity(MineAccountFinancialRecordActivity.class).setup().get();
        // Opening the screen makes all three tabs request their first page.
        Backend.await(() -> backend.last("/v2/User/financialrecord") != null
                && backend.last("/v2/User/getawardrecord") != null
                && backend.last("/Usercenter/consumptionrecord") != null);
        assertEquals("new", backend.last("/v2/User/financialrecord").params.get("type"));
        assertEquals("1", backend.last("/v2/User/getawardrecord").params.get("page"));
        ListView charges = (ListView) records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.xlistview);
        // At least ten rows are needed: the ten records, plus any header or footer rows.
        Backend.await(() -> charges.getAdapter().getCount() >= 10);
        // the list's last row is its "more" footer: a tap asks for the records after the last one
        charges.getAdapter().getView(charges.getAdapter().getCount() - 1, null, charges).performClick();
        Backend.await(() -> "next".equals(backend.last("/v2/User/financialrecord").params.get("type")));
        // 31 is the id of the page's last record, so the next page is asked for after it.
        assertEquals("31", backend.last("/v2/User/financialrecord").params.get("last_id"));
    }
}
