package com.prirenix.app000005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.AppConstants;
import com.prirenix.app000005.personalcenter.bean.UserLoginBean;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class WebshellActivityTest {
    /**
     * Started fresh for each test; its port goes into the page URL, so the activity's loads reach
     * this instance.
     */
    private Backend backend;
    private String page;
    private WebshellActivity activity;
    private WebView webView;
    /**
     * Taken from the shadow WebView so the tests can call shouldOverrideUrlLoading and
     * onReceivedError the way the WebView itself would.
     */
    private WebViewClient client;

    @Before
    public void setUp() {
        backend = Backend.start();
        page = "http://127.0.0.1:" + backend.port() + "/h5/help";
        // setup() drives the activity through create, start and resume, so the first loadUrl has
        // already happened when setUp returns.
        activity = Robolectric.buildActivity(WebshellActivity.class,
                WebshellActivity.createIntent(RuntimeEnvironment.getApplication(), page)).setup().get();
        webView = activity.findViewById(R.id.webshell_webview);
        client = shadowOf(webView).getWebViewClient();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        backend.stop();
    }

    @Test
    public void loadsThePageFromTheBackendWithTheCommonParams() throws Exception {
        // The last loaded URL must be the page plus a query string. Fetching it for real makes the
        // backend record the request, so its os and cuid params can be checked.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "?"));
        // Opening the stream is what makes backend.last("/h5/help") non-null; it is closed unread.
        new URL(loaded).openStream().close();
        assertEquals("android", backend.last("/h5/help").params.get("os"));
        assertTrue(backend.last("/h5/help").params.containsKey("cuid"));
    }

    @Test
    public void runsItsCommandsAndRoutesOtherLinks() {
        // The app's help URL is loaded first so that the current page is one whose commands are
        // run; compare the next test, where the backend's page gets none.
        webView.loadUrl(AppConstants.HELP_URL);
        // The schema value is itself an unencoded wandu link. setRightButton puts "Go" on the
        // title bar's right button, and a click routes that link, copy_text, which toasts "hi".
        client.shouldOverrideUrlLoading(webView, "wandu://setRightButton?title=Go&schema=wandu://copy_text?text=hi");
        TextView right = activity.findViewById(R.id.common_title_bar_right_button_text);
        assertEquals("Go", right.getText().toString());
        right.performClick();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // An h5 link with a percent-encoded url starts a new WebshellActivity, with the decoded
        // URL in EXTRA_URL.
        client.shouldOverrideUrlLoading(webView, "wandu://h5?url=http%3A%2F%2F127.0.0.1%2Fnext");
        assertEquals("http://127.0.0.1/next", shadowOf(activity).getNextStartedActivity().getStringExtra(WebshellActivity.EXTRA_URL));

        // After a share command, the client loads javascript:share_success() into the WebView.
        client.shouldOverrideUrlLoading(webView, "wandu://share?title=T&shareurl=http%3A%2F%2F127.0.0.1%2Fs");
        assertEquals("javascript:share_success()", shadowOf(webView).getLastLoadedUrl());

        // The share step left a javascript: URL as the last load, so the help URL is loaded again
        // before close is sent; close then finishes the activity.
        webView.loadUrl(AppConstants.HELP_URL);
        client.shouldOverrideUrlLoading(webView, "wandu://close");
        assertTrue(activity.isFinishing());
    }

    /** A page of another site runs none of the app's commands; a phone link that no app takes is dropped. */
    @Test
    public void anotherSitesPageRunsNoCommandAndAPhoneLinkWithNoAppIsDropped() {
        // The current page is still the backend's /h5/help. The link is consumed (true), yet the
        // activity is not finished.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wandu://close"));
        assertFalse(activity.isFinishing());

        // With checkActivities(true), starting an activity that no component handles fails, as it
        // would on a device with no dialer. The tel: link must still return true without throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
    }

    @Test
    public void reloadsAfterAnErrorAndAfterLogin() {
        // Kept to show at the end that the first load carried no userid.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the page's own URL. This must show
        // the reload layout.
        client.onReceivedError(webView, -2, "offline", page);
        View reload = activity.findViewById(R.id.ll_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        // about:blank replaces the last loaded URL, so the check below proves the click itself
        // loaded the page again.
        webView.loadUrl("about:blank");
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(page + "?"));

        // The same step before login: the reload must come from the login, and the new URL carries
        // userid=42 where the first one did not.
        webView.loadUrl("about:blank");
        UserLoginBean.UserData user = new UserLoginBean.UserData();
        user.userId = "42";
        user.token = "t";
        AccountManager.getInstance().login(activity, user);
        String reloaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(reloaded, reloaded.startsWith(page + "?") && reloaded.contains("userid=42"));
        assertTrue(!loaded.contains("userid=42"));
    }
}
