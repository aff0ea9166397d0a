/*
 * Shows and controls playback of one audio file from the device in a full-screen player, using the
 * MediaPlayer held in SongDetailsActivity's static mp field, which other screens also read.
 * onCreate uses intent extras to decide the path. Opened from the song list, it creates a new
 * player and starts it. Returned from the home screen's play/pause fragment, it reuses mp and
 * restores the button, slider and countdown. A CountDownTimer ticks each second to show the
 * remaining time and move the slider, and startStopSong, the slider touch listener and the
 * song-change handlers cancel or rebuild it. Next, previous and completion rebuild the song list
 * from MediaStore, move songPositionInList by one, and return to HomeActivity past either end.
 */
package com.example.muzickaaplikacija.activities;

import static com.example.muzickaaplikacija.activities.SongDetailsActivity.mp;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.classes.Song;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class DeviceSongDetailsActivity extends AppCompatActivity {

    /**
     * Rebuilt from MediaStore on every next, previous or completion, and songPositionInList
     * indexes into it.
     */
    List<Song> ListElementsArrayList;
    ContentResolver contentResolver;
    Cursor cursor;
    Uri uri;
    /**
     * Nothing in this class adds to this list, so each copy into ListElementsArrayList starts
     * empty before the MediaStore rows are appended.
     */
    ArrayList<Song> ListElements = new ArrayList<>();
    public static final String EXTRA_SONGNAME = "songName";
    public static final String EXTRA_SONGPATH = "songPath";
    String songName;
    String songPath;
    TextView durationTextView;
    /**
     * Last position in milliseconds, set by a pause or by a slider drag.
     */
    int position = 0;
    TextView fullDurationTextView;
    /**
     * Countdown that drives the remaining-time text and the slider while playing. It is cancelled
     * before it is replaced in the pause, seek and song-change paths.
     */
    CountDownTimer timer;
    /**
     * Index of the current song in the MediaStore list, which stays 0 when the extra is absent.
     */
    int songPositionInList;
    /**
     * Boolean extra that is true when mp was playing at the hand-off.
     */
    public static final String EXTRA_CURRENTSONG_STATE = "state";
    /**
     * Extra holding a position in milliseconds. Its presence alone tells onCreate to reuse mp
     * instead of creating a player.
     */
    public static final String EXTRA_CURRENT_SONG_POSITION = "position";
    public static final String EXTRA_SONG_POSITION_INLIST = "songPositionInList";
    Song song;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_song_details);

        getWindow().setStatusBarColor(getResources().getColor(R.color.purple_700));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.purple_700));
        song = new Song();

        //Ako smo kliknuli na neku od pjesama iz device liste
        try {
            // Casting a missing extra (null) to int throws, so songPositionInList keeps 0 and the
            // song id is not set.
            songPositionInList = (int) getIntent().getExtras().get(EXTRA_SONG_POSITION_INLIST);
            song.setId(songPositionInList);
        }
        //Ako je vraæeno iz screena play/pause fragmenta
        catch (Exception e) {
        }

        // String.valueOf turns a missing extra into the text "null", so the name and path are
        // never null here but may be that literal.
        songName = String.valueOf(getIntent().getExtras().get(EXTRA_SONGNAME));
        song.setName(songName);
        songPath = String.valueOf(getIntent().getExtras().get(EXTRA_SONGPATH));
        song.setPath(songPath);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        //omoguæávanje strelice za go back na detalje pjesme
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_keyboard_arrow_down_24);

        // Hands the current song, index, play state and position back to HomeActivity. The index
        // goes under the literal key extraSongPositionInList, not EXTRA_SONG_POSITION_INLIST.
        View.OnClickListener toolbarListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeviceSongDetailsActivity.this, HomeActivity.class);
                intent.putExtra(EXTRA_SONGNAME, song.getName());
                intent.putExtra(EXTRA_SONGPATH, song.getPath());
                intent.putExtra("extraSongPositionInList", songPositionInList);
                intent.putExtra("fragmentName", 1);
                if (mp.isPlaying()){
                    intent.putExtra(EXTRA_CURRENTSONG_STATE, true);
                }
                else {
                    intent.putExtra(EXTRA_CURRENTSONG_STATE, false);
                }
                intent.putExtra(EXTRA_CURRENT_SONG_POSITION, mp.getCurrentPosition());
                startActivity(intent);

                overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_bottom);
            }
        };
        toolbar.setNavigationOnClickListener(toolbarListener);

        TextView name = findViewById(R.id.name);
        name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        name.setSingleLine(true);
        // A limit of -1 repeats the marquee forever, and setSelected(true) is what makes a
        // single-line TextView actually scroll.
        name.setMarqueeRepeatLimit(-1);
        name.setSelected(true);

        name.setText(song.getName());

        Animation animSlidInLeft = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_left);

        name.startAnimation(animSlidInLeft);

        GifImageView photo = findViewById(R.id.photo);
        Animation animSlidInRight = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_right);

        Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        int[] images = {R.drawable.calm_image, R.drawable.calm_image1, R.drawable.calm_image2
                , R.drawable.calm_image3, R.drawable.calm_image4, R.drawable.calm_image5, R.drawable.calm_image6};
        Random rand = new Random();


        // nextInt(images.length) returns 0 to 6, so any of the seven drawables can be picked.
        photo.setImageResource(images[rand.nextInt(images.length)]);
        photo.startAnimation(animSlidInRight);

        //klik da se mjenja slika
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Random rand = new Random();

                photo.setImageResource(images[rand.nextInt(images.length)]);
                photo.startAnimation(animFadeIn);

            }
        };

        photo.setOnClickListener(listener);
        ImageButton imgButton = findViewById(R.id.imageButtonPlayPause);

        Slider slider = findViewById(R.id.slider);

        //Ako je vraæeno iz screena play/pause fragmenta
        try {
            // The parsed value is discarded, because the call only tests whether the position
            // extra exists. When it is absent, String.valueOf yields "null", parseInt throws, and
            // a fresh player is built from song.getPath(). When it is present, the existing mp is
            // kept with its position.
            Integer.parseInt(String.valueOf(getIntent().getExtras().get(EXTRA_CURRENT_SONG_POSITION)));
        }
        //Ako smo otvorili screen klikom na neku pjesmu iz te liste
        catch (Exception e) {
            // MediaPlayer.create returns null when the file cannot be prepared; the screen then
            // closes with a message and the shared player stays as it was.
            MediaPlayer created = MediaPlayer.create(this, Uri.parse(song.getPath()));
            if (created == null) {
                Toast.makeText(this, "This file can't be played", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            mp = created;
        }

        // The slider range is 0 to the duration in ms, matching mp.getCurrentPosition, so slider
        // values can go straight to seekTo.
        slider.setValueTo(mp.getDuration());
        slider.addOnSliderTouchListener(touchListener);


        // Example: 245000 ms is 245 s, giving seconds 5 and minutes 4, shown as 04:05. The % 3600
        // drops whole hours, so 3725 s shows as 02:05.
        int seconds = (mp.getDuration() / 1000) % 60;
        int minutes = (mp.getDuration() / 1000) % 3600 / 60;

        String fullDuration = String.format("%02d:%02d", minutes, seconds);

        fullDurationTextView = findViewById(R.id.fullDuration);
        fullDurationTextView.setText(fullDuration);

        durationTextView = findViewById(R.id.duration);
        // Before any tick the remaining time equals the full length.
        durationTextView.setText(fullDuration);

        //Za proaktivno ažuriranje TIMER-a

        try {

            // A missing state extra makes the cast throw, and the catch starts playback through
            // startStopSong. This is the path taken for a freshly created player.
            boolean state = (boolean) getIntent().getExtras().get(EXTRA_CURRENTSONG_STATE);
            //dosao je sa play pause fragmenta

            if (state == true) {

                imgButton.setBackgroundResource(R.drawable.ic_baseline_pause_24);
                float timerCurrentValue = mp.getCurrentPosition();


                // The countdown runs only for what is left: at 60000 ms into a 245000 ms song it
                // lasts 185000 ms.
                long duration = (long) (mp.getDuration() - timerCurrentValue);

                timer = new CountDownTimer(duration, 1000) {
                    @Override
                    public void onTick(long l) {
                        // l is the remaining time in ms, and the int cast binds to l before the
                        // division, so 184500 gives 184 s, shown as 03:04.
                        int seconds = (int) l / 1000;
                        int secondsLeft = seconds % 60;
                        int minutes = seconds % 3600 / 60;

                        String pozicijaPrava = String.format("%02d:%02d", minutes, secondsLeft);


                        //postavljanje pozicije u sekundama na duration textview
                        durationTextView.setText(pozicijaPrava);
                        // The slider follows the real player position rather than the timer, so
                        // any drift between them is corrected every second.
                        slider.setValue(mp.getCurrentPosition());
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the remaining-time text resets to the full
                        // length.
                        int seconds = (mp.getDuration() / 1000) % 60;
                        int minutes = (mp.getDuration() / 1000) % 3600 / 60;

                        String fullDuration = String.format("%02d:%02d", minutes, seconds);

                        //postavljanje pozicije u sekundama na duration textview
                        durationTextView.setText(fullDuration);
                    }
                }.start();
            }
            else {
                imgButton.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);
                // While paused, the remaining time is shown once without a timer, since nothing
                // advances.
                float timerCurrentValue = mp.getDuration() - mp.getCurrentPosition();

                int secondsDurationTime = (int) timerCurrentValue / 1000;
                int secondsLeft = secondsDurationTime % 60;
                int minutesDuration = (int) (timerCurrentValue / 1000.0f) % 3600 / 60;



                String pozicijaPrava = String.format("%02d:%02d", minutesDuration, secondsLeft);

                slider.setValue(mp.getCurrentPosition());

                //postavljanje pozicije u sekundama na duration textview
                durationTextView.setText(pozicijaPrava);
            }
        }
        catch (Exception e) {
            // startStopSong finds a player that is not playing, starts it, and builds the timer
            // from the current slider value.
            startStopSong(imgButton, slider);
        }



        //Zbog pomjeranja slidera i play/pause
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStopSong(imgButton, slider);
            }
        };

        imgButton.setOnClickListener(buttonListener);

        // Advances to the next MediaStore entry when a song ends.
        MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // positionKey keeps the old index. songPositionInList changes only after
                // get(positionKey + 1) succeeds, so on the last song the index stays as it was.
                int positionKey = songPositionInList;

                // Copying first and then rescanning means the list reflects the media on the
                // device now, in the query's default order.
                ListElementsArrayList = new ArrayList<>(ListElements);
                GetAllMediaMp3Files();

            if (mp.isPlaying()) {
                mp.stop();
            }

            try {
                // Past the end of the list, get throws IndexOutOfBoundsException and control goes
                // to the catch below. With 10 songs and index 9, index 10 is out of range. Any
                // other exception thrown inside this try lands in the same catch.
                int key = ListElementsArrayList.get(positionKey + 1).getId();
                songPositionInList = songPositionInList + 1;
                song = ListElementsArrayList.get(positionKey + 1);
                //Novi timer
                if (timer != null)
                    timer.cancel();

                // The old player is released before the static field is pointed at a new one. The
                // timer was cancelled first so that no tick reads the old instance.
                mp.release();
                mp = MediaPlayer.create(DeviceSongDetailsActivity.this, Uri.parse(song.getPath()));

                // For the new song the slider range is reset and its value is taken from the fresh
                // player, and startStopSong then uses that value as the countdown start.
                slider.setValueTo(mp.getDuration());
                slider.setValue(mp.getCurrentPosition());

                int seconds = (mp.getDuration() / 1000) % 60;
                int minutes = (mp.getDuration() / 1000) % 3600 / 60;

                String fullDuration = String.format("%02d:%02d", minutes, seconds);

                fullDurationTextView = findViewById(R.id.fullDuration);
                fullDurationTextView.setText(fullDuration);

                name.setText(song.getName());
                name.startAnimation(animSlidInLeft);

                Random rand = new Random();

                photo.setImageResource(images[rand.nextInt(images.length)]);
                photo.startAnimation(animSlidInLeft);


                // The new player is not playing yet, so this call starts it and builds a new
                // timer.
                startStopSong(imgButton, slider);

                // The listener is attached again because it belongs to each MediaPlayer instance,
                // and the new player has none yet.
                mp.setOnCompletionListener(this::onCompletion);
            }
            catch (Exception e) {
                Toast toast = Toast.makeText(DeviceSongDetailsActivity.this, "You have reached the end", Toast.LENGTH_SHORT);
                toast.show();

                // Reaching the end opens HomeActivity without song extras, and this activity is
                // not finished.
                Intent intent = new Intent(DeviceSongDetailsActivity.this, HomeActivity.class);
                intent.putExtra("fragmentName", 1);

                startActivity(intent);
            }
        }
    };
        //Za nastavljanje druge pjesme i na kraju druge
         mp.setOnCompletionListener(onCompletionListener);

        ImageButton imgButtonForward = findViewById(R.id.imageButtonRewindForward);
        View.OnClickListener listenerForward = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same flow as completion: rebuild the list, stop playback, and move
                // forward by one.
                int positionKey = songPositionInList;

                ListElementsArrayList = new ArrayList<>(ListElements);
                GetAllMediaMp3Files();

                if (mp.isPlaying()) {
                    mp.stop();
                }

                try {
                int key = ListElementsArrayList.get(positionKey + 1).getId();
                songPositionInList = songPositionInList + 1;
                song = ListElementsArrayList.get(positionKey + 1);
                //Novi timer
                if (timer != null)
                    timer.cancel();

                mp.release();
                mp = MediaPlayer.create(DeviceSongDetailsActivity.this, Uri.parse(song.getPath()));

                slider.setValueTo(mp.getDuration());
                slider.setValue(mp.getCurrentPosition());

                int seconds = (mp.getDuration() / 1000) % 60;
                int minutes = (mp.getDuration() / 1000) % 3600 / 60;

                String fullDuration = String.format("%02d:%02d", minutes, seconds);

                fullDurationTextView = findViewById(R.id.fullDuration);
                fullDurationTextView.setText(fullDuration);

                name.setText(song.getName());
                name.startAnimation(animSlidInLeft);

                Random rand = new Random();

                photo.setImageResource(images[rand.nextInt(images.length)]);
                photo.startAnimation(animSlidInLeft);


                startStopSong(imgButton, slider);

                // Attaches the shared completion listener, so playback keeps advancing after a
                // manual skip.
                mp.setOnCompletionListener(onCompletionListener);
                    }
                catch (Exception e) {
                    Toast toast = Toast.makeText(DeviceSongDetailsActivity.this, "You have reached the end", Toast.LENGTH_SHORT);
                    toast.show();
                    Intent intent = new Intent(DeviceSongDetailsActivity.this, HomeActivity.class);
                    intent.putExtra("fragmentName", 1);

                    startActivity(intent);
                }
            }
        };
        imgButtonForward.setOnClickListener(listenerForward);

        ImageButton imgButtonBack = findViewById(R.id.imageButtonRewindBack);
        View.OnClickListener listenerBack = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back by one. At index 0, get(-1) throws, and the same "You have reached
                // the end" toast is shown at the start of the list.
                int positionKey = songPositionInList;

                ListElementsArrayList = new ArrayList<>(ListElements);
                GetAllMediaMp3Files();

                if (mp.isPlaying()) {
                    mp.stop();
                }

                try {
                int key = ListElementsArrayList.get(positionKey - 1).getId();
                songPositionInList = songPositionInList - 1;
                song = ListElementsArrayList.get(positionKey - 1);
                //Novi timer
                if (timer != null)
                    timer.cancel();

                mp.release();
                mp = MediaPlayer.create(DeviceSongDetailsActivity.this, Uri.parse(song.getPath()));

                slider.setValueTo(mp.getDuration());
                slider.setValue(mp.getCurrentPosition());

                int seconds = (mp.getDuration() / 1000) % 60;
                int minutes = (mp.getDuration() / 1000) % 3600 / 60;

                String fullDuration = String.format("%02d:%02d", minutes, seconds);

                fullDurationTextView = findViewById(R.id.fullDuration);
                fullDurationTextView.setText(fullDuration);

                name.setText(song.getName());
                name.startAnimation(animSlidInLeft);

                Random rand = new Random();

                photo.setImageResource(images[rand.nextInt(images.length)]);
                // The photo slides in from the right here, while forward and completion use the
                // left animation.
                photo.startAnimation(animSlidInRight);

                startStopSong(imgButton, slider);

                mp.setOnCompletionListener(onCompletionListener);
            }
            catch (Exception e) {
                Toast toast = Toast.makeText(DeviceSongDetailsActivity.this, "You have reached the end", Toast.LENGTH_SHORT);
                toast.show();
                Intent intent = new Intent(DeviceSongDetailsActivity.this, HomeActivity.class);
                intent.putExtra("fragmentName", 1);

                startActivity(intent);
            }
            }
        };
        imgButtonBack.setOnClickListener(listenerBack);



}
    //Za zadavanje zeljene pozicije slidera
    private final Slider.OnSliderTouchListener touchListener
            = new Slider.OnSliderTouchListener() {
        @Override
        public void onStartTrackingTouch(Slider slider) {

            // Formats the drag label as mm:ss, so for example 95000 becomes 01:35.
            LabelFormatter labelFormatter = new LabelFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int seconds = (int) (slider.getValue() / 1000f) % 60;
                    int minutes = (int) (slider.getValue() / 1000f % 3600f / 60f);

                    return String.format("%02d:%02d", minutes, seconds);
                }
            };

            slider.setLabelFormatter(labelFormatter);
        }

        @Override
        public void onStopTrackingTouch(Slider slider) {
            // Releasing the thumb seeks the player to the slider's millisecond value.
            position = (int) slider.getValue();
            mp.seekTo(position);

            if (mp.isPlaying()) {
                // Relies on timer being set whenever mp is playing. The old countdown is replaced
                // by one sized from the new position.
                timer.cancel();

                float timerCurrentValue = slider.getValue();

                // Example: a drop at 100000 in a 245000 ms song gives a 145000 ms countdown.
                long duration = (long) (mp.getDuration() - timerCurrentValue);

                timer = new CountDownTimer(duration, 1000) {
                    @Override
                    public void onTick(long l) {
                        int seconds = (int) l / 1000;
                        int secondsLeft = seconds % 60;
                        int minutes = seconds % 3600 / 60;

                        String pozicijaPrava = String.format("%02d:%02d",
                                minutes, secondsLeft);

                        //postavljanje pozicije u sekundama na duration textview
                        durationTextView.setText(pozicijaPrava);
                        slider.setValue(mp.getCurrentPosition());
                    }

                    @Override
                    public void onFinish() {
                        int seconds = (mp.getDuration() / 1000) % 60;
                        int minutes = (mp.getDuration() / 1000) % 3600 / 60;

                        String pozicijaPrava = String.format("%02d:%02d",
                                minutes, seconds);

                        //postavljanje pozicije u sekundama na duration textview
                        durationTextView.setText(pozicijaPrava);
                    }
                }.start();
            }

            else {

                // While paused, the remaining-time text is recomputed once from the player after
                // the seek.
                int secondsDurationTime = (mp.getDuration() - mp.getCurrentPosition()) / 1000;
                int secondsLeft = secondsDurationTime % 60;
                int minutesDuration = secondsDurationTime % 3600 / 60;



                String pozicijaPrava = String.format("%02d:%02d", minutesDuration, secondsLeft);

                //postavljanje pozicije u sekundama na duration textview
                durationTextView.setText(pozicijaPrava);
            }
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra(EXTRA_CURRENT_SONG_POSITION, mp.getCurrentPosition());
        intent.putExtra(EXTRA_SONGNAME, song.getName());
        intent.putExtra(EXTRA_SONGPATH, song.getPath());
        intent.putExtra("extraSongPositionInList", songPositionInList);
        intent.putExtra("fragmentName", 1);

        if (mp.isPlaying()) {
            intent.putExtra(EXTRA_CURRENTSONG_STATE, true);
        } else {
            intent.putExtra(EXTRA_CURRENTSONG_STATE, false);
        }
        intent.putExtra(EXTRA_CURRENT_SONG_POSITION, mp.getCurrentPosition());

        startActivity(intent);
        overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_bottom);
    }

    /**
     * Toggles playback. Pausing saves the position and cancels the timer. Resuming seeks to the
     * current position, starts the player, and builds a countdown of duration minus the slider
     * value, so the slider must already match the player.
     */
    public void startStopSong(ImageButton imgButton, Slider slider) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
                position = mp.getCurrentPosition();
                imgButton.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);

                // Relies on timer existing. That holds after a start through this method or after
                // the playing-state restore in onCreate.
                timer.cancel();
            }
            else {
                // Seeking to the current position leaves the playback point unchanged before start
                // resumes.
                mp.seekTo(mp.getCurrentPosition());
                mp.start();
                imgButton.setBackgroundResource(R.drawable.ic_baseline_pause_24);

                float timerCurrentValue = slider.getValue();

                // The countdown length is taken from the slider, not from mp, so a stale slider
                // value shifts the countdown.
                long duration = (long) (mp.getDuration() - timerCurrentValue);

                timer = new CountDownTimer(duration, 1000) {
                    @Override
                    public void onTick(long l) {
                        int seconds = (int) l / 1000;
                        int secondsLeft = seconds % 60;
                        int minutes = seconds % 3600 / 60;

                        String pozicijaPrava = String.format("%02d:%02d", minutes, secondsLeft);

                        //postavljanje pozicije u sekundama na duration textview
                        durationTextView.setText(pozicijaPrava);
                        slider.setValue(mp.getCurrentPosition());
                    }

                    @Override
                    public void onFinish() {
                        int seconds = (mp.getDuration() / 1000) % 60;
                        int minutes = (mp.getDuration() / 1000) % 3600 / 60;

                        String pozicijaPrava = String.format("%02d:%02d", minutes, seconds);

                        //postavljanje pozicije u sekundama na duration textview
                        durationTextView.setText(pozicijaPrava);
                    }
                }.start();
            }
        }
    }

    /**
     * Appends one Song per row of external audio in MediaStore to ListElementsArrayList. That list
     * must be non-null first, which each caller ensures by assigning a copy just before the call.
     * The query has no selection, so every audio row is included, not only MP3 files.
     */
    public void GetAllMediaMp3Files() {
        contentResolver = getContentResolver();
        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // The null projection returns all columns, and the null sort order keeps the provider's
        // default order, which the index arithmetic depends on.
        cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor == null) {
            Toast.makeText(getApplicationContext(),
                    "Something Went Wrong.", Toast.LENGTH_LONG).show();
        } else if (!cursor.moveToFirst()) {
            // moveToFirst returning false means zero rows, so the list gets nothing appended.
            Toast.makeText(this, "No Music Found on SD Card.", Toast.LENGTH_LONG).show();
        } else {

            // getColumnIndex returns -1 if a column is missing, and then getString would fail.
            int Title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

            // DATA holds a filesystem path, which later goes to Uri.parse for MediaPlayer.create.
            int path = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

            do {

                String SongTitle = cursor.getString(Title);
                //uzimam patefile
                String PathFile = cursor.getString(path);

                // Songs built here get no id, so only the name and path are set.
                Song disSong = new Song();
                disSong.setName(SongTitle);
                disSong.setPath(PathFile);
                ListElementsArrayList.add(disSong);

            }

            while (cursor.moveToNext());
        }
        // The cursor is closed on both the empty and the filled path. The null check covers a
        // failed query.
        if (cursor != null) {
            cursor.close();
        }
    }

}
