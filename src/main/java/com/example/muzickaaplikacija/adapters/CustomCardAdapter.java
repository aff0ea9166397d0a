/*
 * Binds a list of online songs to card rows showing title, artist and a cover loaded by Picasso,
 * and turns a row tap into opening SongDetailsActivity for that song's id. getView reads the
 * static SongDetailsActivity.song to decide each row: the open song is tinted and gets no
 * listener, and every other row gets one. A tap stops a playing SongDetailsActivity.mp, resets
 * HomeActivity.songPositionInList to -1 and hands this adapter's list over as
 * SongDetailsActivity.playlist.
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

public class CustomCardAdapter extends BaseAdapter {
    Artist artist;
    ArrayList<Song> result;
    Context context;
    private LayoutInflater inflater = null;
    public CustomCardAdapter(Context activity, ArrayList<Song> songs) {
        result = songs;
        context = activity;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Row count equals the list size, so an empty list shows no rows.
     */
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the position itself, not the Song; the click handlers here read the song from result
     * by position instead.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Filled in getView for one row only and not attached to the view, so it lives just for that
     * call.
     */
    public class Holder
    {
        TextView tv;
        TextView tv2;
        ImageView img;
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored, so no listener or tint
     * from a song shown earlier can carry over to this row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.custom_card_adapter, null);
        holder.tv =  rowView.findViewById(R.id.nameTextView);
        holder.tv2 = rowView.findViewById(R.id.authorTextView);
        holder.img = rowView.findViewById(R.id.infoImageView);
        holder.tv.setText(result.get(position).getName());
        holder.tv2.setText(result.get(position).getArtist());
        // Picasso loads the cover asynchronously from the song's image path into the row's
        // ImageView.
        Picasso.get().load(result.get(position).getImgPath()).into(holder.img);
        // The song that is currently open is highlighted and not clickable
        if(SongDetailsActivity.song!=null){
            // Ids are compared as ints, so the match is by song identity, not by title.
            if(SongDetailsActivity.song.getId()==result.get(position).getId()){
                holder.tv.setTextColor(context.getResources().getColor(R.color.purple_200));
                holder.tv2.setTextColor(context.getResources().getColor(R.color.purple_200));
            }else {
                        rowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Song selectedItem = result.get(position);
                                int selectedItemId = selectedItem.getId();
                                Intent i = new Intent(context, SongDetailsActivity.class);
                                // Only the id travels in the intent, under the key "songId".
                                i.putExtra("songId", selectedItemId);
                                context.startActivity(i);
                                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                // A player that is still running is stopped here, so the previous
                                // song does not keep playing once the new screen opens.
                                if (SongDetailsActivity.mp != null) {
                                    if (SongDetailsActivity.mp.isPlaying()) {
                                        SongDetailsActivity.mp.stop();
                                    }
                                }
                                // -1 marks that no device song is current, which the device
                                // adapters check before tinting a row.
                                HomeActivity.songPositionInList=-1;
                                SongDetailsActivity.playlist = new ArrayList<>();
                                // The playlist ends up as this adapter's own list object, not the
                                // empty list created one line earlier, so later changes to result
                                // show there too.
                                SongDetailsActivity.playlist = result;
                            }
                        });
            }}else{
            // With no open song, every row is clickable and does the same as the branch above.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Song selectedItem = result.get(position);
                    int selectedItemId = selectedItem.getId();
                    Intent i = new Intent(context, SongDetailsActivity.class);
                    i.putExtra("songId", selectedItemId);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if (SongDetailsActivity.mp != null) {
                        if (SongDetailsActivity.mp.isPlaying()) {
                            SongDetailsActivity.mp.stop();
                        }
                    }
                    HomeActivity.songPositionInList=-1;
                    SongDetailsActivity.playlist = new ArrayList<>();
                    SongDetailsActivity.playlist = result;
                }
            });
        }
        return rowView;
    }
}
