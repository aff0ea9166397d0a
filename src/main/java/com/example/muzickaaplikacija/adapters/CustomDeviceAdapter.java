/*
 * Lists songs found on the device as numbered rows with a scrolling title, and opens
 * DeviceSongDetailsActivity with the tapped song's name, path and index. The static
 * HomeActivity.songPositionInList marks the current device song: when it is not -1, the row at
 * that index is tinted and gets no listener. A tap stops SongDetailsActivity.mp if it is playing
 * and sets SongDetailsActivity.song to null, which clears the tint CustomCardAdapter draws; that
 * adapter in turn sets songPositionInList to -1 on its own taps.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.DeviceSongDetailsActivity;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.classes.Song;

import java.util.ArrayList;

public class CustomDeviceAdapter extends BaseAdapter {
    ArrayList<Song> result;
    Context context;
    private LayoutInflater inflater = null;
    public CustomDeviceAdapter(Context activity, ArrayList<Song> songs) {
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
     * Returns the position, not the Song; the handlers read result by position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        TextView tv;
        LinearLayout layout;
        TextView tv_position;
    }

    /**
     * A new row is inflated per call and convertView is ignored; the row position doubles as the
     * song's index in the list passed in.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.custom_device_adapter, null);
        holder.tv = rowView.findViewById(R.id.textView1);
        holder.tv.setText(result.get(position).getName());
        // A single line in MARQUEE mode, with repeat limit -1 (repeat indefinitely) and
        // setSelected(true), makes a long title scroll; the marquee does not run unless the view
        // is selected.
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv_position = rowView.findViewById(R.id.textViewPosition);
        // The int addition happens before the string concatenation, so position 0 shows "1." and
        // position 9 shows "10.".
        holder.tv_position.setText(position+1+".");
        holder.layout = rowView.findViewById(R.id.custom_device_adapter_layout);
        // -1 means no device song is current, so the else branch makes every row clickable.
        if(HomeActivity.songPositionInList!=-1){
        if(HomeActivity.songPositionInList==position){
                holder.tv.setTextColor(context.getResources().getColor(R.color.purple_200));
                holder.tv_position.setTextColor(context.getResources().getColor(R.color.purple_200));
            }else{
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Song selectedItem = result.get(position);
                Intent i = new Intent(context, DeviceSongDetailsActivity.class);
                i.putExtra("songName", selectedItem.getName());
                i.putExtra("songPath", selectedItem.getPath());
                // The row position is sent as the list index; CustomDeviceSearchAdapter, whose
                // rows are a filtered subset, computes this value by path instead.
                i.putExtra("songPositionInList", position);
                context.startActivity(i);
                ((Activity) context).overridePendingTransition (R.anim.fade_in, R.anim.fade_out);
                if (SongDetailsActivity.mp != null) {
                    if(SongDetailsActivity.mp.isPlaying()) {
                        SongDetailsActivity.mp.stop();
                    }
                }
                // Clearing the online song keeps CustomCardAdapter from tinting any card as open.
                SongDetailsActivity.song=null;
            }
        });
    }}else{
            // Same tap handling as above, used when no device song is current.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Song selectedItem = result.get(position);
                    Intent i = new Intent(context, DeviceSongDetailsActivity.class);
                    i.putExtra("songName", selectedItem.getName());
                    i.putExtra("songPath", selectedItem.getPath());
                    i.putExtra("songPositionInList", position);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition (R.anim.fade_in, R.anim.fade_out);
                    if (SongDetailsActivity.mp != null) {
                        if(SongDetailsActivity.mp.isPlaying()) {
                            SongDetailsActivity.mp.stop();
                        }
                    }
                    SongDetailsActivity.song=null;
                }
            });
        }
        return rowView;
    }
}
