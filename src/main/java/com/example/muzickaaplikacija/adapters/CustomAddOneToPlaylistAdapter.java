/*
 * Lists playlists as rows with the playlist name and up to two cover images, for choosing a
 * playlist for one song. The song id and an optional popup are fixed at construction. A tap calls
 * execute on an AddToPlaylistSender with that song id and the tapped playlist's id, then dismisses
 * the popup if one was given.
 */
package com.example.muzickaaplikacija.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.classes.Playlist;
import com.example.muzickaaplikacija.insert_database.AddToPlaylistSender;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAddOneToPlaylistAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater=null;

    ArrayList<Playlist> playlistList;
    Integer songId;
    PopupWindow popupWindowPlaylist;

    /**
     * songId is an Integer, so a null value would be sent as the text "null". popupWindowPlaylist
     * may be null, as the tap handler checks.
     */
    public CustomAddOneToPlaylistAdapter(Context activity, ArrayList<Playlist> playlists, Integer songId, PopupWindow popupWindowPlaylist) {
        playlistList =playlists;
        context=activity;
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.songId = songId;
        this.popupWindowPlaylist = popupWindowPlaylist;
    }

    @Override
    public int getCount() {
        return playlistList.size();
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
        ImageButton imgButtonRemove;
        ImageView img;
        ImageView img2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;

        // A fresh row is inflated on every call, and convertView is not reused.
        rowView = inflater.inflate(R.layout.custom_add_one_to_playlist_adapter, null);
        holder.tv=rowView.findViewById(R.id.textView1);
        holder.img=rowView.findViewById(R.id.imageView1);
        holder.img2=rowView.findViewById(R.id.imageView2);


        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv.setText(playlistList.get(position).getName());
        // Without a first image, the row falls back to a fixed default cover. The second image is
        // loaded and made visible only when both paths are set, so a playlist with one image path
        // shows a single cover.
        if(playlistList.get(position).getImg1Path() != null)
        {
            Picasso.get().load(playlistList.get(position).getImg1Path()).into(holder.img);
            if(playlistList.get(position).getImg2Path() != null)
            {
                Picasso.get().load(playlistList.get(position).getImg2Path()).into(holder.img2);
                holder.img2.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            Picasso.get().load("https://backend.example/muzickaAplikacija/img/playlist.jpg").into(holder.img);
        }


            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is read at tap time, so it is the playlist now at this index.
                    Playlist selectedItem =playlistList.get(position);

                    int playlistId = selectedItem.getId();

                    // Both ids go to the insert script as strings.
                    AddToPlaylistSender s = new AddToPlaylistSender(context, "https://backend.example/muzickaAplikacija/android/insert_song_into_playlist_song.php", String.valueOf(songId), String.valueOf(playlistId));
                    s.execute();

                    // Closing the popup ends the choice. When the adapter is built without a
                    // popup, the tap only sends the insert.
                    if(popupWindowPlaylist != null){
                        popupWindowPlaylist.dismiss();
                    }
                }
            });


        return rowView;
    }
}
