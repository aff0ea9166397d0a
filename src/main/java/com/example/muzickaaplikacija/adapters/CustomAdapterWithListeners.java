/*
 * Shows songs as ranked rows with a 1-based rank, the song name, its listener count and a cover
 * image loaded by Picasso. The row whose id matches HomeActivity.currentSong has its name and
 * count tinted and takes no taps. Tapping any other row opens SongDetailsActivity with that song's
 * id. It also stops the static player there if it is playing, resets
 * HomeActivity.songPositionInList to -1 and sets SongDetailsActivity.playlist to this adapter's
 * list.
 */
package com.example.muzickaaplikacija.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class CustomAdapterWithListeners extends BaseAdapter {

    public static final String FRAGMENT_TAG = "fragment_tag";
    Context context;
    private LayoutInflater inflater=null;
    SharedPreferences sharedPreferences;
    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";
    Artist artist;

    ArrayList<Song> songList;

    /**
     * The list is kept by reference, so its order is the rank order shown. A tap casts the context
     * to Activity.
     */
    public CustomAdapterWithListeners(Context activity, ArrayList<Song> songs) {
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
        TextView tv0;

        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;

        // A new row is inflated from custom_adapter_with_listeners on every call, and convertView
        // is not used.
        rowView = inflater.inflate(R.layout.custom_adapter_with_listeners, null);
        holder.tv=rowView.findViewById(R.id.textView1);
        holder.tv2=rowView.findViewById(R.id.textView2);
        holder.tv0=rowView.findViewById(R.id.textView0);
        holder.img=rowView.findViewById(R.id.imageView1);
        // Single-line text plus selection lets the marquee scroll long names, and -1 makes it
        // repeat forever.
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv.setText(songList.get(position).getName());
        holder.tv2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv2.setSingleLine(true);
        holder.tv2.setMarqueeRepeatLimit(-1);
        holder.tv2.setSelected(true);
        // The second line holds the listener count, turned into text so setText does not treat the
        // number as a resource id.
        holder.tv2.setText(String.valueOf(songList.get(position).getListeners()));
        // The rank is the index plus one: position 0 shows "1" and position 9 shows "10".
        holder.tv0.setText(String.valueOf(position+1));
        Picasso.get().load(songList.get(position).getImgPath()).into(holder.img);

        if(HomeActivity.currentSong != null && HomeActivity.currentSong.getId() == songList.get(position).getId() )
        {
            // Only the name and count are tinted, so the rank keeps its layout colour.
            holder.tv.setTextColor(context.getResources().getColor(R.color.purple_200));
            holder.tv2.setTextColor(context.getResources().getColor(R.color.purple_200));
        }
        else
        {
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is read at tap time, so it is the song at that index in songList at
                    // that moment.
                    Song selectedItem = songList.get(position);
                    int songId = selectedItem.getId();

                    Intent intent = new Intent(context, SongDetailsActivity.class);
                    intent.putExtra("songId", songId);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(SongDetailsActivity.mp != null && SongDetailsActivity.mp.isPlaying())
                    {
                        SongDetailsActivity.mp.stop();
                    }
                    // The empty list made first is replaced at once, so
                    // SongDetailsActivity.playlist ends up as this adapter's own list object.
                    HomeActivity.songPositionInList = -1;
                    SongDetailsActivity.playlist = new ArrayList<>();

                    SongDetailsActivity.playlist = songList;
                }
            });
        }
        return rowView;
    }
}
