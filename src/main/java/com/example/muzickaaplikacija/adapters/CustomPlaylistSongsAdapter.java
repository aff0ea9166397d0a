/*
 * Shows the songs of one playlist as rows with scrolling name and artist text, a cover image and a
 * remove button. Pressing remove opens a confirmation dialog. Confirming sends the song id and
 * playlist id through AddToPlaylistSender and blocks until that request finishes. It then detaches
 * and reattaches the fragment in HomeActivity's content frame so the list rebuilds. Tapping a row
 * whose song is not HomeActivity.currentSong opens SongDetailsActivity, stops any playing
 * SongDetailsActivity.mp and hands this list over as SongDetailsActivity.playlist; removal needs
 * the context to be a HomeActivity.
 */
package com.example.muzickaaplikacija.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.insert_database.AddToPlaylistSender;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomPlaylistSongsAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied, and a row tap hands this same object to
     * SongDetailsActivity.playlist, so both share one list.
     */
    ArrayList<Song> result;

    Context context;
    /**
     * Sent with every delete request as the playlist half of the song and playlist pair.
     */
    String playlistId;
    private LayoutInflater inflater = null;
    Artist artist;

    public static final String SHARED_PREFS = "shared_prefs";
    public static final String ID_KEY = "id_key";
    public static final String FRAGMENT_TAG = "fragment_tag";
    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";

    SharedPreferences sharedpreferences;

    public CustomPlaylistSongsAdapter(Context activity, ArrayList<Song> songs, String playlistId) {
        result = songs;
        context = activity;
        this.playlistId = playlistId;
        // Obtained once from the context's system service and used by getView for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return result.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the Song, so code that needs the Song must index
        // result.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        TextView tv, tv2;
        ImageView img;
        ImageButton imgButtonRemove;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and Holder, so no listener or text colour carries over
        // from one song to another.
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.custom_playlist_songs_adapter, null);

        holder.tv = rowView.findViewById(R.id.textView1);
        holder.tv2 = rowView.findViewById(R.id.textView2);
        holder.img = rowView.findViewById(R.id.imageView1);

        // Marquee scrolling needs single-line mode, MARQUEE ellipsizing and a selected view; a
        // repeat limit of -1 makes it loop without end.
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv.setText(result.get(position).getName());

        holder.tv2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv2.setSingleLine(true);
        holder.tv2.setMarqueeRepeatLimit(-1);
        holder.tv2.setSelected(true);
        // String.valueOf turns whatever getArtist returns into text.
        holder.tv2.setText(String.valueOf(result.get(position).getArtist()));

        // Picasso fetches the cover in the background and sets it on the image view when it
        // arrives.
        Picasso.get().load(result.get(position).getImgPath()).into(holder.img);

        context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        holder.imgButtonRemove = rowView.findViewById(R.id.imageButtonRemove);

        View.OnClickListener removeListener =new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert_builder = new AlertDialog.Builder(context);
                alert_builder.setMessage(String.valueOf(result.get(position).getName()));
                alert_builder.setTitle("Delete song from playlist");
                alert_builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Both ids are sent as strings to the delete endpoint; the position
                        // captured from getView chooses the song.
                        AddToPlaylistSender s = new AddToPlaylistSender(context, "https://music-app.example/muzickaAplikacija/android/delete_song_from_playlist_song.php",
                                String.valueOf(result.get(position).getId()), String.valueOf(playlistId));

                        // Any exception from the request or the wait is caught and dropped, and
                        // the fragment reload below still runs.
                        try { s.execute().get(); } catch (Exception e) {} // waits for the delete before the reload

                        // Throws ClassCastException if the adapter was built with any context
                        // other than a HomeActivity.
                        HomeActivity act = (HomeActivity) context;

                        Fragment fragment = ((HomeActivity) context).getSupportFragmentManager().findFragmentById(R.id.contentFrame);

                        // From API level N onward, detach and attach run as two separate commitNow
                        // transactions so the fragment's view is torn down and rebuilt at once; on
                        // older versions both steps go into one queued commit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            act.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
                            act.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
                        } else {
                            act.getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
                        }
                    }
                });
                // A null listener means Cancel only dismisses the dialog.
                alert_builder.setNeutralButton("Cancel",null);
                AlertDialog dialog = alert_builder.create();
                dialog.show();

            }
        };
        holder.imgButtonRemove.setOnClickListener(removeListener);

        // Songs are matched by id, so the playing song is tinted even when it is a different Song
        // object; that row gets no tap handler.
        if (HomeActivity.currentSong!=null && HomeActivity.currentSong.getId() == result.get(position).getId()) {

            holder.tv.setTextColor(context.getResources().getColor(R.color.purple_200));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.purple_200));

        }
        else {
            View.OnClickListener onClickListener =new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Song selectedItem = result.get(position);
                    int selectedItemId = selectedItem.getId();
                    Intent intent = new Intent(context, SongDetailsActivity.class);
                    intent.putExtra("songId", selectedItemId);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if (SongDetailsActivity.mp != null) {
                        if (SongDetailsActivity.mp.isPlaying()) {
                            SongDetailsActivity.mp.stop();
                        }
                    }
                    // Together with the next lines, this resets the list position and replaces
                    // SongDetailsActivity.playlist with this adapter's songs.
                    HomeActivity.songPositionInList = -1;
                    SongDetailsActivity.playlist = new ArrayList<>();
                    // The empty list assigned just above is replaced at once, so the playlist ends
                    // up as this adapter's own list object.
                    SongDetailsActivity.playlist = result;

                }
            };
            rowView.setOnClickListener(onClickListener);
        }

        return rowView;
    }
}
