/*
 * Shows search results as rows with scrolling song name and artist and a cover image loaded by
 * Picasso. A row whose song id matches HomeActivity.currentSong is tinted purple and gets no tap
 * handler. Tapping any other row opens SongDetailsActivity for that song's id and stops any
 * playing SongDetailsActivity.mp. It also resets HomeActivity.songPositionInList to -1 and sets
 * SongDetailsActivity.playlist to null, so a song opened from search carries no surrounding list.
 */
package com.example.muzickaaplikacija.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

public class CustomSearchAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so changes the caller makes to the list show after the next
     * notify or redraw.
     */
    ArrayList<Song> result;

    Context context;
    private LayoutInflater inflater = null;
    Artist artist;


    public CustomSearchAdapter(Context activity, ArrayList<Song> songs) {
        result = songs;
        context = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return result.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position index, not the Song; the Song is read from result by position.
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
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so the purple tint and click listener never carry over to
        // another song.
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.custom_search_adapter, null);

        holder.tv = rowView.findViewById(R.id.textView1);
        holder.tv2 = rowView.findViewById(R.id.textView2);
        holder.img = rowView.findViewById(R.id.imageView1);

        // Marquee scrolling needs single-line mode, MARQUEE ellipsizing and a selected view; -1
        // loops without end.
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv.setText(result.get(position).getName());

        holder.tv2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv2.setSingleLine(true);
        holder.tv2.setMarqueeRepeatLimit(-1);
        holder.tv2.setSelected(true);
        holder.tv2.setText(String.valueOf(result.get(position).getArtist()));
        Picasso.get().load(result.get(position).getImgPath()).into(holder.img);

        // Matching is by id, so the playing song stays highlighted and unclickable even when it is
        // a different Song object.
        if (HomeActivity.currentSong!=null && HomeActivity.currentSong.getId() == result.get(position).getId()) {

            holder.tv.setTextColor(context.getResources().getColor(R.color.purple_200));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.purple_200));

        }else {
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
                    HomeActivity.songPositionInList = -1;
                    // The playlist adapters hand their list to SongDetailsActivity.playlist, but
                    // search clears it to null instead.
                    SongDetailsActivity.playlist = null;
                }
            };
            rowView.setOnClickListener(onClickListener);

        }

        return rowView;
    }
}
