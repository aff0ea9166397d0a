/*
 * Drives the Search tab of the home screen under Robolectric against the running stub server: text
 * goes into the search field, and results are read from the three result lists through their
 * adapters. Every test starts from openSearchTab, which stores user 1, builds the home screen and
 * switches the bottom bar to search. The helpers below then type text, run the main looper and
 * turn list rows into the names they show. Results arrive from network calls, so checks wait for
 * the lists to fill instead of reading them right after typing. Tests also click rows and check
 * which screen or fragment each one opens.
 */
package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.post;
import static com.example.muzickaaplikacija.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.fragments.ArtistFragment;
import com.example.muzickaaplikacija.fragments.SearchFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Search tab (SearchFragment) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The home screen, built fresh for each test by openSearchTab; every helper finds its views
     * through it.
     */
    HomeActivity activity;

    @Before
    public void openSearchTab() {
        AppTestSupport.startPicasso();
        HomeActivity.currentSong = null; // no row is the song now playing, so every row is clickable
        // The user id has to be stored before buildActivity below, which runs the activity's
        // creation.
        AppTestSupport.storeUserId(1);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigatin_view);
        bar.setSelectedItemId(R.id.navbottom_search);
        // The fragment swap started by the bar is run on the main looper, so the looper is drained
        // before the fragment in contentFrame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SearchFragment);
    }

    @Test
    public void artistNameFindsTheArtistAndTheirSongsAndRowsOpenTheirScreens() {
        type("neon");
        // Search answers come back from the server some time after the text changes, so the test
        // waits until both the artist list and the song list have rows.
        waitFor("artists", () -> names(R.id.list_searched_artists).size() > 0 && names(R.id.list_searched_songs).size() > 0);
        assertEquals(List.of("Neon Harbor"), names(R.id.list_searched_artists));
        assertEquals(List.of("Neon Dreams"), names(R.id.list_searched_songs));
        // In a song row, textView1 holds the song name, which names reads, and textView2 holds the
        // artist.
        assertEquals("Neon Harbor", ((TextView) row(R.id.list_searched_songs, 0).findViewById(R.id.textView2)).getText().toString());

        row(R.id.list_searched_songs, 0).performClick();
        // The click starts an activity rather than showing a fragment; the intent is taken from
        // the activity's shadow, and 10 is the id the server's data gives "Neon Dreams".
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongDetailsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(10, player.getIntExtra(SongDetailsActivity.EXTRA_SONGID, -1));

        row(R.id.list_searched_artists, 0).performClick();
        // The artist row swaps fragments, so the looper is drained before the check; the artist id
        // travels as the string argument "artistId".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ArtistFragment);
        assertEquals("4", shown().getArguments().getString("artistId"));
    }

    @Test
    public void noMatchGivesEmptyListsAndEmptyTextClearsThem() {
        type("harbor"); // an artist and a song
        // Filling the lists first means the empty state that follows comes from a search with no
        // match, not from lists that never loaded.
        waitFor("results", () -> count(R.id.list_searched_artists) == 1 && count(R.id.list_searched_songs) == 1);
        type("no such name qqq");
        // Playlists count here too: a query with no match must leave all three lists empty.
        waitFor("empty results", () -> count(R.id.list_searched_artists) == 0 && count(R.id.list_searched_songs) == 0
                && count(R.id.list_searched_playlists) == 0);

        type("harbor");
        type(""); // emptied while the answers for "harbor" are on the way
        for (int i = 0; i < 20; i++) { // answers that come late must not fill the lists again
            // Each round runs the main looper to deliver any answers that have arrived, then
            // checks the lists; 20 rounds with 50 ms sleeps keep watch for about one second.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, count(R.id.list_searched_songs) + count(R.id.list_searched_artists) + count(R.id.list_searched_playlists));
            sleep(50);
        }
    }

    @Test
    public void onlyPublicPlaylistsAreFound() throws Exception {
        // A name unique to this run keeps playlists left on the same server by earlier runs out of
        // the results, so only the two created below can match.
        String token = "srch" + System.nanoTime();
        newPlaylist(token + " open", false);
        // The private playlist also contains the search text, so its absence below shows that the
        // private flag filters it out.
        newPlaylist(token + " hidden", true);
        type(token);
        waitFor("playlists", () -> count(R.id.list_searched_playlists) > 0);
        assertEquals(List.of(token + " open"), names(R.id.list_searched_playlists));
    }

    // --- steps

    Fragment shown() {
        // The fragment currently placed in the home screen's content frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    void type(String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        // setText notifies the field's listeners at once; idling then runs whatever they posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int count(int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        // A list that has no adapter yet, as before its first search answer, counts as empty.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The row the list shows at that position, made by the list's adapter. */
    View row(int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Passing null as the recycled view makes the adapter build a new row on each call instead
        // of reusing a row from the screen.
        return list.getAdapter().getView(position, null, list);
    }

    List<String> names(int listId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(listId); i++) {
            // count is called again on every round, so the loop follows the adapter as it is at
            // that moment.
            names.add(((TextView) row(listId, i).findViewById(R.id.textView1)).getText().toString());
        }
        return names;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Creates a playlist of user 2 holding songs 9 and 10 on the stub server; returns its id. */
    static int newPlaylist(String name, boolean isPrivate) throws Exception {
        // The last post sets the privacy flag explicitly ("1" for private, "0" for public),
        // whatever flag the new playlist started with.
        int id = AppTestSupport.newPlaylist(2, name);
        post("insert_song_into_playlist_song.php", "songId", "9", "playlistId", String.valueOf(id));
        post("insert_song_into_playlist_song.php", "songId", "10", "playlistId", String.valueOf(id));
        post("update_private_on_playlist.php", "playlistId", String.valueOf(id), "private", isPrivate ? "1" : "0");
        return id;
    }
}
