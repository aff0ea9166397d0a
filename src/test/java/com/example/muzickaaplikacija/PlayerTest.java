/*
 * Robolectric tests of the player, SongDetailsActivity, run against the stub server with
 * Robolectric's shadow media player standing in for audio. Before each test, setUp registers media
 * info for the twelve seed song files and clears the activity's static song and playlist, so state
 * left by one test cannot steer the next. The tests cover play and pause, seeking by tapping the
 * slider, moving to the next and previous song, playback to the end counting a listen, the repeat
 * and shuffle modes, like state across reopened players, and the QR page URL. The helpers open the
 * player by song id and wait for it to load. They also read on-screen text, the resource a
 * button's background came from, and the media player's current data source.
 */
package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.newUser;
import static com.example.muzickaaplikacija.AppTestSupport.post;
import static com.example.muzickaaplikacija.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.classes.Song;
import com.google.android.material.slider.Slider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/** The player (SongDetailsActivity) against the stub server and Robolectric's media player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * addMediaInfo keys on these exact URLs, so a song whose path does not start with this prefix
     * has no media info for the shadow player.
     */
    static final String HOST = "https://music-host.example/muzickaAplikacija/";

    /** Song n of the seed data lasts 60 s + n s, so its length "01:0n"/"01:1n" tells which one is loaded. */
    static int durationOf(int songId) {
        // Song 7 gives 67000 ms, shown as "01:07"; song 12 gives 72000 ms, shown as "01:12".
        return 60000 + songId * 1000;
    }

    @Before
    public void setUp() {
        AppTestSupport.startPicasso();
        for (int id = 1; id <= 12; id++) {
            // The second MediaInfo argument is the preparation delay; at 0, preparation finishes
            // without any looper time passing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOST + "raw/song" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(durationOf(id), 0));
        }
        // These statics outlive a single activity, so they are cleared here and each test starts
        // with no loaded song or list.
        SongDetailsActivity.song = null;
        SongDetailsActivity.playlist = null;
    }

    @Test
    public void songFromHomeListPlaysSeeksMovesInItsListAndCountsTheListen() throws Exception {
        int user = newUser();
        // Stored before HomeActivity is built, so the home screen and the listen count belong to
        // this user.
        AppTestSupport.storeUserId(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView popular = home.findViewById(R.id.list_top_5_songs);
        // Waits until every adapter item is laid out as a child, so getChildAt(0) below is a real
        // row.
        waitFor("the popular songs", () -> popular.getAdapter() != null && popular.getChildCount() == popular.getAdapter().getCount());
        popular.getChildAt(0).performClick();
        // Robolectric does not launch the next activity itself, so the intent the click produced
        // is taken and built by hand.
        Intent opened = shadowOf(home).getNextStartedActivity();
        SongDetailsActivity a = Robolectric.buildActivity(SongDetailsActivity.class, opened).setup().get();
        waitFor("the song to load", () -> a.findViewById(R.id.imageButtonPlayPause).getVisibility() == View.VISIBLE);
        // The click on the home list filled the static playlist; its first two entries are the
        // songs that next and previous move between.
        Song first = SongDetailsActivity.playlist.get(0), second = SongDetailsActivity.playlist.get(1);
        // Read before anything plays, so the later increase can only come from this playback.
        int listenersBefore = listeners(first.getId());

        assertEquals(first.getName(), text(a, R.id.name));
        assertEquals(first.getArtist(), text(a, R.id.toolbarTitle));
        // For example, song 3 must show "01:03".
        assertEquals(String.format("01:%02d", first.getId()), text(a, R.id.fullDuration));
        assertTrue(SongDetailsActivity.mp.isPlaying());
        // The play/pause button shows its state through the drawable its background was created
        // from.
        assertEquals(R.drawable.pause_circle_48px, backgroundRes(a, R.id.imageButtonPlayPause));

        a.findViewById(R.id.imageButtonPlayPause).performClick();
        assertFalse(SongDetailsActivity.mp.isPlaying());
        assertEquals(R.drawable.play_circle_48px, backgroundRes(a, R.id.imageButtonPlayPause));
        a.findViewById(R.id.imageButtonPlayPause).performClick();
        assertTrue(SongDetailsActivity.mp.isPlaying());

        // a tap in the middle of the slider seeks to about half the song
        Slider slider = a.findViewById(R.id.slider);
        tap(slider, slider.getWidth() / 2f);
        // For song 3 the duration is 63000 ms, so half is 31500 ms and the allowed error is under
        // 6300 ms.
        int half = durationOf(first.getId()) / 2;
        assertTrue("position " + SongDetailsActivity.mp.getCurrentPosition(),
                Math.abs(SongDetailsActivity.mp.getCurrentPosition() - half) < durationOf(first.getId()) / 10);

        a.findViewById(R.id.imageButtonRewindForward).performClick();
        assertEquals(second.getName(), text(a, R.id.name));
        assertEquals(String.format("01:%02d", second.getId()), text(a, R.id.fullDuration));
        // Comparing data sources shows that the media player itself switched files, not only the
        // labels.
        assertEquals(DataSource.toDataSource(second.getPath()), dataSource());
        assertTrue(SongDetailsActivity.mp.isPlaying());
        a.findViewById(R.id.imageButtonRewindBack).performClick();
        assertEquals(first.getName(), text(a, R.id.name));
        assertEquals(DataSource.toDataSource(first.getPath()), dataSource());

        // played to the end: the listen is counted and the next song of the list starts
        playToTheEnd();
        assertEquals(second.getName(), text(a, R.id.name));
        assertTrue(SongDetailsActivity.mp.isPlaying());
        // The count is stored on the server asynchronously, so it is polled.
        waitFor("the listen to be counted", () -> listeners(first.getId()) > listenersBefore);
        // The new user has played one song to its end, so the history holds exactly that song.
        JSONArray history = new JSONArray(post("select_history_top_5_by_user_id.php", "userId", String.valueOf(user)));
        assertEquals(1, history.length());
        assertEquals(first.getId(), history.getJSONObject(0).getInt("song_id"));
    }

    @Test
    public void repeatCyclesOffAllOneAndShuffleLeavesTheSong() {
        // Song 12 is the last entry of a three-song list, so "next" has to handle the end of the
        // list.
        SongDetailsActivity.playlist = songs(7, 8, 12);
        SongDetailsActivity a = open(12);
        ImageButton repeat = a.findViewById(R.id.imageButtonRepeat);
        // Repeat off shows the plain repeat icon with a white tint.
        assertEquals(R.drawable.repeat_48px, backgroundRes(a, R.id.imageButtonRepeat));
        assertEquals(a.getColor(R.color.white), repeat.getBackgroundTintList().getDefaultColor());

        // repeat off: next on the last song keeps it
        a.findViewById(R.id.imageButtonRewindForward).performClick();
        assertEquals("Quiet Streets", text(a, R.id.name));

        // repeat all: next on the last song wraps to the first
        repeat.performClick();
        assertEquals(R.drawable.repeat_48px, backgroundRes(a, R.id.imageButtonRepeat));
        // Repeat all keeps the same icon and marks it with the purple tint instead.
        assertEquals(a.getColor(R.color.purple_200), repeat.getBackgroundTintList().getDefaultColor());
        a.findViewById(R.id.imageButtonRewindForward).performClick();
        // Late Night Swing is song 7, the first entry of the list.
        assertEquals("Late Night Swing", text(a, R.id.name));

        // repeat one; next then switches it to repeat all and moves on
        repeat.performClick();
        assertEquals(R.drawable.repeat_one_48px, backgroundRes(a, R.id.imageButtonRepeat));
        // Song 7 is the current song, so moving on goes to song 8, Velvet Sky.
        a.findViewById(R.id.imageButtonRewindForward).performClick();
        assertEquals("Velvet Sky", text(a, R.id.name));
        assertEquals(R.drawable.repeat_48px, backgroundRes(a, R.id.imageButtonRepeat));
        assertEquals(a.getColor(R.color.purple_200), repeat.getBackgroundTintList().getDefaultColor());
        repeat.performClick();
        assertEquals(R.drawable.repeat_one_48px, backgroundRes(a, R.id.imageButtonRepeat));

        // After repeat one, the next tap turns repeat off, which shows as the white tint again.
        repeat.performClick();
        assertEquals(R.drawable.repeat_48px, backgroundRes(a, R.id.imageButtonRepeat));
        assertEquals(a.getColor(R.color.white), repeat.getBackgroundTintList().getDefaultColor());

        ImageButton shuffle = a.findViewById(R.id.imageButtonShuffle);
        shuffle.performClick();
        assertEquals(a.getColor(R.color.purple_200), shuffle.getBackgroundTintList().getDefaultColor());
        // With shuffle on and three songs, each of five taps on "next" must land on a different
        // song than the current one.
        for (int i = 0; i < 5; i++) {
            String before = text(a, R.id.name);
            a.findViewById(R.id.imageButtonRewindForward).performClick();
            assertNotEquals(before, text(a, R.id.name));
        }
        shuffle.performClick();
        assertEquals(a.getColor(R.color.white), shuffle.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void likeIsSeenOnReopeningAndKeepsTheLoadedSong() throws Exception {
        AppTestSupport.storeUserId(newUser());
        // Song 10 is opened without a list; a new user has not liked it, so the outline icon shows
        // first.
        SongDetailsActivity a = open(10);
        waitFor("the like state", () -> a.findViewById(R.id.imageButtonLike).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.favorite_48px, backgroundRes(a, R.id.imageButtonLike));
        a.findViewById(R.id.imageButtonLike).performClick();
        // The icon changes as soon as the button is tapped, without waiting for the server.
        assertEquals(R.drawable.favorite_48px_filled, backgroundRes(a, R.id.imageButtonLike));

        // A separate player for the same song must read the like back from the server.
        SongDetailsActivity b = open(10);
        waitFor("the like state", () -> b.findViewById(R.id.imageButtonLike).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.favorite_48px_filled, backgroundRes(b, R.id.imageButtonLike));
        // back in Home, the mini player shows the loaded song
        b.findViewById(R.id.toolbarBack).performClick();
        // The back button starts HomeActivity, and the test builds it from that intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        // The mini player shows song 10, the song still loaded in the player.
        assertEquals("Neon Dreams - Neon Harbor", ((TextView) home.findViewById(R.id.currentSongText)).getText().toString());

        // Unliking from b, then opening c, checks that the removal reaches the server too.
        b.findViewById(R.id.imageButtonLike).performClick();
        assertEquals(R.drawable.favorite_48px, backgroundRes(b, R.id.imageButtonLike));
        SongDetailsActivity c = open(10);
        waitFor("the like state", () -> c.findViewById(R.id.imageButtonLike).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.favorite_48px, backgroundRes(c, R.id.imageButtonLike));
    }

    @Test
    public void qrPageShowsTheSongNowPlaying() {
        SongDetailsActivity.playlist = songs(1, 2);
        SongDetailsActivity a = open(1);
        // The QR page must follow the song now playing (song 2), not the one the player was opened
        // with.
        a.findViewById(R.id.imageButtonRewindForward).performClick();
        a.findViewById(R.id.imgButtonMore).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_generate_qr).performClick();
        WebView web = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.webView);
        assertEquals(HOST + "php/qrTemporary.php?id=2", shadowOf(web).getLastLoadedUrl());
    }

    // --- steps

    static SongDetailsActivity open(int songId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongDetailsActivity.class);
        // The player reads the song id to load from the "songId" extra.
        intent.putExtra("songId", songId);
        SongDetailsActivity a = Robolectric.buildActivity(SongDetailsActivity.class, intent).setup().get();
        // The play/pause button turning visible is the sign that the song has loaded.
        waitFor("song " + songId + " to load", () -> a.findViewById(R.id.imageButtonPlayPause).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Lets Robolectric's media player run to the end of the current song. */
    static void playToTheEnd() {
        // For example, duration 61000 at position 1000 leaves 60000 ms; the extra 10 ms moves the
        // clock past the end.
        int left = SongDetailsActivity.mp.getDuration() - SongDetailsActivity.mp.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 10));
    }

    static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        // The touch lands in the vertical middle of the view, so only x decides the position.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, a tap rather than a
        // drag. Idling afterwards runs any work the view posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(SongDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int backgroundRes(SongDetailsActivity a, int id) {
        // Returns the resource id the background drawable was inflated from, so tests can tell
        // icons apart.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static DataSource dataSource() {
        return shadowOf(SongDetailsActivity.mp).getDataSource();
    }

    /** Songs as the server's lists give them, e.g. select_songs_by_album_id.php. */
    static ArrayList<Song> songs(int... ids) {
        ArrayList<Song> list = new ArrayList<>();
        for (int id : ids) {
            try {
                JSONObject jo = new JSONObject(post("select_song_by_id.php", "id", String.valueOf(id)));
                Song s = new Song();
                s.setId(jo.getInt("song_id"));
                s.setName(jo.getString("song_name"));
                s.setImgPath(HOST + "img/" + jo.getString("song_img"));
                // The path must end up as one of the URLs registered in setUp for the shadow
                // player to prepare the song.
                s.setPath(HOST + "raw/" + jo.getString("song_file"));
                s.setArtist(jo.getString("song_artist"));
                s.setListeners(jo.getInt("song_listeners"));
                list.add(s);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return list;
    }

    static int listeners(int songId) {
        try {
            // Reads the server's current count fresh on each call, so waitFor can poll it.
            return new JSONObject(post("select_song_by_id.php", "id", String.valueOf(songId))).getInt("song_listeners");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
