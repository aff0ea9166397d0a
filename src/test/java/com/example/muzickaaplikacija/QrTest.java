/*
 * Robolectric tests of QR codes. The player's menu opens a QR page for the current song, and
 * Search's QR button sends a SCAN intent to an external scanner app and acts on the text it
 * returns. setUp registers a one-minute media file for each seed song, clears the static playlist
 * and current song, and stores user 1. It also makes unresolved activity starts fail and registers
 * a scanner that answers the SCAN action, so the scan intent can be started. A scanned song id
 * opens that song in the player; other text only shows a toast.
 */
package com.example.muzickaaplikacija;

import static com.example.muzickaaplikacija.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The player's QR page of a song, and Search's QR button reading one through the scanner app. */
@RunWith(RobolectricTestRunner.class)
public class QrTest {
    static final String HOST = "https://music-host.example/muzickaAplikacija/";
    /**
     * The action string that the app's scan intent must carry and that the fake scanner is
     * registered for.
     */
    static final String SCAN = "com.google.zxing.client.android.SCAN";

    @Before
    public void setUp() {
        AppTestSupport.startPicasso();
        for (int id = 1; id <= 12; id++) { // the audio device: every seed song can be prepared
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOST + "raw/song" + id + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        SongDetailsActivity.playlist = null;
        HomeActivity.currentSong = null;
        AppTestSupport.storeUserId(1);
        // the scanner app on the device: activities must resolve, and the SCAN action does
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(SCAN), scanner);
    }

    @Test
    public void playerMenuShowsTheQrPageOfTheSong() {
        SongDetailsActivity player = openPlayer(new Intent(RuntimeEnvironment.getApplication(), SongDetailsActivity.class).putExtra("songId", 7));
        player.findViewById(R.id.imgButtonMore).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_generate_qr).performClick();
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WebView web = qr.getContentView().findViewById(R.id.webView);
        // The QR page loads the server's QR script with the song's id, here 7.
        assertEquals(HOST + "php/qrTemporary.php?id=7", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void scannedSongIdOpensThatSongInThePlayer() {
        HomeActivity home = openSearchTab();
        // The text "8" stands for a scanned song id.
        Intent scan = scanResult(home, "8");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SongDetailsActivity.class.getName(), opened.getComponent().getClassName());
        SongDetailsActivity player = openPlayer(opened);
        // Song 8 is Velvet Sky.
        assertEquals("Velvet Sky", ((TextView) player.findViewById(R.id.name)).getText().toString());
        assertEquals(SCAN, scan.getAction());
    }

    @Test
    public void scannedTextThatIsNoSongIdShowsAMessage() {
        HomeActivity home = openSearchTab();
        scanResult(home, "https://example.com/not-a-song");
        // Drains every started intent; each must be the scan request, so no player was started.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals(SCAN, started.getAction()); // only the scanner was started, not the player
        }
        assertEquals("This QR code is not a song", ShadowToast.getTextOfLatestToast());
    }

    // --- steps

    static HomeActivity openSearchTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigatin_view)).setSelectedItemId(R.id.navbottom_search);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps btn_qr and lets the scanner app answer with that text; returns the intent the app sent to it. */
    static Intent scanResult(HomeActivity home, String text) {
        home.findViewById(R.id.btn_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scan is started for a result; its request is taken from the shadow so the answer can
        // be sent back to it.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // Sends RESULT_OK with the text under the "SCAN_RESULT" extra to the activity's result
        // handling, and idling runs what follows from it.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        shadowOf(Looper.getMainLooper()).idle();
        return asked.intent;
    }

    static SongDetailsActivity openPlayer(Intent intent) {
        SongDetailsActivity player = Robolectric.buildActivity(SongDetailsActivity.class, intent).setup().get();
        // The menu button turning visible marks the song as loaded.
        waitFor("the song to load", () -> player.findViewById(R.id.imgButtonMore).getVisibility() == View.VISIBLE);
        return player;
    }
}
