/*
 * Feeds a list of albums to an adapter view. Each getView call inflates a fresh row, sets the name
 * and artist, and loads the cover through Picasso from the album's image path. A row tap builds an
 * AlbumFragment, passes the album id as a String, and swaps it into the activity's content frame
 * on the back stack. The context passed in must therefore be a HomeActivity.
 */
package com.example.muzickaaplikacija.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.classes.Album;
import com.example.muzickaaplikacija.fragments.AlbumFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Album cards with cover, name and artist. Tapping one opens AlbumFragment in HomeActivity's
 * content frame.
 */
public class CustomAlbumAdapter extends BaseAdapter {
    ArrayList<Album> result;
    Context context;
    private LayoutInflater inflater = null;

    public CustomAlbumAdapter(Context activity, ArrayList<Album> albums) {
        context = activity;
        result = albums;
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() { return result.size(); }

    @Override
    public Object getItem(int position) { return position; }

    @Override
    public long getItemId(int position) { return position; }

    public class Holder
    {
        TextView tv;
        TextView tv2;
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates and binds a new row. The Holder only
        // names that row's views for this call.
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.custom_album_adapter, null);
        holder.tv = rowView.findViewById(R.id.nameTextView);
        holder.tv2 = rowView.findViewById(R.id.authorTextView);
        holder.img = rowView.findViewById(R.id.infoImageView);
        holder.tv.setText(result.get(position).getName());
        holder.tv2.setText(result.get(position).getArtist());
        Picasso.get().load(result.get(position).getImgPath()).into(holder.img);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is built, and the album is read from the list
                // at that index when the tap happens.
                Album selectedItem = result.get(position);
                int albumId = selectedItem.getId();

                // The id is passed as a String, like the artist id in CustomArtistAdapter.
                Bundle args = new Bundle();
                args.putString("albumId", String.valueOf(albumId));

                Fragment albumFragment = new AlbumFragment();
                albumFragment.setArguments(args);
                ((HomeActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, albumFragment).addToBackStack(null).commit();
            }
        });

        return rowView;
    }
}
