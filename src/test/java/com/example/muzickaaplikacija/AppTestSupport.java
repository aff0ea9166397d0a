package com.example.muzickaaplikacija;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the server's answers arrive on Volley's threads, so the main looper is run until they land. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** Runs the main looper until the condition holds, failing after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Robolectric starts no content providers, and Picasso.get() needs its provider's context. */
    public static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.example.muzickaaplikacija.com.squareup.picasso");
    }

    /** Live threads of Volley's request queues. */
    public static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** Stores a user id as sign-in does. */
    public static void storeUserId(int userId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE).edit().putString("id_key", String.valueOf(userId)).commit();
    }
}
