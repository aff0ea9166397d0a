/*
 * Turns a list of searched public playlists into rows, each with a scrolling name and a cover
 * loaded through Picasso. The cover comes from the playlist's first image path, with a fixed
 * default image when that path is null. Each getView call inflates a fresh row. A tap opens a
 * PublicPlaylistFragment for that playlist on HomeActivity's back stack.
 */
package com.example.muzickaaplikacija.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.classes.Playlist;
import com.example.muzickaaplikacija.fragments.PublicPlaylistFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List adapter for the public playlists found by a search. Tapping one opens its
 * PublicPlaylistFragment in HomeActivity's content frame, so the context must be a HomeActivity.
 */
public class CustomSearchPlaylistAdapter extends BaseAdapter {
    ArrayList<Playlist> result;

    Context context;
    private LayoutInflater inflater = null;

    public CustomSearchPlaylistAdapter(Context activity, ArrayList<Playlist> playlists) {
        result = playlists;
        context = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Follows the list's current size, so the list must not be null.
     */
    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the index itself, not the Playlist.
     */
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
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;

        // convertView is not reused; each call inflates and binds a new row.
        rowView = inflater.inflate(R.layout.custom_search_playlist_adapter, null);

        holder.tv = rowView.findViewById(R.id.textView1);
        holder.img = rowView.findViewById(R.id.imageView1);

        // The marquee needs single-line text and the selected state to run, and a repeat limit of
        // -1 keeps it scrolling without end.
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv.setText(result.get(position).getName());
        // Default cover used when the playlist has no songs, so no first image.
        if (result.get(position).getImg1Path() != null) {
            // Only a null path falls back to the default cover below; any other value is handed to
            // Picasso as it is.
            Picasso.get().load(result.get(position).getImg1Path()).into(holder.img);
        } else {
            Picasso.get().load("https://music-host.example/muzickaAplikacija/img/playlist.jpg").into(holder.img);
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist is read from the list at click time, using the index captured when
                // the row was built.
                Playlist selectedItem = result.get(position);
                Bundle args = new Bundle();
                // PublicPlaylistFragment reads "playlistId" with getString, as PlaylistFragment does
                args.putString("playlistId", String.valueOf(selectedItem.getId()));
                // The fragment replaces the content frame and goes on the back stack.
                // HomeActivity's Back handling pops that entry and clears the saved-screen
                // preferences as it does so.
                Fragment playlistFragment = new PublicPlaylistFragment();
                playlistFragment.setArguments(args);
                ((HomeActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, playlistFragment).addToBackStack(null).commit();
            }
        });

        return rowView;
    }
}
