/*
 * Shows artists as tiles with a name and an image loaded by Picasso. A tap puts the tapped
 * artist's id, as a string under "artistId", into the arguments of a new ArtistFragment. It then
 * swaps that fragment into HomeActivity's contentFrame and adds the change to the back stack.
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
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.fragments.ArtistFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomArtistAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater=null;

    ArrayList<Artist> artistList;

    Artist artist;

    /**
     * The context is cast to HomeActivity on a tap, so it must be one.
     */
    public CustomArtistAdapter(Context activity, ArrayList<Artist> artists) {
        artistList =artists;
        context=activity;
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return artistList.size();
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

        // Each call inflates a new row from custom_artist_adapter, and convertView is not reused.
        rowView = inflater.inflate(R.layout.custom_artist_adapter, null);
        holder.tv=rowView.findViewById(R.id.nameTextView);
        holder.img=rowView.findViewById(R.id.infoImageView);
        holder.tv.setText(artistList.get(position).getName());
        Picasso.get().load(artistList.get(position).getImgPath()).into(holder.img);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because position is final, the tap reads the artist now at that index.
                Artist selectedItem = artistList.get(position);
                int artistId = selectedItem.getId();


                Bundle args = new Bundle();

                // The id is stored as a string, so the fragment must read it with getString, not
                // getInt.
                args.putString("artistId", String.valueOf(artistId));

                ((HomeActivity)context).getSupportFragmentManager();
                Fragment artistFragment = new ArtistFragment();
                // replace removes whatever fragment is in contentFrame, and addToBackStack(null)
                // lets Back bring it back.
                artistFragment.setArguments(args);
                ((HomeActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame,artistFragment).addToBackStack(null).commit();
            }
        });

        return rowView;
    }
}
