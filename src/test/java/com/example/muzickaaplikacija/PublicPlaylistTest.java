/*
 * Robolectric test that finds a playlist through Search's playlist results and opens its page,
 * PublicPlaylistFragment. It checks that the page gets the playlist id as a string argument and
 * shows the playlist's name and its two songs. It also checks that tapping the first song starts
 * the player on that song, with the player's static playlist set to the page's songs. The results
 * list and the page both load from the server, so each step waits before it asserts.
 */
package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.fragments.PublicPlaylistFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A public playlist found by Search opens its page (PublicPlaylistFragment) with its songs. */
@RunWith(RobolectricTestRunner.class)
public class PublicPlaylistTest {

    @Test
    public void playlistFoundByNameOpensWithItsSongs() throws Exception {
        AppTestSupport.startPicasso();
        // The nanoTime part makes the name unique, so the search can match only this playlist.
        String name = "pub" + System.nanoTime() + " mix";
        int playlistId = SearchTest.newPlaylist(name, false); // songs 9 Harbor Lights, 10 Neon Dreams
        // Cleared so no song left by another test is treated as the current song when HomeActivity
        // starts.
        HomeActivity.currentSong = null;
        AppTestSupport.storeUserId(1);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigatin_view)).setSelectedItemId(R.id.navbottom_search);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.search)).setText(name);
        ListView found = activity.findViewById(R.id.list_searched_playlists);
        // Exactly one result must match the unique name.
        waitFor("the playlist in the results", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // A row is built from the adapter and clicked directly, since the test does not wait for
        // the list to lay it out.
        found.getAdapter().getView(0, null, found).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PublicPlaylistFragment page = (PublicPlaylistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The page gets the playlist id as a string argument.
        assertEquals(String.valueOf(playlistId), page.getArguments().getString("playlistId"));
        ListView songs = page.getView().findViewById(R.id.list_playlist_songs);
        Toolbar toolbar = page.getView().findViewById(R.id.album_fragment_toolbar);
        // The toolbar title equal to the name marks the playlist details as loaded, and a set
        // adapter marks the songs as loaded.
        waitFor("the playlist and its songs", () -> songs.getAdapter() != null && name.equals(String.valueOf(toolbar.getTitle())));
        assertEquals(2, songs.getAdapter().getCount());
        View first = songs.getAdapter().getView(0, null, songs);
        assertEquals("Harbor Lights", ((TextView) first.findViewById(R.id.textView1)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.text_view_songs_in_playlist).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.playlist_img2).getVisibility());

        first.performClick();
        // The player is not started by Robolectric; the intent is read from the activity's shadow
        // instead.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongDetailsActivity.class.getName(), player.getComponent().getClassName());
        // The first row is song 9, and -1 would mean the extra was missing.
        assertEquals(9, player.getIntExtra(SongDetailsActivity.EXTRA_SONGID, -1));
        assertEquals(2, SongDetailsActivity.playlist.size()); // the player moves through this playlist
        assertTrue(SongDetailsActivity.playlist.get(1).getName().equals("Neon Dreams"));
    }
}
