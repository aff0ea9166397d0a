/*
 * Lists songs as rows with name, artist and cover image, for picking a song to add to one playlist
 * whose id is fixed at construction. A tap inserts the tapped song into that playlist through
 * AddToPlaylistSender and then leaves the screen. It pops HomeActivity's fragment back stack, or
 * sends the whole task to the back when the stack is empty. The context must therefore be a
 * HomeActivity.
 */
package com.example.muzickaaplikacija.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.insert_database.AddToPlaylistSender;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAddToPlaylistAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater=null;

    ArrayList<Song> songList;

    Artist artist;

    Integer playlistId;

    /**
     * playlistId is an Integer, so a null value would be sent as the text "null".
     */
    public CustomAddToPlaylistAdapter(Context activity, ArrayList<Song> songs, Integer playlistId) {
        songList =songs;
        context=activity;
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.playlistId = playlistId;
    }

    @Override
    public int getCount() {
        return songList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView tv;
        TextView tv2;
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;

        // Each call inflates a new row and leaves convertView unused.
        rowView = inflater.inflate(R.layout.custom_add_to_playlist_adapter, null);
        holder.tv=rowView.findViewById(R.id.textView1);
        holder.tv2=rowView.findViewById(R.id.textView2);
        holder.img=rowView.findViewById(R.id.imageView1);
        // The marquee needs single-line text and a selected view to scroll, and -1 repeats it
        // without end.
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv.setText(songList.get(position).getName());
        holder.tv2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv2.setSingleLine(true);
        holder.tv2.setMarqueeRepeatLimit(-1);
        holder.tv2.setSelected(true);
        holder.tv2.setText(String.valueOf(songList.get(position).getArtist()));
        Picasso.get().load(songList.get(position).getImgPath()).into(holder.img);


            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because position is final, the tap reads the song at that index in songList
                    // at that moment.
                    Song selectedItem =songList.get(position);
                    int songId = selectedItem.getId();

                    AddToPlaylistSender s = new AddToPlaylistSender(context, "https://backend.example/muzickaAplikacija/android/insert_song_into_playlist_song.php", String.valueOf(songId), String.valueOf(playlistId));
                    try { s.execute().get(); } catch (Exception e) {} // waits for the insert, so the playlist shown next lists the song

                    // This cast needs a HomeActivity. It runs even when the wait above threw,
                    // since the catch is empty.
                    HomeActivity h = (HomeActivity) context;
                    // With entries on the back stack, popping returns to the previous fragment.
                    // With none, moveTaskToBack(true) hides the app instead of finishing it.
                    if (h.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        h.getSupportFragmentManager().popBackStack();

                    } else {
                        h.moveTaskToBack(true);
                    }
                }
            });


        return rowView;
    }
}
