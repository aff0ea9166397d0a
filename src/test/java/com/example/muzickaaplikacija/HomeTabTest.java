package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.LoginActivity;
import com.example.muzickaaplikacija.activities.MainActivity;
import com.example.muzickaaplikacija.insert_database.LikeSender;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home tab's six sections and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    static final String ANDROID = "https://music-host.example/muzickaAplikacija/android/";

    @Before
    public void startPicasso() {
        AppTestSupport.startPicasso();
    }

    /** The names shown on the cards of a section's grid (card views laid out by the grid). */
    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.nameTextView)).getText().toString());
        }
        return names;
    }

    /** The HomeActivity that the sign-in or sign-up screen starts once the server accepts the user. */
    static HomeActivity openedHome(Activity from) {
        waitFor("the signed-in user", () -> from.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE).getString("id_key", null) != null);
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    static boolean shown(GridView grid, TextView header) {
        return header.getVisibility() == View.VISIBLE && grid.getVisibility() == View.VISIBLE
                && grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount();
    }

    @Test
    public void signedInUserSeesTheSixSectionsFromTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("marko");
        ((EditText) login.findViewById(R.id.password)).setText("marko123");
        login.findViewById(R.id.btnsignin).performClick();
        HomeActivity activity = openedHome(login);
        GridView artists = activity.findViewById(R.id.list_artists);
        GridView songs = activity.findViewById(R.id.list_top_5_songs);
        GridView albums = activity.findViewById(R.id.list_albums);
        GridView forYou = activity.findViewById(R.id.list_recommended_songs);
        GridView artistsForYou = activity.findViewById(R.id.list_recommended_artists);
        GridView history = activity.findViewById(R.id.list_history_songs);
        waitFor("the six sections", () -> shown(artists, activity.findViewById(R.id.tvPopularArtists))
                && shown(songs, activity.findViewById(R.id.tvPopularSongs))
                && shown(albums, activity.findViewById(R.id.tvPopularAlbums))
                && shown(forYou, activity.findViewById(R.id.tvSongsForYou))
                && shown(artistsForYou, activity.findViewById(R.id.tvArtistsForYou))
                && shown(history, activity.findViewById(R.id.tvSongHistory)));

        // seed data: five artists by listeners, the five most listened songs, four albums by listeners
        assertEquals(Arrays.asList("Luna Vega", "The Static Pines", "Marin Blue", "Neon Harbor", "Iron Orchard"), names(artists));
        assertEquals(Arrays.asList("Starlight Drive", "Open Road", "Paper Hearts", "Harbor Lights", "Thunder Valley"), names(songs));
        assertEquals(Arrays.asList("Midnight Lights", "Pine Roads", "Blue Hours", "City Glow"), names(albums));
        assertEquals("Luna Vega", ((TextView) albums.getChildAt(0).findViewById(R.id.authorTextView)).getText().toString());
        // user 1 listened to Paper Hearts most; the personal strips are widened to hold every card
        assertEquals("Paper Hearts", names(history).get(0));
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (forYou.getAdapter().getCount() * 102 * density + 0.5f),
                activity.findViewById(R.id.recommended_songs_layout).getWidth());
        assertEquals(forYou.getAdapter().getCount(), forYou.getNumColumns());
        assertEquals(artistsForYou.getAdapter().getCount(), artistsForYou.getNumColumns());
        assertEquals(history.getAdapter().getCount(), history.getNumColumns());
    }

    @Test
    public void pullToRefreshLoadsWhatChangedOnTheServer() throws Exception {
        // a new user, signed up in the app, has no likes and no history, so no personal section
        MainActivity signUp = Robolectric.buildActivity(MainActivity.class).setup().get();
        String name = "home" + System.nanoTime();
        String[] fields = {"Home", "Tab", name + "@example.com", name, "secret", "secret"};
        int[] ids = {R.id.firstname, R.id.lastname, R.id.email, R.id.username1, R.id.password1, R.id.repassword};
        for (int i = 0; i < ids.length; i++) ((EditText) signUp.findViewById(ids[i])).setText(fields[i]);
        signUp.findViewById(R.id.btnsignup).performClick();
        HomeActivity activity = openedHome(signUp);
        String userId = activity.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE).getString("id_key", null);

        waitFor("the popular sections", () -> shown(activity.findViewById(R.id.list_albums), activity.findViewById(R.id.tvPopularAlbums))
                && shown(activity.findViewById(R.id.list_top_5_songs), activity.findViewById(R.id.tvPopularSongs))
                && shown(activity.findViewById(R.id.list_artists), activity.findViewById(R.id.tvPopularArtists)));
        View before = activity.findViewById(R.id.swipe_refresh_layout);
        // give the personal requests (empty answers, nothing to see) time to land
        long settled = System.currentTimeMillis() + 500;
        waitFor("the personal requests", () -> System.currentTimeMillis() > settled);

        // the user likes a rock song; the page shown does not know yet
        new LikeSender(activity, ANDROID + "insert_song_into_user_song.php", "11", userId).execute().get();
        assertFalse(activity.findViewById(R.id.tvSongsForYou).isShown());

        long threads = AppTestSupport.volleyThreads();
        pullDown(activity.findViewById(R.id.swipe_refresh_layout));

        waitFor("songs and artists for the user", () -> shown(activity.findViewById(R.id.list_recommended_songs), activity.findViewById(R.id.tvSongsForYou))
                && shown(activity.findViewById(R.id.list_recommended_artists), activity.findViewById(R.id.tvArtistsForYou)));
        // the page that the refresh replaced lets its request threads go
        waitFor("as many request threads as before the refresh", () -> AppTestSupport.volleyThreads() <= threads);
        SwipeRefreshLayout after = activity.findViewById(R.id.swipe_refresh_layout);
        assertNotSame(before, after);
        assertFalse(after.isRefreshing());
        // the liked song's genre (rock) brings The Static Pines
        assertTrue(names(activity.findViewById(R.id.list_recommended_artists)).contains("The Static Pines"));
    }

    @Test
    public void signingOutWhileHomeLoadsDropsItsAnswers() {
        AppTestSupport.storeUserId(1);
        // Home sends its six requests as it starts; the user signs out before they are answered
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        ((NavigationView) controller.get().findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        controller.pause().stop().destroy();
        long settled = System.currentTimeMillis() + 1000;
        waitFor("Home's answers", () -> System.currentTimeMillis() > settled);
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A finger dragging the page down from its top. The layout starts refreshing; its listener
     * runs when the spinner's view animation ends, which Robolectric's animation stepping does not
     * report (CircleImageView waits for View.onAnimationEnd), so that last step calls it.
     */
    static void pullDown(SwipeRefreshLayout view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= view.getHeight(); y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + view.getHeight() + 20, MotionEvent.ACTION_UP, x, view.getHeight(), 0));
        assertTrue(view.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }
}
