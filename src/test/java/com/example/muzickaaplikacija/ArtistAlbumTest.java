/*
 * Drives HomeActivity from Home to an artist page, then one of its albums, then the player intent,
 * then back out with the toolbar arrows. It checks names, order and the toolbar handover against
 * the server's data for user 1. Each step clicks a laid-out card or row found by its text. It then
 * waits with AppTestSupport.waitFor until the expected fragment sits in contentFrame and its lists
 * are filled, because the data arrives asynchronously. The helpers read only AbsListView children,
 * so they see just the rows that have been laid out.
 */
package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.fragments.AlbumFragment;
import com.example.muzickaaplikacija.fragments.ArtistFragment;
import com.example.muzickaaplikacija.fragments.HomeFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An artist card on Home opens the artist's page, an album card its songs, a song the player. */
@RunWith(RobolectricTestRunner.class)
public class ArtistAlbumTest {
    @Before
    public void startPicasso() {
        // Registers Picasso's provider before each test, so that any Picasso.get() call made while
        // the activity is set up finds its context.
        AppTestSupport.startPicasso();
    }


    static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows or cards a list has laid out, once it shows every item of its adapter. */
    static boolean filled(View list) {
        // The cast lets both ListView and GridView be passed here as plain Views.
        AbsListView a = (AbsListView) list;
        // An adapter with zero items counts as not filled, so a wait never passes on an empty
        // list. The child count must match exactly, so every item has to be laid out as a child.
        return a.getAdapter() != null && a.getAdapter().getCount() > 0 && a.getChildCount() == a.getAdapter().getCount();
    }

    static View card(View list, String name) {
        AbsListView a = (AbsListView) list;
        for (int i = 0; i < a.getChildCount(); i++) {
            // Cards are matched by nameTextView. A child that has none is matched by textView1,
            // the id that song rows use for the song name.
            TextView tv = a.getChildAt(i).findViewById(R.id.nameTextView);
            if (tv == null) tv = a.getChildAt(i).findViewById(R.id.textView1);
            // Returns the first child whose label equals the name exactly.
            if (tv.getText().toString().equals(name)) return a.getChildAt(i);
        }
        // Only laid-out children are searched, so a name that has not been laid out also ends
        // here.
        throw new AssertionError("no card " + name);
    }

    static Fragment shown(HomeActivity activity) {
        // The waits compare the type of the fragment in contentFrame to tell which page is up.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    static void back(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the navigation arrow and clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no back arrow");
    }

    @Test
    public void artistCardOpensItsPageAnAlbumItsSongsAndASongThePlayer() {
        // Stored before the activity is built, so HomeActivity starts signed in as user 1.
        AppTestSupport.storeUserId(1);
        // setup() takes the activity through create, start and resume, so the Home lists begin
        // loading.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("popular artists", () -> filled(activity.findViewById(R.id.list_artists)));
        // The click only works after the wait, since card() searches laid-out children.
        card(activity.findViewById(R.id.list_artists), "Luna Vega").performClick();

        // The title check makes sure the page shows Luna Vega's data, not merely that an
        // ArtistFragment is attached.
        waitFor("the artist page", () -> shown(activity) instanceof ArtistFragment
                && filled(activity.findViewById(R.id.list_artist_most_popular_songs))
                && filled(activity.findViewById(R.id.list_artist_albums))
                && filled(activity.findViewById(R.id.list_artist_songs))
                && "Luna Vega".equals(String.valueOf(((CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout)).getTitle())));
        // the page shows its own toolbar in place of the activity's
        assertFalse(activity.getSupportActionBar().isShowing());
        // All three section headings must be visible on screen, not just present in the layout.
        assertTrue(activity.findViewById(R.id.text_view_most_popular).isShown());
        assertTrue(activity.findViewById(R.id.text_view_albums).isShown());
        assertTrue(activity.findViewById(R.id.text_view_singles).isShown());
        // most popular: rank, name and listeners, by listeners
        ListView popular = activity.findViewById(R.id.list_artist_most_popular_songs);
        // Three rows, ranked from 1. The listener count is checked only as a lower bound, not an
        // exact value.
        assertEquals(3, popular.getChildCount());
        assertEquals("1", text(popular.getChildAt(0), R.id.textView0));
        assertEquals("Starlight Drive", text(popular.getChildAt(0), R.id.textView1));
        assertTrue(Integer.parseInt(text(popular.getChildAt(0), R.id.textView2)) >= 1500);
        assertEquals("Paper Hearts", text(popular.getChildAt(1), R.id.textView1));
        // albums and the singles (songs on no album)
        GridView albums = activity.findViewById(R.id.list_artist_albums);
        // One album card and one single, so Summer Rain is the only song listed outside an album.
        assertEquals(1, albums.getChildCount());
        ListView singles = activity.findViewById(R.id.list_artist_songs);
        assertEquals(1, singles.getChildCount());
        assertEquals("Summer Rain", text(singles.getChildAt(0), R.id.textView1));

        card(albums, "Midnight Lights").performClick();
        // As with the artist wait, the toolbar title confirms the album, and the list must be
        // fully laid out before its rows are read.
        waitFor("the album page", () -> shown(activity) instanceof AlbumFragment
                && filled(activity.findViewById(R.id.list_album_songs))
                && "Midnight Lights".equals(String.valueOf(((Toolbar) activity.findViewById(R.id.album_fragment_toolbar)).getTitle())));
        // The album page names its artist in a separate view, not in the toolbar.
        assertEquals("Luna Vega", ((TextView) activity.findViewById(R.id.album_artist)).getText().toString());
        assertFalse(activity.getSupportActionBar().isShowing());
        ListView albumSongs = activity.findViewById(R.id.list_album_songs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < albumSongs.getChildCount(); i++) names.add(text(albumSongs.getChildAt(i), R.id.textView1));
        // The album's song order; the player's list is compared against it below.
        assertEquals(Arrays.asList("Starlight Drive", "Paper Hearts"), names);

        // a song opens the player with the album's songs as its list
        card(albumSongs, "Paper Hearts").performClick();
        // Robolectric records the intent instead of starting the player, so only the extras and
        // the static list can be checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongDetailsActivity.class.getName(), started.getComponent().getClassName());
        // Paper Hearts is passed by its id, 2; -1 would mean the extra is missing.
        assertEquals(2, started.getIntExtra("songId", -1));
        List<String> playlist = new ArrayList<>();
        // SongDetailsActivity.playlist is a static list that the click fills before starting the
        // player.
        for (Song s : SongDetailsActivity.playlist) playlist.add(s.getName());
        assertEquals(names, playlist);

        // the back arrow returns to the artist page
        back(activity.findViewById(R.id.album_fragment_toolbar));
        waitFor("the artist page again", () -> shown(activity) instanceof ArtistFragment);
        // Still hidden, because the artist page keeps its own toolbar on return.
        assertFalse(activity.getSupportActionBar().isShowing());
        back(activity.findViewById(R.id.artist_fragment_toolbar));
        waitFor("Home again", () -> shown(activity) instanceof HomeFragment);
        // Only Home shows the activity's action bar again.
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
