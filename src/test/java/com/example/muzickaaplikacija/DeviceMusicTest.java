/*
 * Exercises the device-music tab and its player against a test ContentProvider serving three fixed
 * audio rows and Robolectric's shadow MediaPlayer. setUp registers the provider and grants the
 * audio permission. It also gives each file path a fixed duration and clears the static player
 * state, so each test starts from the same three files. The first test walks through listing,
 * searching, opening, previous, next and the end of a song. The second makes the first file fail
 * to prepare.
 */
package com.example.muzickaaplikacija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muzickaaplikacija.activities.DeviceSongDetailsActivity;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device tab (DeviceMusicFragment) and the device player (DeviceSongDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class DeviceMusicTest {
    /** The phone's audio files, in MediaStore's order: title, path; file i lasts 61 s + i s. */
    static final String[][] FILES = {
            {"Alpha Song", "/storage/emulated/0/Music/alpha.mp3"},
            {"Beta Tune", "/storage/emulated/0/Music/beta.mp3"},
            {"Gamma Song", "/storage/emulated/0/Music/gamma.mp3"}};

    /** The cursors that the provider handed out, to see that the app closes them. */
    static final List<Cursor> CURSORS = new ArrayList<>();

    /** Stand-in for the phone's MediaStore audio provider (authority "media"). */
    public static class AudioFilesProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets the same rows, whatever projection, selection or sort order it asks
            // for. Only the _ID, TITLE and DATA columns exist.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA});
            // Ids run from 1 to 3, one per FILES entry, in array order.
            for (int i = 0; i < FILES.length; i++) cursor.addRow(new Object[]{i + 1, FILES[i][0], FILES[i][1]});
            // Kept so that assertAllClosed can check that the app closed each cursor it received.
            CURSORS.add(cursor);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.startPicasso();
        // Registered under MediaStore.AUTHORITY, so the app's queries on MediaStore audio URIs
        // reach this provider.
        Robolectric.setupContentProvider(AudioFilesProvider.class, MediaStore.AUTHORITY);
        // Granted up front so the tab reads the files without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        for (int i = 0; i < FILES.length; i++) {
            // Durations are in ms: file i gets 61000 + i·1000, so Gamma (i = 2) lasts 63000 ms,
            // shown as 01:03.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES[i][1]), new ShadowMediaPlayer.MediaInfo(61000 + i * 1000, 0));
        }
        // HomeActivity keeps the current song and its position in static fields, which building a
        // new activity does not reset.
        HomeActivity.songPositionInList = -1;
        HomeActivity.currentSong = null;
        // Emptied so that assertAllClosed checks only this test's cursors.
        CURSORS.clear();
    }

    /** HomeActivity with the device tab chosen in the bottom bar. */
    static HomeActivity deviceTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigatin_view)).setSelectedItemId(R.id.navbottom_device_music);
        // idle() runs the main-thread work the selection queued, so the device list exists when
        // the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static void assertAllClosed() {
        // Passes on an empty CURSORS list, so it proves cursors were closed only once a query has
        // happened.
        for (Cursor cursor : CURSORS) assertTrue(cursor.isClosed());
    }

    static List<String> rows(ListView list) {
        // ListView gets no real layout here; populateItems adds a child for each adapter item so
        // that getChildAt works.
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row reads as its position text and title, e.g. "1. Alpha Song".
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewPosition)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText());
        }
        return rows;
    }

    static String text(DeviceSongDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceTabListsSearchesAndPlaysWithNextAndPrevious() {
        HomeActivity home = deviceTab();
        ListView list = home.findViewById(R.id.list_device_songs);
        assertEquals(Arrays.asList("1. Alpha Song", "2. Beta Tune", "3. Gamma Song"), rows(list));

        EditText search = home.findViewById(R.id.search);
        // Upper-case SONG still matches both Song titles, and the matches are renumbered 1 and 2.
        // So matching ignores case, and numbering follows the filtered list.
        search.setText("SONG");
        assertEquals(Arrays.asList("1. Alpha Song", "2. Gamma Song"), rows(list));
        search.setText("");
        // An empty query shows all three files again.
        assertEquals(3, rows(list).size());
        search.setText("song");
        assertEquals("2. Gamma Song", rows(list).get(1));

        // Child 1 of the filtered list is Gamma, which is file index 2, so the click must map back
        // to the right file.
        list.getChildAt(1).performClick();
        // Every cursor the provider handed out is closed by the time a song is opened.
        assertAllClosed();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceSongDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The recorded intent is used to build the player by hand, since Robolectric does not
        // start it.
        DeviceSongDetailsActivity player = Robolectric.buildActivity(DeviceSongDetailsActivity.class, opened).setup().get();
        assertEquals("Gamma Song", text(player, R.id.name));
        assertEquals("01:03", text(player, R.id.fullDuration));
        // The device player plays through SongDetailsActivity.mp, the same static player that
        // online songs use.
        assertTrue(SongDetailsActivity.mp.isPlaying());
        assertEquals(DataSource.toDataSource(FILES[2][1]), shadowOf(SongDetailsActivity.mp).getDataSource());

        // Kept to check that moving away ends this player, not just that the reference is
        // replaced.
        MediaPlayer gamma = SongDetailsActivity.mp;
        // Previous from Gamma goes to Beta, which the search had hidden, so the player steps
        // through the whole device list, not the filtered one.
        player.findViewById(R.id.imageButtonRewindBack).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(gamma).getState());
        assertEquals("Beta Tune", text(player, R.id.name));
        // Beta is file 1: 61000 + 1000 = 62000 ms, which shows as 01:02.
        assertEquals("01:02", text(player, R.id.fullDuration));
        assertEquals(DataSource.toDataSource(FILES[1][1]), shadowOf(SongDetailsActivity.mp).getDataSource());
        assertTrue(SongDetailsActivity.mp.isPlaying());
        player.findViewById(R.id.imageButtonRewindBack).performClick();
        assertEquals("Alpha Song", text(player, R.id.name));
        MediaPlayer alpha = SongDetailsActivity.mp;
        // Next from Alpha returns to Beta and ends Alpha's player.
        player.findViewById(R.id.imageButtonRewindForward).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alpha).getState());
        assertEquals("Beta Tune", text(player, R.id.name));
        assertTrue(SongDetailsActivity.mp.isPlaying());

        // the end of a song moves on to the next file and lets the finished player go
        MediaPlayer beta = SongDetailsActivity.mp;
        // Simulates Beta finishing playback.
        shadowOf(beta).invokeCompletionListener();
        assertEquals("Gamma Song", text(player, R.id.name));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(beta).getState());
        assertTrue(SongDetailsActivity.mp.isPlaying());
    }

    @Test
    public void fileThatCannotBePreparedClosesThePlayerWithAMessage() {
        // Alpha's path now throws IOException when it is set as a data source, so the player
        // cannot prepare it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(FILES[0][1]), new IOException("unreadable"));
        HomeActivity home = deviceTab();
        ListView list = home.findViewById(R.id.list_device_songs);
        // Rows are populated before the click, because the test needs child 0, which is Alpha.
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        // Only create() is run; as isFinishing shows, the failure is already handled there.
        DeviceSongDetailsActivity player = Robolectric.buildActivity(DeviceSongDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).create().get();
        assertTrue(player.isFinishing());
        // The toast the player shows when it gives up on the file.
        assertEquals("This file can't be played", ShadowToast.getTextOfLatestToast());
        // the shared player that online songs reuse is still there
        assertNotNull(SongDetailsActivity.mp);
    }
}
