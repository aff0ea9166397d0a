/*
 * Shows songs as big cards with name, artist and a cover image loaded by Picasso. Unlike the other
 * song adapters, it highlights the card matching SongDetailsActivity.song rather than
 * HomeActivity.currentSong, and that card is tinted and takes no taps. Tapping another card stops
 * SongDetailsActivity's static player if it is playing, then opens SongDetailsActivity for that
 * song and hands it this adapter's list.
 */
package com.example.muzickaaplikacija.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.classes.Song;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomBigCardAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater=null;

    ArrayList<Song> songList;

    Artist artist;

    /**
     * The list is kept by reference. A tap casts the context to Activity, so an Activity must be
     * passed.
     */
    public CustomBigCardAdapter(Context activity, ArrayList<Song> songs) {
        songList =songs;
        context=activity;
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        // Every call inflates a new card and ignores convertView.
        rowView = inflater.inflate(R.layout.custom_big_card_adapter, null);
        holder.tv=rowView.findViewById(R.id.nameTextView);
        holder.tv2=rowView.findViewById(R.id.authorTextView);
        holder.img=rowView.findViewById(R.id.infoImageView);
        holder.tv.setText(songList.get(position).getName());
        // getArtist is passed straight to setText here, without the String.valueOf used by the row
        // adapters.
        holder.tv2.setText(songList.get(position).getArtist());
        Picasso.get().load(songList.get(position).getImgPath()).into(holder.img);


        // The null check covers the time before SongDetailsActivity has set a song.
        if(SongDetailsActivity.song != null && SongDetailsActivity.song.getId() == songList.get(position).getId() )
        {
            holder.tv.setTextColor(context.getResources().getColor(R.color.purple_200));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.purple_200));
        }
        else
        {
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Song selectedItem = songList.get(position);
                    int songId = selectedItem.getId();

                    // The id travels as the int extra "songId", and the fade animations must be
                    // set right after startActivity.
                    Intent intent = new Intent(context, SongDetailsActivity.class);
                    intent.putExtra("songId", songId);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // stop is only called on a player that exists and is playing.
                    if(SongDetailsActivity.mp != null && SongDetailsActivity.mp.isPlaying())
                    {
                        SongDetailsActivity.mp.stop();
                    }
                    // Clears the shared position to -1, then sets SongDetailsActivity.playlist to
                    // this adapter's own list object.
                    HomeActivity.songPositionInList = -1;
                    SongDetailsActivity.playlist = new ArrayList<>();

                    SongDetailsActivity.playlist = songList;
                }
            });
        }
        return rowView;
    }
}
