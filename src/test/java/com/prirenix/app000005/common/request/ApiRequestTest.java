/*
 * Exercises ApiRequest against a loopback Backend with real callbacks. A POST must fire start,
 * success and finish in that order, deliver the server's data and add the common params to the
 * request. A server error code must reach onError and toast its message unless the result is
 * marked handled. A stopped server must take the failure path. Each test gets a fresh backend; the
 * failure test stops it and starts another so that tearDown has a running one to stop.
 */
package com.prirenix.app000005.common.request;

import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.callback.SimpleCallback;
import com.prirenix.app000005.personalcenter.bean.UserLoginBean;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import platform.http.result.ErrorResult;
import platform.http.result.FailureResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void postSendsParamsWithCommonParamsAndDeliversDataInOrder() {
        // Synchronized, because callbacks add to it while the test thread reads it.
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000000");
        new ApiRequest("/v2/user/phone_login").post(params, new JsonParseLogger<UserLoginBean.UserData>() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess(UserLoginBean.UserData data) {
                calls.add("success " + data.userId);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        // onStart has already run when post returns, while success and finish come only after the
        // reply.
        assertEquals(Collections.singletonList("start"), calls);
        Backend.await(() -> calls.contains("finish"));
        // The backend's phone_login reply carries user id 10001, and onSuccess must receive it
        // parsed before onFinish.
        assertEquals(java.util.Arrays.asList("start", "success 10001", "finish"), calls);
        BackendStandIn.Request sent = backend.last("/v2/user/phone_login");
        assertEquals("POST", sent.method);
        assertEquals("13800000000", sent.params.get("phone"));
        assertEquals("android", sent.params.get("os"));
        assertNotNull(sent.params.get("cuid"));
        // For token only the key's presence is checked, not its value.
        assertTrue(sent.params.containsKey("token"));
    }

    @Test
    public void serverErrorCodeReachesOnErrorAndShowsItsMessageUnlessHandled() {
        // This stubbed reply, code 20004 with a msg, answers both requests below instead of the
        // route's sample reply.
        backend.reply("/Bookshelf/add", "{\"code\":20004,\"msg\":\"已在书架\"}");
        final int[] code = {0};
        // One flag per request, set in onFinish and awaited from the test thread.
        final boolean[] finished = {false, false};
        new ApiRequest("/Bookshelf/add").get(null, new SimpleCallback() {
            @Override
            protected void onError(ErrorResult result) {
                code[0] = result.code;
                // super.onError is what toasts the msg; this first request leaves the result
                // unhandled.
                super.onError(result);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        Backend.await(() -> finished[0]);
        assertEquals(20004, code[0]);
        assertEquals("已在书架", ShadowToast.getTextOfLatestToast());

        // Clears the first toast so the count below sees only what the second request shows.
        ShadowToast.reset();
        new ApiRequest("/Bookshelf/add").get(null, new SimpleCallback() {
            @Override
            protected void onError(ErrorResult result) {
                // The result is marked handled before super.onError, so no toast may appear.
                result.setHandled(true);
                super.onError(result);
            }

            @Override
            public void onFinish() {
                finished[1] = true;
            }
        });
        Backend.await(() -> finished[1]);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void stoppedServerReachesTheFailurePath() {
        // With nothing listening on the port, the request must reach onFailure with code -1 and
        // never onSuccess.
        backend.stop();
        final int[] failure = {0};
        final boolean[] success = {false};
        new ApiRequest("/Book/detail_v2").get(null, new JsonParseLogger<Object>() {
            @Override
            public void onSuccess(Object data) {
                success[0] = true;
            }

            @Override
            protected void onFailure(FailureResult error) {
                failure[0] = error.code;
            }
        });
        Backend.await(() -> failure[0] != 0);
        assertEquals(-1, failure[0]);
        assertFalse(success[0]);
        // A new backend replaces the stopped one so that tearDown's stop has a running instance.
        backend = Backend.start();
    }
}
