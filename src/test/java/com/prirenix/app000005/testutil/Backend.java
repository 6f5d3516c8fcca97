package com.prirenix.app000005.testutil;

import android.os.Looper;

import com.prirenix.app000005.common.request.ApiRequest;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for Robolectric tests: started on 127.0.0.1 (a free port) with the sample
 * data folder, ApiRequest pointed at it.
 * <pre>
 *   Backend backend = Backend.start();
 *   backend.reply("/Book/detail_v2", "{...}");   // a reply for this test only
 *   backend.requests();                          // what was sent: method, path, params
 *   Backend.await(() -> condition);              // runs the main looper until it holds (10 s max)
 *   backend.stop();                              // in @After
 * </pre>
 */
public final class Backend {
    private final BackendStandIn standIn;

    private Backend(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    public static Backend start() {
        try {
            BackendStandIn standIn = new BackendStandIn(0, new File("stubs/backend/data"), System.out);
            ApiRequest.setHost("http://127.0.0.1:" + standIn.getPort());
            return new Backend(standIn);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public int port() {
        return standIn.getPort();
    }

    public void reply(String path, String json) {
        standIn.reply(path, json);
    }

    public List<BackendStandIn.Request> requests() {
        return standIn.requests();
    }

    /** The last request to path, or null. */
    public BackendStandIn.Request last(String path) {
        List<BackendStandIn.Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** How many requests to path arrived. */
    public long count(String path) {
        return requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Runs the main looper for the given time, so that late replies arrive. */
    public static void settle(long millis) {
        long settled = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > settled);
    }

    /** Runs the main looper until the condition holds; fails after 5 seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    public void stop() {
        standIn.stop();
        ApiRequest.setHost(null);
    }
}
