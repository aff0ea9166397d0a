/*
 * Robolectric tests that drive HomeActivity through its content frame, bottom tabs, drawer,
 * connection toast and the mini player it shows when the user comes back from either player
 * screen. Before each test, setUp stores user id 1 and leaves the static SongDetailsActivity.mp
 * holding a prepared but paused song, so the mini player's play button has something to start. The
 * private helpers read the fragment in contentFrame, run the main looper's pending work, tap a
 * view, and read the selected bottom tab. State reaches HomeActivity through intent extras, static
 * fields and the "shared_prefs_fragment" preferences.
 */
package com.example.muzickaaplikacija;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.activities.DeviceSongDetailsActivity;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.fragments.DeviceMusicFragment;
import com.example.muzickaaplikacija.fragments.HomeFragment;
import com.example.muzickaaplikacija.fragments.LibraryFragment;
import com.example.muzickaaplikacija.fragments.PlaylistFragment;
import com.example.muzickaaplikacija.fragments.SearchFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The shell, the connection check and the way back from the two players. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Registered with ShadowMediaPlayer in setUp and also used as the song's path and as the
     * device extra, so every player that opens this path finds the registered media info.
     */
    static final String SONG_PATH = "https://music-host.example/muzickaAplikacija/raw/song3.mp3";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startPicasso();
        AppTestSupport.storeUserId(1);
        // the shared player holds a prepared, paused song, as after leaving a player
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG_PATH), new ShadowMediaPlayer.MediaInfo(63000, 0));
        // The player is static and may keep state from an earlier test; reset returns it to idle,
        // the only state from which setDataSource is allowed.
        SongDetailsActivity.mp.reset();
        SongDetailsActivity.mp.setDataSource(SONG_PATH);
        // prepare runs synchronously against the media info registered above (63000 ms long, 0 ms
        // preparation delay), leaving the player prepared and not playing.
        SongDetailsActivity.mp.prepare();
    }

    /**
     * Returns whichever fragment the last replace put in contentFrame, or null if none has been
     * added.
     */
    private static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /**
     * Fragment commits and posted click work wait on the paused main looper; idle runs everything
     * that is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click lets the tab listener's fragment transaction finish before the caller
     * asserts on it.
     */
    private static void tap(HomeActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        idle();
    }

    private static int selectedTab(HomeActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.bottom_navigatin_view)).getSelectedItemId();
    }

    /** Runs the drawer's slide: nothing draws under Robolectric, so the frames' computeScroll is called here. */
    private static void settleDrawer() {
        // Fifty 20 ms steps advance the clock by one second in all; each computeScroll moves the
        // drawer to the scroller's current offset, and without it isDrawerOpen would stay false.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            HomeActivity.drawerLayout.computeScroll();
        }
    }

    /**
     * The shadow application keeps a queue of started intents; each call removes and returns the
     * oldest one, or null when none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsHomeFragmentSwitchesTabsAndOpensTheDrawer() {
        // setup drives create, start, postCreate, resume and visible, so the first fragment
        // transaction has already run.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(R.id.navbottom_home, selectedTab(activity));
        // No player has returned a song yet, so the mini player stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.minimizedSong).getVisibility());

        // the toolbar's drawer button opens the drawer; Back closes it
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button has no id, so every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settleDrawer();
        assertTrue(HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, Back closes it instead of popping a tab.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START));

        tap(activity, R.id.navbottom_search);
        assertTrue(shown(activity) instanceof SearchFragment);
        assertEquals(R.id.navbottom_search, selectedTab(activity));
        tap(activity, R.id.navbottom_library);
        assertTrue(shown(activity) instanceof LibraryFragment);
        tap(activity, R.id.navbottom_home);
        assertTrue(shown(activity) instanceof HomeFragment);

        // Back walks back through the tabs
        activity.onBackPressed();
        // Back from Home lands on Library, the tab before it, so each tab switch is kept on the
        // back stack.
        idle();
        assertTrue(shown(activity) instanceof LibraryFragment);

        // Back onto the device list marks its tab, so Home opens from there
        tap(activity, R.id.navbottom_device_music);
        // Home goes on top of the device list here, so the next Back returns to the device list.
        tap(activity, R.id.navbottom_home);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof DeviceMusicFragment);
        // Returning through Back also moves the bottom bar's selection, not just the fragment.
        assertEquals(R.id.navbottom_device_music, selectedTab(activity));
        tap(activity, R.id.navbottom_home);
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void checkConnectionShowsTheNoticeOnlyWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees no connection; HomeFragment's check on start
        // then shows the toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeFragment checks the connection when it is shown
        TextView notice = (TextView) ShadowToast.getLatestToast().getView();
        // The toast uses a custom TextView, so its text and icon are read from that view.
        assertEquals("No internet connection", notice.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, where the icon is expected.
        Drawable icon = notice.getCompoundDrawables()[0];
        assertEquals(R.drawable.no_internet_48px, shadowOf(icon).getCreatedFromResId());

        // Clearing the recorded toasts makes the count below reflect only the second check.
        ShadowToast.reset();
        // A connected Wi-Fi network, available and connected, stands for a working connection.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // HomeFragment is not shown again, so checkConnection is called directly.
        activity.checkConnection();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backFromServerPlayerShowsMiniPlayerOnTheSavedScreen() {
        Song song = new Song();
        song.setId(3);
        song.setName("Paper Moons");
        song.setArtist("Nova Lane");
        song.setImgPath("https://music-host.example/muzickaAplikacija/img/song3.jpg");
        song.setPath(SONG_PATH);
        // HomeActivity reads this static song on return, so currentSong should be this same
        // instance.
        SongDetailsActivity.song = song;
        // the Library screen was open when the player started
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_prefs_fragment", Context.MODE_PRIVATE)
                .edit().putString("fragment_tag", "library").commit();
        Intent back = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // false means the song was paused when the player closed, so the button shows the play
        // icon.
        back.putExtra(SongDetailsActivity.EXTRA_CURRENTSONG_STATE, false);
        back.putExtra(SongDetailsActivity.EXTRA_SONGID, 3);
        back.putExtra(SongDetailsActivity.EXTRA_CURRENT_SONG_POSITION, 0);

        // The saved "library" tag, not the default Home, decides the first fragment.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        assertTrue(shown(activity) instanceof LibraryFragment);
        assertEquals(R.id.navbottom_library, selectedTab(activity));
        assertSame(song, HomeActivity.currentSong);
        // -1 marks a server song, which has no position in a device list.
        assertEquals(-1, HomeActivity.songPositionInList);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.minimizedSong).getVisibility());
        // A server song is labelled as name, a dash, then artist.
        assertEquals("Paper Moons - Nova Lane", ((TextView) activity.findViewById(R.id.currentSongText)).getText().toString());

        View playPause = activity.findViewById(R.id.imageButtonPlayPause);
        assertEquals(R.drawable.play_circle_48px, shadowOf(playPause.getBackground()).getCreatedFromResId());
        // The click starts the shared player and swaps the icon to pause.
        playPause.performClick();
        assertTrue(SongDetailsActivity.mp.isPlaying());
        assertEquals(R.drawable.pause_circle_48px, shadowOf(playPause.getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.imageButtonMaximize).performClick();
        Intent maximize = nextStarted();
        assertEquals(SongDetailsActivity.class.getName(), maximize.getComponent().getClassName());
        assertEquals(3, maximize.getIntExtra(SongDetailsActivity.EXTRA_SONGID, 0));
        // The state extra is true because the player is now playing.
        assertTrue(maximize.getBooleanExtra(SongDetailsActivity.EXTRA_CURRENTSONG_STATE, false));
        assertTrue(maximize.hasExtra(SongDetailsActivity.EXTRA_CURRENT_SONG_POSITION));
        // Pausing again makes the player match the paused state that the reused back intent
        // reports.
        SongDetailsActivity.mp.pause();

        // a playlist saved with its id reopens that playlist
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_prefs_fragment", Context.MODE_PRIVATE)
                .edit().putString("fragment_tag", "playlist").putInt("fragment_id_to_pass", 1).commit();
        // The playlist id is saved as an int but reaches PlaylistFragment as the string argument
        // "1".
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        assertTrue(shown(again) instanceof PlaylistFragment);
        assertEquals("1", shown(again).getArguments().getString("playlistId"));
    }

    @Test
    public void backFromDevicePlayerShowsMiniPlayerOnTheDeviceTab() {
        Intent back = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        back.putExtra(DeviceSongDetailsActivity.EXTRA_SONGNAME, "voice note");
        back.putExtra(DeviceSongDetailsActivity.EXTRA_SONGPATH, SONG_PATH);
        // Plain string keys, not constants, for the list position and the source screen.
        back.putExtra("extraSongPositionInList", 2);
        // fragmentName 1 selects the device tab, as the asserts below show.
        back.putExtra("fragmentName", 1);
        back.putExtra(DeviceSongDetailsActivity.EXTRA_CURRENTSONG_STATE, false);
        back.putExtra(DeviceSongDetailsActivity.EXTRA_CURRENT_SONG_POSITION, 0);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        assertTrue(shown(activity) instanceof DeviceMusicFragment);
        assertEquals(R.id.navbottom_device_music, selectedTab(activity));
        assertEquals("voice note", HomeActivity.currentSong.getName());
        assertEquals(SONG_PATH, HomeActivity.currentSong.getPath());
        // A device song keeps the position it had in the device list.
        assertEquals(2, HomeActivity.songPositionInList);
        assertEquals("voice note", ((TextView) activity.findViewById(R.id.currentSongText)).getText().toString());

        activity.findViewById(R.id.imageButtonMaximize).performClick();
        Intent maximize = nextStarted();
        assertEquals(DeviceSongDetailsActivity.class.getName(), maximize.getComponent().getClassName());
        assertEquals("voice note", maximize.getStringExtra(DeviceSongDetailsActivity.EXTRA_SONGNAME));
        assertEquals(SONG_PATH, maximize.getStringExtra(DeviceSongDetailsActivity.EXTRA_SONGPATH));
        // The default -1 makes a missing extra fail instead of matching.
        assertEquals(2, maximize.getIntExtra(DeviceSongDetailsActivity.EXTRA_SONG_POSITION_INLIST, -1));
        // The default true makes the assert pass only if the extra was actually set to false.
        assertFalse(maximize.getBooleanExtra(DeviceSongDetailsActivity.EXTRA_CURRENTSONG_STATE, true));
        assertTrue(maximize.hasExtra(DeviceSongDetailsActivity.EXTRA_CURRENT_SONG_POSITION));
    }
}
