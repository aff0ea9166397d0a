/*
 * Robolectric tests for the Library tab against the live server. Each test makes a fresh user, so
 * no other test's playlists show up, adds playlists as needed, opens HomeActivity on the Library
 * tab and polls with waitFor until the list matches, because server answers are not ready after
 * one looper idle. The static helpers are shared with LikeTest and PlaylistTest:
 * openCreatePlaylist builds on openLibrary, and names, row and confirm read and act on the list
 * through its adapter rather than through laid-out rows.
 */
package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.newPlaylist;
import static com.example.muzickaaplikacija.AppTestSupport.newUser;
import static com.example.muzickaaplikacija.AppTestSupport.post;
import static com.example.muzickaaplikacija.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.fragments.CreatePlaylistFragment;
import com.example.muzickaaplikacija.fragments.LibraryFragment;
import com.example.muzickaaplikacija.fragments.LikeFragment;


import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Library tab, creating a playlist, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Before
    public void setUp() {
        AppTestSupport.startPicasso();
    }

    @Test
    public void libraryShowsLikedEntryAndTheUsersPlaylists() throws Exception {
        int user = newUser();
        newPlaylist(user, "Gym");
        newPlaylist(user, "Sleep");
        HomeActivity activity = openLibrary(user);
        ListView list = activity.findViewById(R.id.list_playlists);
        // The playlists are expected in the order they were created.
        waitFor("the playlists", () -> names(list).equals(Arrays.asList("Gym", "Sleep")));

        // The request-thread count is taken before leaving the library so it can be compared after
        // coming back.
        long threads = AppTestSupport.volleyThreads();
        activity.findViewById(R.id.liked_songs_layout).performClick();
        idle();
        assertTrue(shown(activity) instanceof LikeFragment);
        // back to the library, which loads again; the screens it left let their request threads go
        activity.onBackPressed();
        idle();
        waitFor("the playlists again", () -> shown(activity) instanceof LibraryFragment
                && names(activity.findViewById(R.id.list_playlists)).equals(Arrays.asList("Gym", "Sleep")));
        // The screens that were left have to release their request threads until the count drops
        // back to this value.
        waitFor("as many request threads as before", () -> AppTestSupport.volleyThreads() <= threads);
    }

    @Test
    public void createdPlaylistShowsInTheLibrary() throws Exception {
        int user = newUser();
        HomeActivity activity = openCreatePlaylist(user);
        // nanoTime makes the name unique, so the list check can only pass on this run's playlist.
        String name = "New " + System.nanoTime();
        ((TextView) activity.findViewById(R.id.playlist_name)).setText(name);
        activity.findViewById(R.id.btn_create).performClick();

        waitFor("the library with the new playlist", () -> shown(activity) instanceof LibraryFragment
                && names(activity.findViewById(R.id.list_playlists)).equals(Collections.singletonList(name)));
    }

    @Test
    public void emptyNameShowsMessageAndMakesNothing() throws Exception {
        int user = newUser();
        HomeActivity activity = openCreatePlaylist(user);
        ((TextView) activity.findViewById(R.id.playlist_name)).setText("  ");
        // The name is whitespace only, so creation has to be refused.
        activity.findViewById(R.id.btn_create).performClick();
        idle();

        // Only the toast's presence is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof CreatePlaylistFragment);
        // Asking the server directly shows that no playlist was stored for the user.
        assertEquals(0, new JSONArray(post("select_playlists_by_user_id.php", "userId", String.valueOf(user))).length());
    }

    @Test
    public void deletedPlaylistLeavesTheLibrary() throws Exception {
        int user = newUser();
        newPlaylist(user, "Keep");
        newPlaylist(user, "Drop");
        HomeActivity activity = openLibrary(user);
        ListView list = activity.findViewById(R.id.list_playlists);
        waitFor("the playlists", () -> names(list).size() == 2);

        // The library installs a new static adapter when it reloads, so a different instance
        // signals that the reload is done.
        ListAdapter before = LibraryFragment.adapter;
        // The row comes from adapter.getView and is never attached to the list, but its button's
        // click listener still runs.
        row(list, "Drop").findViewById(R.id.imageButtonRemove).performClick();
        confirm();
        waitFor("the reloaded library", () -> LibraryFragment.adapter != null && LibraryFragment.adapter != before);
        ListView reloaded = activity.findViewById(R.id.list_playlists);
        assertEquals(Collections.singletonList("Keep"), names(reloaded));
    }

    // ---- steps shared with LikeTest and PlaylistTest

    /** Signs in as user (as sign-in stores it), starts HomeActivity and taps the Library tab. */
    static HomeActivity openLibrary(int user) {
        // The same stored id that sign-in writes is what HomeActivity reads as the current user.
        AppTestSupport.storeUserId(user);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.navbottom_library).performClick();
        idle();
        assertTrue(shown(activity) instanceof LibraryFragment);
        return activity;
    }

    static HomeActivity openCreatePlaylist(int user) {
        HomeActivity activity = openLibrary(user);
        activity.findViewById(R.id.create_playlist_layout).performClick();
        idle();
        assertTrue(shown(activity) instanceof CreatePlaylistFragment);
        return activity;
    }

    static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The rows of the list as its adapter makes them: textView1 of each. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields an empty list, so waitFor keeps polling instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.textView1)).getText().toString());
        }
        return names;
    }

    static View row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row each time.
            View row = adapter.getView(i, null, list);
            if (((TextView) row.findViewById(R.id.textView1)).getText().toString().equals(name)) return row;
        }
        // The failure message lists every row name that was found.
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    /** Presses the positive button of the confirm dialog that is showing. */
    static void confirm() {
        // Returns the most recently shown dialog; the assert fails if it has already closed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // idle runs the work the click posted, such as the delete request it sends.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
