package com.example.muzickaaplikacija.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.BottomNavigationViewSelectionListener;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.fragments.DeviceMusicFragment;
import com.example.muzickaaplikacija.fragments.HomeFragment;
import com.example.muzickaaplikacija.fragments.LibraryFragment;
import com.example.muzickaaplikacija.fragments.LikeFragment;
import com.example.muzickaaplikacija.fragments.PlaylistFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

/**
 * The app's shell: toolbar with the drawer, the content frame for the fragments, the mini player
 * and the bottom bar. The players open it again with their extras when the user leaves them.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * The song shown in the mini player. songPositionInList is its row in the device list, or -1
     * for a server song (the device adapters highlight that row when it is not -1).
     */
    public static Song currentSong;
    public static int songPositionInList = -1;
    public static DrawerLayout drawerLayout;
    public static ActionBarDrawerToggle drawerToggle;

    public static final String SHARED_PREFS = "shared_prefs";
    public static final String ID_KEY = "id_key";
    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";
    public static final String FRAGMENT_TAG = "fragment_tag";
    public static final String FRAGMENT_ID_TO_PASS = "fragment_id_to_pass";
    /**
     * Extras sent by DeviceSongDetailsActivity; fragmentName 1 means the device music tab.
     */
    public static final String EXTRA_DEVICE_SONG_POSITION_INLIST = "extraSongPositionInList";
    public static final String EXTRA_FRAGMENT_NAME = "fragmentName";

    Toolbar toolbar;
    NavigationView navigationView;
    BottomNavigationView bottomNavigationView;
    LinearLayout minimizedSong;
    ImageButton imageButtonPlayPause;
    /**
     * True when the mini player holds a song from the phone, false for a song from the server.
     */
    boolean deviceSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView = findViewById(R.id.navView);
        NavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawer(GravityCompat.START);
                if (item.getItemId() == R.id.nav_logout) {
                    signOut();
                }
                return true;
            }
        };
        navigationView.setNavigationItemSelectedListener(navigationListener);

        minimizedSong = findViewById(R.id.minimizedSong);
        imageButtonPlayPause = findViewById(R.id.imageButtonPlayPause);
        bottomNavigationView = findViewById(R.id.bottom_navigatin_view);

        Fragment fragment = readPlayerExtras(getIntent().getExtras());

        // The bar starts on Home, where HomeFragment leaves the listener alone, so it is installed
        // here. The device tab is selected before that, so the selection opens no second fragment.
        if (fragment instanceof DeviceMusicFragment) {
            bottomNavigationView.setSelectedItemId(R.id.navbottom_device_music);
        }
        BottomNavigationViewSelectionListener listener = new BottomNavigationViewSelectionListener(this, bottomNavigationView);
        listener.setBottomNavViewListener();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commit();
        }
    }

    /**
     * Reads what a player sent when the user left it: sets the current song, shows the mini
     * player and returns the screen to open. Without player extras this is Home.
     */
    private Fragment readPlayerExtras(Bundle extras) {
        if (extras == null) {
            return new HomeFragment();
        }
        if (extras.containsKey(SongDetailsActivity.EXTRA_SONGID)) {
            // SongDetailsActivity keeps the song it played in its static field.
            if (SongDetailsActivity.song != null) {
                currentSong = SongDetailsActivity.song;
                songPositionInList = -1;
                deviceSong = false;
                showMinimizedSong();
            }
        } else if (extras.get(DeviceSongDetailsActivity.EXTRA_SONGPATH) != null) {
            Song song = new Song();
            song.setName(extras.getString(DeviceSongDetailsActivity.EXTRA_SONGNAME));
            song.setPath(extras.getString(DeviceSongDetailsActivity.EXTRA_SONGPATH));
            songPositionInList = extras.getInt(EXTRA_DEVICE_SONG_POSITION_INLIST, -1);
            song.setId(songPositionInList);
            currentSong = song;
            deviceSong = true;
            showMinimizedSong();
        }

        if (extras.getInt(EXTRA_FRAGMENT_NAME, 0) == 1) {
            return new DeviceMusicFragment();
        }
        if (!extras.containsKey(SongDetailsActivity.EXTRA_SONGID)) {
            return new HomeFragment();
        }
        // Back from the server player: the screen the user left, as the fragments saved it.
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS_FRAGMENT, Context.MODE_PRIVATE);
        String fragmentTag = sharedPreferences.getString(FRAGMENT_TAG, "home");
        if (fragmentTag.equals("library")) {
            return new LibraryFragment();
        } else if (fragmentTag.equals("like")) {
            return new LikeFragment();
        } else if (fragmentTag.equals("playlist")) {
            Bundle bundle = new Bundle();
            bundle.putString("playlistId", String.valueOf(sharedPreferences.getInt(FRAGMENT_ID_TO_PASS, 0)));
            Fragment playlistFragment = new PlaylistFragment();
            playlistFragment.setArguments(bundle);
            return playlistFragment;
        }
        return new HomeFragment();
    }

    /**
     * Shows currentSong in the mini player. Play/pause works on the shared player; maximize opens
     * the player the song came from, which carries on with that player.
     */
    private void showMinimizedSong() {
        minimizedSong.setVisibility(View.VISIBLE);
        ImageView currentSongImage = findViewById(R.id.currentSongImage);
        TextView currentSongText = findViewById(R.id.currentSongText);
        if (deviceSong) {
            currentSongImage.setImageResource(R.drawable.music_icon);
            currentSongText.setText(currentSong.getName());
        } else {
            Picasso.get().load(currentSong.getImgPath()).into(currentSongImage);
            currentSongText.setText(currentSong.getName() + " - " + currentSong.getArtist());
        }
        currentSongText.setSelected(true);
        setPlayPauseIcon();

        View.OnClickListener playPauseListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SongDetailsActivity.mp.isPlaying()) {
                    SongDetailsActivity.mp.pause();
                } else {
                    SongDetailsActivity.mp.start();
                }
                setPlayPauseIcon();
            }
        };
        imageButtonPlayPause.setOnClickListener(playPauseListener);

        View.OnClickListener maximizeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (deviceSong) {
                    intent = new Intent(HomeActivity.this, DeviceSongDetailsActivity.class);
                    intent.putExtra(DeviceSongDetailsActivity.EXTRA_SONGNAME, currentSong.getName());
                    intent.putExtra(DeviceSongDetailsActivity.EXTRA_SONGPATH, currentSong.getPath());
                    intent.putExtra(DeviceSongDetailsActivity.EXTRA_SONG_POSITION_INLIST, songPositionInList);
                    intent.putExtra(DeviceSongDetailsActivity.EXTRA_CURRENTSONG_STATE, SongDetailsActivity.mp.isPlaying());
                    intent.putExtra(DeviceSongDetailsActivity.EXTRA_CURRENT_SONG_POSITION, SongDetailsActivity.mp.getCurrentPosition());
                } else {
                    intent = new Intent(HomeActivity.this, SongDetailsActivity.class);
                    intent.putExtra(SongDetailsActivity.EXTRA_SONGID, currentSong.getId());
                    intent.putExtra(SongDetailsActivity.EXTRA_CURRENTSONG_STATE, SongDetailsActivity.mp.isPlaying());
                    intent.putExtra(SongDetailsActivity.EXTRA_CURRENT_SONG_POSITION, SongDetailsActivity.mp.getCurrentPosition());
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
            }
        };
        findViewById(R.id.imageButtonMaximize).setOnClickListener(maximizeListener);
    }

    private void setPlayPauseIcon() {
        if (SongDetailsActivity.mp.isPlaying()) {
            imageButtonPlayPause.setBackgroundResource(R.drawable.pause_circle_48px);
        } else {
            imageButtonPlayPause.setBackgroundResource(R.drawable.play_circle_48px);
        }
    }

    /**
     * Forgets the signed-in user and the saved screen, and opens sign-in as a new task.
     */
    private void signOut() {
        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.remove(ID_KEY);
        editor.apply();
        getSharedPreferences(SHARED_PREFS_FRAGMENT, Context.MODE_PRIVATE).edit().clear().apply();
        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a no-internet notice when the device has no active network; nothing otherwise.
     */
    public void checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            TextView notice = new TextView(this);
            notice.setText("No internet connection");
            notice.setGravity(Gravity.CENTER_VERTICAL);
            notice.setCompoundDrawablePadding(16);
            notice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_internet_48px, 0, 0, 0);
            Toast toast = new Toast(getApplicationContext());
            toast.setView(notice);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Back closes the drawer, then goes back through the fragments (forgetting the saved screen,
     * as the playlist toolbar does); on the first screen the app goes to the background, since
     * the players stack a new HomeActivity on the old ones.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            getSharedPreferences(SHARED_PREFS_FRAGMENT, Context.MODE_PRIVATE).edit().clear().apply();
        } else {
            moveTaskToBack(true);
        }
    }
}
