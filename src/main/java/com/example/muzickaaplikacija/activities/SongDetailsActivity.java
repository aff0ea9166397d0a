/*
 * Plays one song on a full-screen player: onCreate reads the song id from the intent,
 * getSongDetails fetches the song over a Volley POST, and the VolleyCallBack then builds all views
 * and listeners. The static MediaPlayer mp, the static song and the static playlist hold the
 * shared playback state. Play/pause, seeking, forward, back and automatic advance change that
 * state through startStopSong and a CountDownTimer that refreshes the remaining-time label and
 * slider each second. Repeat and shuffle modes live in shared preferences and are re-read on every
 * use. generateColors tints the screen from the cover art, and back navigation hands the playback
 * state to HomeActivity.
 */
package com.example.muzickaaplikacija.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.adapters.CustomAddOneToPlaylistAdapter;
import com.example.muzickaaplikacija.classes.Playlist;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.insert_database.AddListeningSender;
import com.example.muzickaaplikacija.insert_database.LikeSender;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongDetailsActivity extends AppCompatActivity {
    /**
     * Intent keys read in onCreate and written again by onBackPressed and the toolbar back button
     * when handing over to HomeActivity, so both screens must use these same strings.
     */
    public static final String EXTRA_SONGID = "songId";
    public static final String EXTRA_CURRENTSONG_STATE = "state";
    public static final String EXTRA_CURRENT_SONG_POSITION = "position";
    /**
     * SHARED_PREFS and SHARED_PREFS_REPEAT_SHUFFLE hold the same file name, so the logged-in user
     * id under ID_KEY and the repeat and shuffle settings are all read from and written to one
     * preferences file.
     */
    public static final String SHARED_PREFS="shared_prefs";
    public static final String ID_KEY="id_key";
    public static final String SHARED_PREFS_REPEAT_SHUFFLE="shared_prefs";
    /**
     * Shuffle is stored as the string "true" or "false"; a missing value reads as false, because
     * Boolean.parseBoolean(null) returns false instead of throwing.
     */
    public static final String SHUFFLE="shuffle";
    /**
     * Repeat is stored as the string "0", "1" or "2": 0 is off, 1 wraps around the playlist at
     * either end, 2 replays the current song when it completes. A missing or unparsable value is
     * treated as 0 everywhere it is read.
     */
    public static final String REPEAT="repeat";
    /**
     * One static player created with the class, so playback outlives this screen being left and
     * reopened; onCreate only resets and reloads it when no position extra is passed in.
     */
    public static MediaPlayer mp = new MediaPlayer();
    ImageView photo;
    TextView name;
    TextView durationTextView;
    TextView fullDurationTextView;
    Toolbar toolbar;
    TextView toolbarTitle;
    /**
     * Static song now shown; it is replaced by getSongDetails and by every forward, back or
     * completion step, and the QR and playlist popups read it at the moment they are used.
     */
    public static Song song;
    Animation animSlidInRight;
    Animation animSlidInLeft;
    ListView listPlaylists;
    CardView cardView;
    BaseAdapter adapterPlaylist;
    int songId;
    /**
     * Index of the current song in playlist, found by scanning for its id before each step; if the
     * scan finds nothing, the previous value is kept. Starting at -2, a forward step without a
     * match gives -1, so playlist.get throws and the wrap-around branch in the catch runs.
     */
    int playlistSongIndex=-2;
    /**
     * Last paused, seeked or rewound position in milliseconds.
     */
    int position=0;
    /**
     * Boxed and null until getLike answers; the like button is hidden by getUserLike until that
     * answer arrives, so the like listener can only be tapped once this holds a value.
     */
    Boolean liked;
    /**
     * Drives the remaining-time label and the slider once a second while playing; it is cancelled
     * on pause and replaced whenever playback starts, resumes or is seeked.
     */
    CountDownTimer timer;
    /**
     * Static queue used for forward, back and automatic advance; when it is null, completion only
     * rewinds the current song and forward or back change nothing.
     */
    public static ArrayList<Song> playlist;
    /**
     * Assigned inside onCreate's callback; every listener below re-reads repeat and shuffle from
     * it on each click and completion rather than caching the modes.
     */
    SharedPreferences sharedpreferencesRepeatShuffle;
    /**
     * One queue serves every request of this screen; it is stopped when the screen is destroyed.
     */
    RequestQueue queue;


    /**
     * Only the request queue is built right away; every view lookup, listener and playback
     * decision waits for getSongDetails to answer, so until then the controls stay as the layout
     * defines them. A missing song id extra makes the unboxing cast throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_details);
        queue = Volley.newRequestQueue(this);
        Intent intent=getIntent();
        Bundle extras=intent.getExtras();
        songId=(int)extras.get(EXTRA_SONGID);

        // Volley delivers responses on the main thread, so the callback below can touch views
        // directly.
        getSongDetails(String.valueOf(songId), new VolleyCallBack() {
            @Override
            public void onSuccess(Song result) {
                song=result;
                toolbar=findViewById(R.id.toolbar);
                toolbarTitle=findViewById(R.id.toolbarTitle);
                // loadToolbar reads song.getArtist(), so it must run after song is assigned above.
                loadToolbar();
                name=findViewById(R.id.name);
                cardView=findViewById(R.id.cardView);
                photo=findViewById(R.id.photo);
                // Both animations are loaded before loadSongData, which starts them on the title
                // and the cover card.
                animSlidInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                animSlidInRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                loadSongData();
                ImageButton imgButton = findViewById(R.id.imageButtonPlayPause);
                ImageButton imgButtonBack = findViewById(R.id.imageButtonRewindBack);
                ImageButton imgButtonForward = findViewById(R.id.imageButtonRewindForward);
                ImageButton imgButtonLike=findViewById(R.id.imageButtonLike);
                ImageButton imgButtonRepeat=findViewById(R.id.imageButtonRepeat);
                ImageButton imgButtonShuffle=findViewById(R.id.imageButtonShuffle);

                // The transport controls and the slider become visible only now that the song is
                // known.
                imgButton.setVisibility(View.VISIBLE);
                imgButtonBack.setVisibility(View.VISIBLE);
                imgButtonForward.setVisibility(View.VISIBLE);
                imgButtonRepeat.setVisibility(View.VISIBLE);
                imgButtonShuffle.setVisibility(View.VISIBLE);

                Slider slider = findViewById(R.id.slider);
                slider.setVisibility(View.VISIBLE);

                // Hides the like button until the server says whether the stored user liked this
                // song.
                getUserLike(song.getId(), imgButtonLike);

                // A position extra that parses means the player is left as it is, still holding
                // this song; without it String.valueOf(null) yields "null", parseInt throws, and
                // the catch loads the song's path into the reset player.
                try {
                    Integer.parseInt(String.valueOf(extras.get(EXTRA_CURRENT_SONG_POSITION)));
                }
                catch (Exception e){
                    // reset comes before setDataSource because a player that already holds a
                    // source will not accept a new one; prepare is synchronous, so getDuration
                    // below already returns the track length.
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        if (SongDetailsActivity.mp != null) {
                            SongDetailsActivity.mp.reset();
                        }
                        SongDetailsActivity.mp.setDataSource(song.getPath());
                        SongDetailsActivity.mp.prepare();
                    } catch (final IOException ex) {
                        Log.e("MYAPp", "Catch", ex);
                    }
                }

                // The slider range is the track length in milliseconds, so slider values map
                // directly to seekTo positions.
                slider.setValueTo(mp.getDuration());
                slider.addOnSliderTouchListener(touchListener);

                // Formats milliseconds as mm:ss; % 3600 drops whole hours, e.g. 245000 ms gives
                // 245 s, 04:05, and 3725000 ms gives 3725 s, 125 s after the hour, 02:05.
                int seconds = (mp.getDuration() / 1000) % 60;
                int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                String songDuration= String.format("%02d:%02d", minutes, seconds);
                fullDurationTextView=findViewById(R.id.fullDuration);
                fullDurationTextView.setText(songDuration);
                durationTextView=findViewById(R.id.duration);
                // Both labels start at the full length; the countdown timer then rewrites
                // durationTextView with the time left.
                durationTextView.setText(songDuration);
                // The state extra chooses how to start: true continues the display of a song
                // already playing, false shows it paused at its current place, and a missing extra
                // fails the unboxing in if(state), so the outer catch starts playback through
                // startStopSong.
                try{
                    Boolean state= (Boolean) extras.get(EXTRA_CURRENTSONG_STATE);
                    if(state){
                        try {
                            // Playback is already running, so only a timer for the remaining time
                            // is started, e.g. duration 200000 ms at position 50000 ms gives a
                            // 150000 ms countdown whose first label reads about 02:30.
                            imgButton.setBackgroundResource(R.drawable.pause_circle_48px);
                            float timerCurrentValue=mp.getCurrentPosition();
                            timer=new CountDownTimer((long)(mp.getDuration()-timerCurrentValue), 1000) {
                                public void onTick(long millisUntilFinished) {
                                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                                    int minutes = (int)((millisUntilFinished / 1000) % 3600) / 60;
                                    String songDuration= String.format("%02d:%02d", minutes, seconds);
                                    durationTextView.setText(songDuration);
                                    slider.setValue(mp.getCurrentPosition());
                                }
                                public void onFinish() {
                                    int seconds = (mp.getDuration() / 1000) % 60;
                                    int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                                    String songDuration= String.format("%02d:%02d", minutes, seconds);
                                    durationTextView.setText(songDuration);
                                }
                            }.start();
                        }
                        catch (Exception e){
                            // Any failure while rebuilding the running display falls back to
                            // toggling playback through startStopSong.
                            startStopSong(imgButton, slider);
                        }

                    }
                    else{
                        try {
                            // Paused: the label shows the time left, e.g. 200000 − 50000 = 150000
                            // ms, 150 s, 02:30, and the slider moves to the current position.
                            imgButton.setBackgroundResource(R.drawable.play_circle_48px);
                            float remainingTime=mp.getDuration()-mp.getCurrentPosition();
                            seconds = (int)(remainingTime / 1000) % 60 ;
                            minutes = (int)((remainingTime / 1000) % 3600) / 60;
                            String pozicijaPrava= String.format("%02d:%02d", minutes, seconds);
                            slider.setValue(mp.getCurrentPosition());
                            durationTextView.setText(pozicijaPrava);
                        }
                        catch (Exception e){
                            startStopSong(imgButton, slider);
                        }
                    }
                }
                catch (Exception e){
                    startStopSong(imgButton, slider);
                }

                // Play/pause goes through startStopSong, which also owns creating and cancelling
                // the timer.
                View.OnClickListener listenerStart=new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startStopSong(imgButton, slider);
                    }
                };
                imgButton.setOnClickListener(listenerStart);

                View.OnClickListener listenerLike = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user id string from preferences must parse; with no stored id
                        // parseInt(null) throws, and the catch leaves the heart and liked as they
                        // were before the tap.
                        SharedPreferences sharedpreferences=getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
                        if(!liked){
                            try {
                                Integer userId=Integer.parseInt(sharedpreferences.getString(ID_KEY, null));
                                // The icon and liked flip as soon as the sender is started,
                                // without waiting for the server's answer.
                                LikeSender s = new LikeSender(SongDetailsActivity.this,"https://music-host.example/muzickaAplikacija/android/insert_song_into_user_song.php", String.valueOf(song.getId()), String.valueOf(userId));
                                s.execute();
                                imgButtonLike.setBackgroundResource(R.drawable.favorite_48px_filled);
                                liked=true;
                            }
                            catch (Exception e){
                                imgButtonLike.setBackgroundResource(R.drawable.favorite_48px);
                                liked=false;
                            }
                        }
                        else{
                            try {
                                Integer userId=Integer.parseInt(sharedpreferences.getString(ID_KEY, null));
                                // Unliking calls the delete script with the same song and user
                                // ids.
                                LikeSender s = new LikeSender(SongDetailsActivity.this,"https://music-host.example/muzickaAplikacija/android/delete_song_from_user_song.php", String.valueOf(song.getId()), String.valueOf(userId));
                                s.execute();
                                imgButtonLike.setBackgroundResource(R.drawable.favorite_48px);
                                liked=false;
                            }
                            catch (Exception e){
                                imgButtonLike.setBackgroundResource(R.drawable.favorite_48px_filled);
                                liked=true;
                            }
                        }
                    }
                };

                imgButtonLike.setOnClickListener(listenerLike);

                sharedpreferencesRepeatShuffle=getSharedPreferences(SHARED_PREFS_REPEAT_SHUFFLE, Context.MODE_PRIVATE);

                // The 0 default covers a missing key: getString returns null and parseInt(null)
                // throws into the catch.
                Integer repeat=0;
                try{
                    repeat=Integer.parseInt(sharedpreferencesRepeatShuffle.getString(REPEAT, null));
                }
                catch (Exception e){
                    repeat=0;
                }

                // Initial repeat display: 0 is the white repeat icon, 1 the purple repeat icon, 2
                // the repeat-one icon with whatever tint the button already carries.
                if(repeat==0){
                    imgButtonRepeat.setBackgroundResource(R.drawable.repeat_48px);
                    imgButtonRepeat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                }
                else if(repeat==1){
                    imgButtonRepeat.setBackgroundResource(R.drawable.repeat_48px);
                    imgButtonRepeat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.purple_200)));
                }
                else if(repeat==2){
                    imgButtonRepeat.setBackgroundResource(R.drawable.repeat_one_48px);
                }
                // Each tap reads the stored mode, advances it through the cycle 0 → 1 → 2 → 0,
                // updates the icon to the new mode and stores it; apply writes to disk later, but
                // reads in this process see the new value at once.
                View.OnClickListener listenerRepeat = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer repeat=0;
                        try{
                            repeat=Integer.parseInt(sharedpreferencesRepeatShuffle.getString(REPEAT, null));
                        }
                        catch (Exception e){
                            repeat=0;
                        }

                        if(repeat==0){
                            imgButtonRepeat.setBackgroundResource(R.drawable.repeat_48px);
                            imgButtonRepeat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.purple_200)));
                            repeat=1;
                        }
                        else if(repeat==1){
                            imgButtonRepeat.setBackgroundResource(R.drawable.repeat_one_48px);
                            repeat=2;
                        }
                        else if(repeat==2){
                            imgButtonRepeat.setBackgroundResource(R.drawable.repeat_48px);
                            imgButtonRepeat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            repeat=0;
                        }

                        SharedPreferences.Editor editor = sharedpreferencesRepeatShuffle.edit();
                        editor.putString(REPEAT, String.valueOf(repeat));
                        editor.apply();
                    }
                };

                imgButtonRepeat.setOnClickListener(listenerRepeat);

                // parseBoolean never throws, so the catch only matters if getString fails, for
                // example when the key holds a non-string value.
                Boolean shuffle=false;
                try{
                    shuffle=Boolean.parseBoolean(sharedpreferencesRepeatShuffle.getString(SHUFFLE, null));
                }
                catch (Exception e){
                    shuffle=false;
                    Log.e("MYAPP", "CATCH", e);
                }
                if(!shuffle){
                    imgButtonShuffle.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                }
                else{
                    imgButtonShuffle.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.purple_200)));
                }

                // Toggles the stored flag and the tint: purple when shuffle is on, white when it
                // is off.
                View.OnClickListener listenerShuffle = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Boolean shuffle=false;
                        try{
                            shuffle=Boolean.parseBoolean(sharedpreferencesRepeatShuffle.getString(SHUFFLE, null));
                        }
                        catch (Exception e){
                            shuffle=false;
                        }

                        if(!shuffle){
                            imgButtonShuffle.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.purple_200)));
                            shuffle=true;
                        }
                        else{
                            imgButtonShuffle.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            shuffle=false;
                        }

                        SharedPreferences.Editor editor = sharedpreferencesRepeatShuffle.edit();
                        editor.putString(SHUFFLE, String.valueOf(shuffle));
                        editor.apply();
                    }
                };

                imgButtonShuffle.setOnClickListener(listenerShuffle);



                // Runs when the player reaches the end of the track; it first reports one listen,
                // then chooses what plays next from the stored repeat and shuffle modes.
                MediaPlayer.OnCompletionListener onCompletionListener=new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        //DODAVANJE SLUSANJA
                        addListening(String.valueOf(song.getId()));
                        if (mp.isPlaying()){
                            mp.stop();
                        }

                        // Modes are read fresh here, so a change made while the song was playing
                        // takes effect at this completion.
                        Integer repeat=0;
                        try{
                            repeat=Integer.parseInt(sharedpreferencesRepeatShuffle.getString(REPEAT, null));
                        }
                        catch (Exception e){
                            repeat=0;
                        }

                        Boolean shuffle=false;
                        try{
                            shuffle=Boolean.parseBoolean(sharedpreferencesRepeatShuffle.getString(SHUFFLE, null));
                        }
                        catch (Exception e){
                            shuffle=false;
                        }

                        // Repeat-one: rewind to 0 and play again; the play icon is set first, and
                        // startStopSong then sees an idle player, starts it and switches the icon
                        // to pause.
                        if(repeat==2){
                            position=0;
                            mp.seekTo(position);
                            imgButton.setBackgroundResource(R.drawable.play_circle_48px);
                            slider.setValue(position);
                            startStopSong(imgButton, slider);
                        }
                        else{
                            // The scan keeps the last match, so a song listed twice resolves to
                            // its later index.
                            if(playlist!=null){
                                for(int i=0; i<playlist.size(); i++){
                                    if(playlist.get(i).getId()==song.getId()){
                                        playlistSongIndex=i;
                                    }
                                }
                                try {
                                    // Shuffle with more than one song picks a different random
                                    // index through randomize, e.g. five songs give 0..4 excluding
                                    // the current one; with one song it steps forward as in normal
                                    // order, which runs off the end into the catch.
                                    if(shuffle){
                                        int min=0;
                                        int max=-1;
                                        if(playlist.size()>1){
                                            max=playlist.size()-1;
                                            playlistSongIndex=randomize(min, max, playlistSongIndex);
                                        }
                                        else{
                                            playlistSongIndex++;
                                        }
                                    }
                                    else{
                                        playlistSongIndex++;
                                    }

                                    // playlist.get throws IndexOutOfBoundsException when the step
                                    // passes either end, e.g. index 2 of a 3-song list steps to 3;
                                    // that exception, not a size check, is what sends control to
                                    // the catch below.
                                    song=playlist.get(playlistSongIndex);
                                    // The old countdown is cancelled before the new source loads,
                                    // so it stops writing the previous track's time into the label
                                    // and slider.
                                    if(timer != null){
                                        timer.cancel();
                                    }

                                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    try {
                                        if (SongDetailsActivity.mp != null) {
                                            SongDetailsActivity.mp.reset();
                                        }
                                        SongDetailsActivity.mp.setDataSource(song.getPath());
                                        SongDetailsActivity.mp.prepare();
                                    } catch (final IOException ex) {
                                        Log.e("MYAPp", "Catch", ex);
                                    }

                                    // Range first, then value, so the new position always lies
                                    // inside the new track's bounds.
                                    slider.setValueTo(mp.getDuration());
                                    slider.setValue(mp.getCurrentPosition());

                                    // Cover, title and artist are swapped and slide in from the
                                    // left, which marks a forward move.
                                    Picasso.get().load(song.getImgPath()).into(photo);
                                    photo.startAnimation(animSlidInLeft);

                                    int seconds = (mp.getDuration() / 1000) % 60;
                                    int minutes = (mp.getDuration() / 1000) % 3600 / 60;

                                    String songDuration= String.format("%02d:%02d", minutes, seconds);
                                    fullDurationTextView=findViewById(R.id.fullDuration);
                                    fullDurationTextView.setText(songDuration);
                                    name.setText(song.getName());
                                    name.startAnimation(animSlidInLeft);
                                    toolbarTitle.setText(song.getArtist());
                                    toolbarTitle.startAnimation(animSlidInLeft);
                                    // startStopSong sees the freshly prepared, idle player and
                                    // starts it with a new timer sized from the slider value just
                                    // set.
                                    startStopSong(imgButton, slider);
                                    // Recolours the screen from the new cover; song has already
                                    // been switched, so generateColors loads the new image.
                                    generateColors(imgButton, imgButtonForward, imgButtonBack, name, toolbarTitle, slider);

                                    //DOBAVLJANJE DA LI JE PESMA LAJKOVANA
                                    getUserLike(song.getId(), imgButtonLike);

                                    // Registers this same listener on the player again, so the
                                    // next completion runs this logic once more.
                                    mp.setOnCompletionListener(this::onCompletion);
                                }
                                catch (Exception e){
                                    // Reached when the next index is out of range; because the
                                    // exception came from playlist.get, the player still holds the
                                    // finished song. Repeat-all restarts the playlist at its first
                                    // song; otherwise that song is rewound and left with the play
                                    // icon.
                                    if(repeat==1){
                                        song=playlist.get(0);
                                        if(timer != null){
                                            timer.cancel();
                                        }
                                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                        try {
                                            if (SongDetailsActivity.mp != null) {
                                                SongDetailsActivity.mp.reset();
                                            }
                                            SongDetailsActivity.mp.setDataSource(song.getPath());
                                            SongDetailsActivity.mp.prepare();
                                        } catch (final IOException ex) {
                                            Log.e("MYAPp", "Catch", ex);
                                        }
                                        slider.setValueTo(mp.getDuration());
                                        slider.setValue(mp.getCurrentPosition());
                                        Picasso.get().load(song.getImgPath()).into(photo);
                                        photo.startAnimation(animSlidInLeft);
                                        int seconds = (mp.getDuration() / 1000) % 60;
                                        int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                                        String songDuration= String.format("%02d:%02d", minutes, seconds);
                                        fullDurationTextView=findViewById(R.id.fullDuration);
                                        fullDurationTextView.setText(songDuration);
                                        name.setText(song.getName());
                                        name.startAnimation(animSlidInLeft);
                                        toolbarTitle.setText(song.getArtist());
                                        toolbarTitle.startAnimation(animSlidInLeft);
                                        startStopSong(imgButton, slider);
                                        generateColors(imgButton, imgButtonForward, imgButtonBack, name, toolbarTitle, slider);

                                        //DOBAVLJANJE DA LI JE PESMA LAJKOVANA
                                        getUserLike(song.getId(), imgButtonLike);

                                        mp.setOnCompletionListener(this::onCompletion);
                                    }
                                    else{
                                        position=0;
                                        mp.seekTo(position);
                                        imgButton.setBackgroundResource(R.drawable.play_circle_48px);
                                        slider.setValue(position);
                                    }
                                }
                            }
                            else{
                                // Without a playlist the finished song is simply rewound to the
                                // start and left paused.
                                position=0;
                                mp.seekTo(position);
                                imgButton.setBackgroundResource(R.drawable.play_circle_48px);
                                slider.setValue(position);
                            }
                        }
                    }
                };
                mp.setOnCompletionListener(onCompletionListener);
                // Forward button: unlike completion it leaves repeat-one mode, turning it into
                // repeat-all and storing that, so a skip moves on instead of replaying; it then
                // picks the next index the same way completion does.
                View.OnClickListener listenerForward = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer repeat=0;
                        try{
                            repeat=Integer.parseInt(sharedpreferencesRepeatShuffle.getString(REPEAT, null));
                        }
                        catch (Exception e){
                            repeat=0;
                        }

                        Boolean shuffle=false;
                        try{
                            shuffle=Boolean.parseBoolean(sharedpreferencesRepeatShuffle.getString(SHUFFLE, null));
                        }
                        catch (Exception e){
                            shuffle=false;
                        }

                        if(repeat==2){
                            imgButtonRepeat.setBackgroundResource(R.drawable.repeat_48px);
                            imgButtonRepeat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.purple_200)));
                            repeat=1;
                            SharedPreferences.Editor editor = sharedpreferencesRepeatShuffle.edit();
                            editor.putString(REPEAT, String.valueOf(repeat));
                            editor.apply();
                        }

                        if(playlist!=null){
                            for(int i=0; i<playlist.size(); i++){
                                if(playlist.get(i).getId()==song.getId()){
                                    playlistSongIndex=i;
                                }
                            }
                            try {
                                if(shuffle){
                                    int min=0;
                                    int max=-1;
                                    if(playlist.size()>1){
                                        max=playlist.size()-1;
                                        playlistSongIndex=randomize(min, max, playlistSongIndex);
                                    }
                                    else{
                                        playlistSongIndex++;
                                    }
                                }
                                else{
                                    playlistSongIndex++;
                                }
                                song=playlist.get(playlistSongIndex);

                                // The current track is stopped before the reload, since the user
                                // may skip while it plays.
                                if (mp.isPlaying()){
                                    mp.stop();
                                }

                                if(timer != null){
                                    timer.cancel();
                                }

                                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                try {
                                    if (SongDetailsActivity.mp != null) {
                                        SongDetailsActivity.mp.reset();
                                    }
                                    SongDetailsActivity.mp.setDataSource(song.getPath());
                                    SongDetailsActivity.mp.prepare();
                                } catch (final IOException ex) {
                                    Log.e("MYAPp", "Catch", ex);
                                }

                                slider.setValueTo(mp.getDuration());
                                slider.setValue(mp.getCurrentPosition());
                                Picasso.get().load(song.getImgPath()).into(photo);
                                photo.startAnimation(animSlidInLeft);
                                int seconds = (mp.getDuration() / 1000) % 60;
                                int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                                String songDuration= String.format("%02d:%02d", minutes, seconds);
                                fullDurationTextView=findViewById(R.id.fullDuration);
                                fullDurationTextView.setText(songDuration);
                                name.setText(song.getName());
                                name.startAnimation(animSlidInLeft);
                                toolbarTitle.setText(song.getArtist());
                                toolbarTitle.startAnimation(animSlidInLeft);
                                startStopSong(imgButton, slider);
                                generateColors(imgButton, imgButtonForward, imgButtonBack, name, toolbarTitle, slider);

                                //DOBAVLJANJE DA LI JE PESMA LAJKOVANA
                                getUserLike(song.getId(), imgButtonLike);

                                // Attaches the shared completion listener to the player again
                                // after the source change.
                                mp.setOnCompletionListener(onCompletionListener);
                            }
                            catch (Exception e){
                                // Past the end with repeat-all the playlist starts over at index
                                // 0; with repeat off this catch does nothing, and the current song
                                // keeps playing or stays paused as before.
                                if(repeat==1){
                                    song=playlist.get(0);

                                    if(timer != null){
                                        timer.cancel();
                                    }

                                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    try {
                                        if (SongDetailsActivity.mp != null) {
                                            SongDetailsActivity.mp.reset();
                                        }
                                        SongDetailsActivity.mp.setDataSource(song.getPath());
                                        SongDetailsActivity.mp.prepare();
                                    } catch (final IOException ex) {
                                        Log.e("MYAPp", "Catch", ex);
                                    }

                                    slider.setValueTo(mp.getDuration());
                                    slider.setValue(mp.getCurrentPosition());
                                    Picasso.get().load(song.getImgPath()).into(photo);
                                    photo.startAnimation(animSlidInLeft);
                                    int seconds = (mp.getDuration() / 1000) % 60;
                                    int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                                    String songDuration= String.format("%02d:%02d", minutes, seconds);
                                    fullDurationTextView=findViewById(R.id.fullDuration);
                                    fullDurationTextView.setText(songDuration);
                                    name.setText(song.getName());
                                    name.startAnimation(animSlidInLeft);
                                    toolbarTitle.setText(song.getArtist());
                                    toolbarTitle.startAnimation(animSlidInLeft);
                                    startStopSong(imgButton, slider);
                                    generateColors(imgButton, imgButtonForward, imgButtonBack, name, toolbarTitle, slider);

                                    //DOBAVLJANJE DA LI JE PESMA LAJKOVANA
                                    getUserLike(song.getId(), imgButtonLike);

                                    mp.setOnCompletionListener(onCompletionListener);
                                }
                            }
                        }
                    }
                };
                imgButtonForward.setOnClickListener(listenerForward);
                // Back button: always steps to the previous index, ignoring shuffle, and like
                // forward it turns repeat-one into repeat-all before moving.
                View.OnClickListener listenerBack = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer repeat=0;
                        try{
                            repeat=Integer.parseInt(sharedpreferencesRepeatShuffle.getString(REPEAT, null));
                        }
                        catch (Exception e){
                            repeat=0;
                        }

                        if(repeat==2){
                            imgButtonRepeat.setBackgroundResource(R.drawable.repeat_48px);
                            imgButtonRepeat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.purple_200)));
                            repeat=1;
                            SharedPreferences.Editor editor = sharedpreferencesRepeatShuffle.edit();
                            editor.putString(REPEAT, String.valueOf(repeat));
                            editor.apply();
                        }

                        if(playlist!=null){
                            for(int i=0; i<playlist.size(); i++){
                                if(playlist.get(i).getId()==song.getId()){
                                    playlistSongIndex=i;
                                }
                            }
                            try {
                                // At index 0 the step gives -1, get throws, and the catch wraps to
                                // the last song when repeat-all is on.
                                playlistSongIndex--;
                                song=playlist.get(playlistSongIndex);
                                if (mp.isPlaying()){
                                    mp.stop();
                                }

                                if(timer != null){
                                    timer.cancel();
                                }
                                // Same reload sequence as forward: stop, cancel the timer, reset,
                                // then set and prepare the new source.
                                mp.reset();
                                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                try {
                                    mp.setDataSource(song.getPath());
                                    mp.prepare();
                                } catch (final IOException ex) {
                                    Log.e("MYAPp", "Catch", ex);
                                }
                                slider.setValueTo(mp.getDuration());
                                slider.setValue(mp.getCurrentPosition());
                                Picasso.get().load(song.getImgPath()).into(photo);
                                // Slide-in-right marks a backward move.
                                photo.startAnimation(animSlidInRight);
                                int seconds = (mp.getDuration() / 1000) % 60;
                                int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                                String songDuration= String.format("%02d:%02d", minutes, seconds);
                                fullDurationTextView=findViewById(R.id.fullDuration);
                                fullDurationTextView.setText(songDuration);
                                name.setText(song.getName());
                                name.startAnimation(animSlidInRight);
                                toolbarTitle.setText(song.getArtist());
                                toolbarTitle.startAnimation(animSlidInRight);
                                startStopSong(imgButton, slider);
                                generateColors(imgButton, imgButtonForward, imgButtonBack, name, toolbarTitle, slider);

                                //DOBAVLJANJE DA LI JE PESMA LAJKOVANA
                                getUserLike(song.getId(), imgButtonLike);

                                mp.setOnCompletionListener(onCompletionListener);
                            }
                            catch (Exception e){
                                // Wrapping to the last song uses the left slide like a forward
                                // move; with repeat off the current song is left as it was.
                                if(repeat==1){
                                    song=playlist.get(playlist.size()-1);

                                    if(timer != null){
                                        timer.cancel();
                                    }

                                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    try {
                                        if (SongDetailsActivity.mp != null) {
                                            SongDetailsActivity.mp.reset();
                                        }
                                        SongDetailsActivity.mp.setDataSource(song.getPath());
                                        SongDetailsActivity.mp.prepare();
                                    } catch (final IOException ex) {
                                        Log.e("MYAPp", "Catch", ex);
                                    }

                                    slider.setValueTo(mp.getDuration());
                                    slider.setValue(mp.getCurrentPosition());
                                    Picasso.get().load(song.getImgPath()).into(photo);
                                    photo.startAnimation(animSlidInLeft);
                                    int seconds = (mp.getDuration() / 1000) % 60;
                                    int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                                    String songDuration= String.format("%02d:%02d", minutes, seconds);
                                    fullDurationTextView=findViewById(R.id.fullDuration);
                                    fullDurationTextView.setText(songDuration);
                                    name.setText(song.getName());
                                    name.startAnimation(animSlidInLeft);
                                    toolbarTitle.setText(song.getArtist());
                                    toolbarTitle.startAnimation(animSlidInLeft);
                                    startStopSong(imgButton, slider);
                                    generateColors(imgButton, imgButtonForward, imgButtonBack, name, toolbarTitle, slider);

                                    //DOBAVLJANJE DA LI JE PESMA LAJKOVANA
                                    getUserLike(song.getId(), imgButtonLike);

                                    mp.setOnCompletionListener(onCompletionListener);
                                }
                            }
                        }
                    }
                };
                imgButtonBack.setOnClickListener(listenerBack);

                // Colours for the first song are generated only now, once every control that
                // generateColors tints has been looked up.
                generateColors(imgButton, imgButtonForward, imgButtonBack, name, toolbarTitle, slider);

                ImageButton imgButtonMore=findViewById(R.id.imgButtonMore);
                imgButtonMore.setVisibility(View.VISIBLE);

                // Opens a centred options popup; on API 23 and later the screen behind is dimmed
                // through the layout's foreground, and the shared dismiss listener clears that dim
                // when any of the popups closes.
                View.OnClickListener listenerMore = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinearLayout layout = findViewById(R.id.activity_song_details_layout);
                        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = inflater.inflate(R.layout.song_details_popup, null);
                        popupView.setAnimation(AnimationUtils.loadAnimation(SongDetailsActivity.this, R.anim.fade_in ));

                        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        boolean focusable = true; // lets taps outside the popup also dismiss it
                        PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            layout.setForeground(getResources().getDrawable(R.drawable.dark_opacity));
                        }
                        PopupWindow.OnDismissListener listenerDismiss=new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    layout.setForeground(null);
                                }
                            }
                        };
                        popupWindow.setOnDismissListener(listenerDismiss);
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                        // Add to playlist: dismissing the options popup clears the dim through its
                        // listener, so the dim is set again before the list popup is shown.
                        Button buttonAddToPlaylist=popupView.findViewById(R.id.btn_add_song_to_playlist);
                        View.OnClickListener listenerPlaylists = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();

                                //POPUP JEDNE LISTE ZA DODAVANJE PESME U PLAYLISTU
                                LayoutInflater inflaterPlaylist = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View popupViewPlaylist = inflaterPlaylist.inflate(R.layout.playlists_popup, null);

                                int widthPl = LinearLayout.LayoutParams.WRAP_CONTENT;
                                int heightPl = LinearLayout.LayoutParams.WRAP_CONTENT;
                                boolean focusablePl = true; // lets taps outside the popup also dismiss it
                                PopupWindow popupWindowPlaylist = new PopupWindow(popupViewPlaylist, widthPl, heightPl, focusablePl);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    layout.setForeground(getResources().getDrawable(R.drawable.dark_opacity));
                                }
                                popupWindowPlaylist.setOnDismissListener(listenerDismiss);
                                popupWindowPlaylist.showAtLocation(view, Gravity.CENTER, 0, 0);
                                // listPlaylists is kept in a field so the response in
                                // getPlaylistsByUserId can fill this popup's list when it arrives.
                                listPlaylists=popupViewPlaylist.findViewById(R.id.list_playlists);

                                // Without a parsable user id no request is sent and the list popup
                                // stays empty.
                                try{
                                    SharedPreferences sharedpreferences=getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
                                    Integer userId=Integer.parseInt(sharedpreferences.getString(ID_KEY, null));
                                    getPlaylistsByUserId(String.valueOf(userId), popupWindowPlaylist);
                                }
                                catch (Exception e){

                                }
                                // A touch that reaches the list popup's root view closes it.
                                popupViewPlaylist.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        popupWindowPlaylist.dismiss();
                                        return true;
                                    }
                                });
                            }
                        };
                        buttonAddToPlaylist.setOnClickListener(listenerPlaylists);

                        Button btnGenerateQR=popupView.findViewById(R.id.btn_generate_qr);
                        // Closes the options popup, dims the screen again and shows a QR popup
                        // whose WebView loads a server page.
                        View.OnClickListener listenerQR = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();

                                LayoutInflater inflaterQR = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View popupViewQR = inflaterQR.inflate(R.layout.qr_generate_popup, null);

                                int widthQR = LinearLayout.LayoutParams.WRAP_CONTENT;
                                int heightQR = LinearLayout.LayoutParams.WRAP_CONTENT;
                                boolean focusableQR = true; // lets taps outside the popup also dismiss it
                                PopupWindow popupWindowQR = new PopupWindow(popupViewQR, widthQR, heightQR, focusableQR);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    layout.setForeground(getResources().getDrawable(R.drawable.dark_opacity));
                                }
                                popupWindowQR.setOnDismissListener(listenerDismiss);
                                popupWindowQR.showAtLocation(view, Gravity.CENTER, 0, 0);
                                WebView webView=popupViewQR.findViewById(R.id.webView);
                                // The QR page gets the id of the song now shown, which follows
                                // forward, back and automatic advance.
                                webView.loadUrl("https://music-host.example/muzickaAplikacija/php/qrTemporary.php?id="+song.getId());
                            }
                        };
                        btnGenerateQR.setOnClickListener(listenerQR);

                        // A touch that reaches the options popup's root view closes it.
                        popupView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                popupWindow.dismiss();
                                return true;
                            }
                        });
                    }
                };
                imgButtonMore.setOnClickListener(listenerMore);
            }
        });
    }
    /**
     * Back hands playback to HomeActivity instead of finishing: it passes whether the player is
     * running, the song id and the position in milliseconds under the same keys this screen reads.
     * super is not called, so before a song has loaded a back press does nothing.
     */
    @Override
    public void onBackPressed() {
        if(song!=null){
            Intent intent=new Intent(this, HomeActivity.class);
            if(mp.isPlaying()){
                intent.putExtra(EXTRA_CURRENTSONG_STATE, true);
            }
            else{
                intent.putExtra(EXTRA_CURRENTSONG_STATE ,false);
            }
            intent.putExtra(EXTRA_SONGID, song.getId());
            intent.putExtra(EXTRA_CURRENT_SONG_POSITION, mp.getCurrentPosition());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_bottom);
        }
    }

    /**
     * Only the request queue is stopped here; the static player is not touched, so music keeps
     * playing after this screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    /**
     * Stops the player if it is running, then resets and releases it; a released MediaPlayer
     * cannot be used again, so a caller would need a new instance. Any exception is printed rather
     * than thrown.
     */
    private void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Listener for the seek slider: the label shows mm:ss while dragging, and playback jumps only
     * when the finger lifts.
     */
    private final Slider.OnSliderTouchListener touchListener=new Slider.OnSliderTouchListener() {
        @Override
        public void onStartTrackingTouch(Slider slider) {
            // The formatter ignores the value passed in and formats slider.getValue(), the thumb's
            // current milliseconds, e.g. 95000 gives 95 s, 01:35.
            LabelFormatter labelFormatter = new LabelFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int seconds = (int) (slider.getValue() / 1000) % 60;
                    int minutes = (int) (((slider.getValue() / 1000) % 3600) / 60);
                    return String.format("%02d:%02d", minutes, seconds);
                }
            };
            slider.setLabelFormatter(labelFormatter);
        }

        @Override
        public void onStopTrackingTouch(Slider slider) {
            // Seeks to the released position; when playing, the countdown is rebuilt for the time
            // left from there, e.g. 200000 − 95000 = 105000 ms.
            position=(int)slider.getValue();
            mp.seekTo(position);
            if(mp.isPlaying()){
                timer.cancel();
                float timerCurrentValue=slider.getValue();
                timer=new CountDownTimer((long)(mp.getDuration()-timerCurrentValue), 1000) {
                    public void onTick(long millisUntilFinished) {
                        int seconds = (int) (millisUntilFinished / 1000) % 60;
                        int minutes = (int)((millisUntilFinished / 1000) % 3600) / 60;
                        String songDuration= String.format("%02d:%02d", minutes, seconds);
                        durationTextView.setText(songDuration);
                        slider.setValue(mp.getCurrentPosition());
                    }
                    public void onFinish() {
                        int seconds = (mp.getDuration() / 1000) % 60;
                        int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                        String songDuration= String.format("%02d:%02d", minutes, seconds);
                        durationTextView.setText(songDuration);
                    }
                }.start();
            }
            else{
                // While paused only the label changes, showing the time left after the seek.
                float pozicija=mp.getDuration()-mp.getCurrentPosition();
                int seconds = (int)(pozicija / 1000) % 60 ;
                int minutes = (int)((pozicija / 1000) % 3600) / 60;
                String pozicijaPrava= String.format("%02d:%02d", minutes, seconds);
                durationTextView.setText(pozicijaPrava);
            }

        }
    };
    /**
     * Toggles playback and keeps the icon and countdown in step: pausing records the position and
     * cancels the timer, starting builds a new timer sized from the slider value, so the slider
     * must already show the playback position. Nothing happens when mp is null.
     */
    public void startStopSong(ImageButton imgButton, Slider slider) {
        if (mp != null) {
            if (mp.isPlaying()){
                mp.pause();
                position=mp.getCurrentPosition();
                imgButton.setBackgroundResource(R.drawable.play_circle_48px);
                timer.cancel();
            }
            else{
                // Seeks to the current position before start; on a freshly prepared player that
                // position is 0.
                mp.seekTo(mp.getCurrentPosition());
                mp.start();
                imgButton.setBackgroundResource(R.drawable.pause_circle_48px);

                float timerCurrentValue=slider.getValue();
                // Runs for duration minus slider value, ticking every 1000 ms; each tick writes
                // the time left and moves the slider to the player's real position, and onFinish
                // puts the full length back in the label.
                timer=new CountDownTimer((long)(mp.getDuration()-timerCurrentValue), 1000) {
                    public void onTick(long millisUntilFinished) {
                        int seconds = (int) (millisUntilFinished / 1000) % 60;
                        int minutes = (int)((millisUntilFinished / 1000) % 3600) / 60;
                        String songDuration= String.format("%02d:%02d", minutes, seconds);
                        durationTextView.setText(songDuration);
                        slider.setValue(mp.getCurrentPosition());
                    }
                    public void onFinish() {
                        int seconds = (mp.getDuration() / 1000) % 60;
                        int minutes = (mp.getDuration() / 1000) % 3600 / 60;
                        String songDuration= String.format("%02d:%02d", minutes, seconds);
                        durationTextView.setText(songDuration);
                    }
                }.start();
            }
        }
    }
    /**
     * Receives the parsed song from getSongDetails; it is never called on a network or JSON error,
     * so the controls are then never shown.
     */
    public interface VolleyCallBack{
        void onSuccess(Song result);
    }
    /**
     * Picks a contrasting colour by brightness: Y = (299 R + 587 G + 114 B) / 1000, computed in
     * int arithmetic before the double assignment. Y of 128 or more gives colorBackground, darker
     * gives white; e.g. grey 128,128,128 gives 128 and colorBackground, 100,100,100 gives 100 and
     * white.
     */
    public int opposeColor(int ColorIn) {
        int ColorNew;
        double Y = (299 * Color.red(ColorIn) + 587 * Color.green(ColorIn) + 114 * Color.blue(ColorIn)) / 1000;
        if (Y >= 128){
            ColorNew=getResources().getColor(R.color.colorBackground);
        }
        else{
            ColorNew=getResources().getColor(R.color.white);
        }
        return ColorNew;
    }
    /**
     * Loads the cover through Picasso into a Target, builds a palette from it and paints the
     * screen: a top-to-bottom gradient, white controls and text, and status and navigation bar
     * colours. If the image fails, nothing changes. It reads the static song at call time, so
     * callers assign song first.
     */
    public void generateColors(ImageButton imgButton, ImageButton imgButtonForward, ImageButton imgButtonBack, TextView name, TextView toolbarTitle, Slider slider){
        Picasso.get().load(song.getImgPath()).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap icon, Picasso.LoadedFrom from)
            {
                LinearLayout layout = findViewById(R.id.activity_song_details_layout);
                // Palette is generated in the background and onGenerated then runs on the main
                // thread, where the views below can be changed.
                Palette.from(icon).generate(new Palette.PaletteAsyncListener() {
                    @SuppressLint("ResourceAsColor")
                    public void onGenerated(Palette p)
                    {
                        // 0 is the fallback for a missing swatch; if the vibrant or dominant
                        // colour is missing, the dominant one becomes the start and its contrast
                        // colour from opposeColor the end.
                        int startColor=p.getVibrantColor(0);
                        int endColor = p.getDominantColor(0);
                        if(startColor == 0 | endColor == 0){
                            startColor=p.getDominantColor(0);
                            endColor = opposeColor(startColor);
                        }
                        // Both ends are halved in brightness, e.g. 200,100,50 becomes 100,50,25,
                        // so the white controls stand out against them.
                        startColor = manipulateColor(startColor, 0.5f);
                        endColor = manipulateColor(endColor, 0.5f);
                        GradientDrawable gd = new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[] {startColor, endColor });
                        gd.setCornerRadius(0f);
                        imgButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        imgButtonForward.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        imgButtonBack.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        name.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        durationTextView.setTextColor(getResources().getColor(R.color.white));
                        fullDurationTextView.setTextColor(getResources().getColor(R.color.white));
                        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
                        Drawable iconMinimize=getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_down_24);
                        iconMinimize.setTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        getSupportActionBar().setHomeAsUpIndicator(iconMinimize);
                        slider.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        slider.setTrackActiveTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                        // The status bar takes the darkened start colour and the navigation bar
                        // the end colour, matching the gradient's top and bottom.
                        layout.setBackgroundDrawable(gd);
                        getWindow().setStatusBarColor(startColor);
                        getWindow().setNavigationBarColor(endColor);

                        // When both ends match, e.g. a vibrant swatch equal to the dominant one,
                        // the gradient would be one flat colour, so a fixed drawable background
                        // and black_purple bars replace it.
                        if(startColor==endColor){
                            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_fifth_background));
                            imgButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            imgButtonForward.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            imgButtonBack.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            name.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            durationTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            fullDurationTextView.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            toolbarTitle.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            iconMinimize=getResources().getDrawable(R.drawable.ic_baseline_keyboard_arrow_down_24);
                            iconMinimize.setTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            getSupportActionBar().setHomeAsUpIndicator(iconMinimize);
                            slider.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            slider.setTrackActiveTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                            getWindow().setStatusBarColor(getResources().getColor(R.color.black_purple));
                            getWindow().setNavigationBarColor(getResources().getColor(R.color.black_purple));
                        }
                    }
                });
            }
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable)
            {
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable)
            {
            }
        });
    }
    /**
     * Scales red, green and blue by factor with rounding and keeps alpha; the caps at 255 only
     * matter for factors above 1. E.g. factor 0.5 on 255 gives round(127.5) = 128, on 0 gives 0.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r,255),
                Math.min(g,255),
                Math.min(b,255));
    }
    /**
     * Draws uniformly from min..max inclusive and retries recursively until the result differs
     * from the current index; callers only use it with at least two songs, so a different value
     * exists. E.g. min 0, max 3 calls nextInt(4) and adds 0.
     */
    private int randomize(int min, int max, int playlistSongIndex){
        Random r=new Random();
        int result=(r.nextInt((max-min)+1)+min);
        if(playlistSongIndex!=result){
            return result;
        }
        else{
            return randomize(min, max, playlistSongIndex);
        }
    }
    /**
     * Installs the toolbar as the action bar with no title and runs the artist name as an endless
     * marquee; a marquee only scrolls while its TextView is selected, hence setSelected(true).
     */
    private void loadToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setMarqueeRepeatLimit(-1);
        toolbarTitle.setSelected(true);
        toolbarTitle.setText(song.getArtist());
        toolbarTitle.setVisibility(View.VISIBLE);
        ImageButton toolbarBack=findViewById(R.id.toolbarBack);
        toolbarBack.setVisibility(View.VISIBLE);
        // The toolbar back button performs the same hand-off to HomeActivity as onBackPressed,
        // including doing nothing while song is null.
        View.OnClickListener toolbarBackListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SongDetailsActivity.this, HomeActivity.class);
                if(song!=null){
                    if(mp.isPlaying()){
                        intent.putExtra(EXTRA_CURRENTSONG_STATE, true);
                    }
                    else{
                        intent.putExtra(EXTRA_CURRENTSONG_STATE ,false);
                    }
                    intent.putExtra(EXTRA_SONGID, song.getId());
                    intent.putExtra(EXTRA_CURRENT_SONG_POSITION, mp.getCurrentPosition());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_bottom);
                }
            }
        };
        toolbarBack.setOnClickListener(toolbarBackListener);
    }
    /**
     * Shows the song title as an endless marquee, reveals the cover card and loads the cover;
     * name, cardView, photo and both animations must be assigned before this runs.
     */
    private void loadSongData(){
        name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        name.setSingleLine(true);
        name.setMarqueeRepeatLimit(-1);
        name.setSelected(true);
        name.setText(song.getName());
        name.startAnimation(animSlidInLeft);
        cardView.setVisibility(View.VISIBLE);
        Picasso.get().load(song.getImgPath()).into(photo);
        cardView.startAnimation(animSlidInRight);
    }
    /**
     * POSTs the id as a form field and expects one JSON object; image and audio file names become
     * full URLs by prefixing the host folders. The static song is set before onSuccess runs. JSON
     * errors are only printed and network errors ignored, so onSuccess is then never called.
     */
    private void getSongDetails(String idSong, final VolleyCallBack callBack){
        String url = "https://music-host.example/muzickaAplikacija/android/select_song_by_id.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jo;
                try {
                    jo=new JSONObject(response);
                    song=new Song();
                    song.setId(jo.getInt("song_id"));
                    song.setName(jo.getString("song_name"));
                    song.setImgPath("https://music-host.example/muzickaAplikacija/img/"+jo.getString("song_img"));
                    song.setPath("https://music-host.example/muzickaAplikacija/raw/"+jo.getString("song_file"));
                    song.setArtist(jo.getString("song_artist"));
                    song.setListeners(jo.getInt("song_listeners"));
                    callBack.onSuccess(song);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", idSong);
                return params;
            }
        };
        queue.add(stringRequest);
    }
    /**
     * Asks whether the user liked the song: a response that parses as an object with an integer
     * song_id shows the filled heart, any JSON error shows the empty one, and the button is shown
     * again in both cases but not on a network error.
     */
    private void getLike(String idUser, String idSong, ImageButton imgButtonLike){
        String url = "https://music-host.example/muzickaAplikacija/android/select_song_by_user_id_song_id.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jo;
                try {
                    jo=new JSONObject(response);
                    Song song=new Song();
                    song.setId(jo.getInt("song_id"));
                    // song here is the new local object, not the field, so this test holds
                    // whenever getInt above succeeded.
                    if(song!=null){
                        imgButtonLike.setBackgroundResource(R.drawable.favorite_48px_filled);
                        liked=true;
                    }
                    else{
                        imgButtonLike.setBackgroundResource(R.drawable.favorite_48px);
                        liked=false;
                    }
                } catch (JSONException e) {
                    imgButtonLike.setBackgroundResource(R.drawable.favorite_48px);
                    liked=false;
                }
                imgButtonLike.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("idUser", idUser);
                params.put("idSong", idSong);
                return params;
            }
        };
        queue.add(stringRequest);
    }
    /**
     * Hides the like button, then starts getLike with the stored user id; if the id is missing or
     * not a number, the exception is swallowed and the button stays hidden.
     */
    private void getUserLike(Integer songId, ImageButton imgButtonLike){
        try{
            imgButtonLike.setVisibility(View.INVISIBLE);
            SharedPreferences sharedpreferences=getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
            Integer userId=Integer.parseInt(sharedpreferences.getString(ID_KEY, null));
            getLike(String.valueOf(userId), String.valueOf(songId), imgButtonLike);
        }
        catch (Exception e){

        }
    }
    /**
     * Reports one listen of the song for the stored user through AddListeningSender; with no
     * parsable user id nothing is sent.
     */
    private void addListening(String songId){
        try{
            SharedPreferences sharedpreferences=getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
            Integer userId=Integer.parseInt(sharedpreferences.getString(ID_KEY, null));
            AddListeningSender s = new AddListeningSender(SongDetailsActivity.this,"https://music-host.example/muzickaAplikacija/android/update_listening_on_song_album_artist.php", songId, String.valueOf(userId));
            s.execute();
        }
        catch (Exception e){

        }
    }
    /**
     * POSTs the user id and builds one Playlist per element of the returned JSON array; the
     * adapter then receives the list, the current song id and the popup, and is set on
     * listPlaylists. A JSON error leaves the list empty.
     */
    private void getPlaylistsByUserId(String id, PopupWindow popupWindowPlaylist){
        String url = "https://music-host.example/muzickaAplikacija/android/select_playlists_by_user_id.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jo;
                try {
                    ArrayList<Playlist> playlists = new ArrayList<>();
                    JSONArray ja = new JSONArray(response);
                    for (int i = 0; i < ja.length(); i++) {
                        jo = ja.getJSONObject(i);
                        Playlist playlist = new Playlist();
                        playlist.setId(jo.getInt("playlist_id"));
                        playlist.setName(jo.getString("playlist_name"));
                        playlist.setPrivate(Boolean.parseBoolean(jo.getString("playlist_private")));
                        playlist.setUserId(jo.getInt("user_id"));
                        // An image column holding the text "null" leaves that image path unset.
                        if (!jo.getString("playlist_img1").equals("null")) {
                            playlist.setImg1Path("https://music-host.example/muzickaAplikacija/img/" + jo.getString("playlist_img1"));
                        }
                        if (!jo.getString("playlist_img2").equals("null")) {
                            playlist.setImg2Path("https://music-host.example/muzickaAplikacija/img/" + jo.getString("playlist_img2"));
                        }
                        playlists.add(playlist);
                    }
                    // song.getId() is read when the response arrives, so it is the song shown at
                    // that moment.
                    adapterPlaylist = new CustomAddOneToPlaylistAdapter(SongDetailsActivity.this, playlists, song.getId(), popupWindowPlaylist);
                    listPlaylists.setAdapter(adapterPlaylist);
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", id);
                return params;
            }
        };
        queue.add(stringRequest);
    }
}
