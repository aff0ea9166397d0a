/*
 * Robolectric tests of a user's playlist page: its public switch, listing and removing songs,
 * adding songs from the search list, and adding the playing song from the player's menu. Each test
 * creates its own user and playlists, and seeds songs with the app's AddToPlaylistSender. The UI
 * is reached by opening the Library and tapping the playlist's row. Changes are checked twice, on
 * screen and on the server through the stub's select scripts. PlaylistFragment's static adapter is
 * compared before and after an action, and a different instance shows that the page reloaded its
 * songs.
 */
package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.newPlaylist;
import static com.example.muzickaaplikacija.AppTestSupport.newUser;
import static com.example.muzickaaplikacija.AppTestSupport.post;
import static com.example.muzickaaplikacija.LibraryTest.confirm;
import static com.example.muzickaaplikacija.LibraryTest.idle;
import static com.example.muzickaaplikacija.LibraryTest.names;
import static com.example.muzickaaplikacija.LibraryTest.openLibrary;
import static com.example.muzickaaplikacija.LibraryTest.row;
import static com.example.muzickaaplikacija.LibraryTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.fragments.PlaylistAddSongsFragment;
import com.example.muzickaaplikacija.fragments.PlaylistFragment;
import com.example.muzickaaplikacija.insert_database.AddToPlaylistSender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The playlist page, its public switch, removing and adding songs, and adding from the player. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    @Before
    public void setUp() {
        AppTestSupport.startPicasso();
    }

    @Test
    public void publicSwitchPersistsOnReopening() throws Exception {
        int user = newUser();
        // Returns the new playlist's id, which the server checks below use.
        int playlist = newPlaylist(user, "Mine");
        HomeActivity activity = openPlaylist(user, "Mine");
        SwitchCompat switchPublic = activity.findViewById(R.id.switchPublic);
        TextView label = activity.findViewById(R.id.playlist_text_view_public);
        // A new playlist starts private, with the switch off and the label reading "Private".
        assertFalse(switchPublic.isChecked());
        assertEquals("Private", label.getText().toString());

        switchPublic.performClick();
        // The label changes at once; storing the change on the server happens later, so the server
        // value is polled.
        assertEquals("Public", label.getText().toString());
        // A playlist_private value of 0 is what the switch being on stores.
        AppTestSupport.waitFor("the server to store it", () -> isPrivate(playlist) == 0);

        // Going back to the Library and opening the page again makes it read the switch state from
        // the server.
        activity.getSupportFragmentManager().popBackStack();
        idle();
        reopen(activity, "Mine");
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switchPublic)).isChecked());
        assertEquals("Public", ((TextView) activity.findViewById(R.id.playlist_text_view_public)).getText().toString());
    }

    @Test
    public void songsAddedFromTheSearchListShowInThePlaylist() throws Exception {
        int user = newUser();
        int playlist = newPlaylist(user, "Mix");
        // Song 1, Starlight Drive, is added before the page opens, so it is already in the list
        // when the page loads.
        addSong(playlist, 1);
        HomeActivity activity = openPlaylist(user, "Mix");
        AppTestSupport.waitFor("the playlist's songs", () -> names(activity.findViewById(R.id.list_playlist_songs)).equals(Collections.singletonList("Starlight Drive")));

        activity.findViewById(R.id.btn_add_songs_to_playlist).performClick();
        idle();
        assertTrue(shown(activity) instanceof PlaylistAddSongsFragment);
        ListView songs = activity.findViewById(R.id.list_searched_songs);
        AppTestSupport.waitFor("the songs to add", () -> names(songs).contains("Velvet Sky"));
        // Songs already in the playlist are left out of the list of songs that can be added.
        assertFalse(names(songs).contains("Starlight Drive"));
        ((EditText) activity.findViewById(R.id.search)).setText("SKY");
        // "SKY" still matches Velvet Sky, so the filter ignores case, and the list shrinks to that
        // one song.
        assertEquals(Collections.singletonList("Velvet Sky"), names(songs));

        BaseAdapter before = PlaylistFragment.adapter;
        // Tapping a row adds the song and returns to the playlist page, which then loads its songs
        // again.
        row(songs, "Velvet Sky").performClick();
        idle();
        assertTrue(shown(activity) instanceof PlaylistFragment);
        AppTestSupport.waitFor("the playlist reloaded", () -> PlaylistFragment.adapter != before);
        assertEquals(Arrays.asList("Starlight Drive", "Velvet Sky"), names(activity.findViewById(R.id.list_playlist_songs)));
    }

    @Test
    public void removedSongLeavesThePlaylist() throws Exception {
        int user = newUser();
        int playlist = newPlaylist(user, "Short");
        // Song 4 shows as Open Road and song 9 as Harbor Lights.
        addSong(playlist, 4);
        addSong(playlist, 9);
        HomeActivity activity = openPlaylist(user, "Short");
        ListView list = activity.findViewById(R.id.list_playlist_songs);
        AppTestSupport.waitFor("the playlist's songs", () -> names(list).size() == 2);

        BaseAdapter before = PlaylistFragment.adapter;
        row(list, "Open Road").findViewById(R.id.imageButtonRemove).performClick();
        confirm();
        AppTestSupport.waitFor("the playlist reloaded", () -> PlaylistFragment.adapter != before);
        assertEquals(Collections.singletonList("Harbor Lights"), names(activity.findViewById(R.id.list_playlist_songs)));
        // The server must also hold only song 9, not just the list on screen.
        assertEquals(Collections.singletonList(9), songIds(playlist));
    }

    @Test
    public void playerMenuAddsTheCurrentSongToAPlaylist() throws Exception {
        int user = newUser();
        // A second playlist, created first, makes the popup list two playlists, so the row has to
        // be picked by name.
        newPlaylist(user, "Other");
        int playlist = newPlaylist(user, "Target");
        AppTestSupport.storeUserId(user);
        // Registers song 6's file with a 66000 ms duration, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://music-host.example/muzickaAplikacija/raw/song6.mp3"),
                new ShadowMediaPlayer.MediaInfo(66000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongDetailsActivity.class).putExtra("songId", 6);
        SongDetailsActivity player = Robolectric.buildActivity(SongDetailsActivity.class, intent).setup().get();
        View more = player.findViewById(R.id.imgButtonMore);
        // The menu button appears only once the song has loaded.
        AppTestSupport.waitFor("the song", () -> more.getVisibility() == View.VISIBLE);

        more.performClick();
        latestPopup().getContentView().findViewById(R.id.btn_add_song_to_playlist).performClick();
        PopupWindow playlists = latestPopup();
        ListView list = playlists.getContentView().findViewById(R.id.list_playlists);
        AppTestSupport.waitFor("the user's playlists", () -> names(list).equals(Arrays.asList("Other", "Target")));
        row(list, "Target").performClick();
        // Choosing a playlist closes the popup before the server has stored the song.
        assertFalse(playlists.isShowing());
        // The song is stored asynchronously, so the playlist's contents are polled.
        AppTestSupport.waitFor("the song in the playlist", () -> songIds(playlist).equals(Collections.singletonList(6)));
    }

    private static HomeActivity openPlaylist(int user, String name) {
        // Opens the Library as the user, then goes to the named playlist's page.
        return reopen(openLibrary(user), name);
    }

    /** Taps the playlist's row in the Library and waits for its page to load. */
    private static HomeActivity reopen(HomeActivity activity, String name) {
        // The Library's playlists come from the server, so the row is waited for before it is
        // tapped.
        AppTestSupport.waitFor("the playlist in the Library", () -> names(activity.findViewById(R.id.list_playlists)).contains(name));
        row(activity.findViewById(R.id.list_playlists), name).performClick();
        idle();
        assertTrue(shown(activity) instanceof PlaylistFragment);
        // The public switch turning visible marks the page as loaded.
        AppTestSupport.waitFor("the playlist page", () -> activity.findViewById(R.id.switchPublic).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static PopupWindow latestPopup() {
        // Idling first lets the popup show before it is looked up and checked.
        idle();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void addSong(int playlist, int song) throws Exception {
        // The arguments are the song id, then the playlist id. get() blocks until the request
        // ends, so the song is in place before the page opens.
        new AddToPlaylistSender(RuntimeEnvironment.getApplication(), "https://music-host.example/muzickaAplikacija/android/insert_song_into_playlist_song.php",
                String.valueOf(song), String.valueOf(playlist)).execute().get();
    }

    private static int isPrivate(int playlist) {
        try {
            return new JSONObject(post("select_playlist_by_id.php", "id", String.valueOf(playlist))).getInt("playlist_private");
        } catch (Exception e) {
            // Wrapped as AssertionError, so a failed request counts as a test failure, including
            // inside waitFor's conditions.
            throw new AssertionError(e);
        }
    }

    private static List<Integer> songIds(int playlist) {
        try {
            JSONArray songs = new JSONArray(post("select_songs_by_playlist_id.php", "playlistId", String.valueOf(playlist)));
            List<Integer> ids = new ArrayList<>();
            // Ids are kept in the order the server returns them.
            for (int i = 0; i < songs.length(); i++) ids.add(songs.getJSONObject(i).getInt("song_id"));
            return ids;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
