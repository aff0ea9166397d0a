package com.example.muzickaaplikacija;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.example.muzickaaplikacija.insert_database.PostSender;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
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

    /** A POST to the server through the app's own sender base class; returns its answer. */
    public static String post(String php, String... fields) throws Exception {
        PostSender sender = new PostSender(RuntimeEnvironment.getApplication(),
                "https://music-host.example/muzickaAplikacija/android/" + php) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < fields.length; i += 2) params.put(fields[i], fields[i + 1]);
                return params;
            }
        };
        String answer = sender.execute().get();
        assertNotNull("no answer from " + php, answer);
        return answer;
    }

    /** A fresh user, signed up on the server, so that no other test's likes or playlists show up. */
    public static int newUser() throws Exception {
        String name = "user" + System.nanoTime();
        return new JSONObject(post("registration.php", "firstname", "Test", "lastname", "User",
                "email", name + "@example.com", "username", name, "password", "secret")).getInt("user_id");
    }

    /** A new playlist of the user on the server; returns its id. */
    public static int newPlaylist(int user, String name) throws Exception {
        return new JSONObject(post("insert_playlist.php", "playlistName", name, "userId", String.valueOf(user))).getInt("playlist_id");
    }
}
