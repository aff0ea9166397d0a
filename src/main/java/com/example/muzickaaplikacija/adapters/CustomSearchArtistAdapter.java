/*
 * Turns a list of searched artists into rows, each with a name that scrolls when long and a
 * picture loaded through Picasso. Each getView call inflates a fresh row. A tap looks up the
 * artist at the captured index and opens an ArtistFragment on the back stack with the id passed as
 * a String.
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
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.fragments.ArtistFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List adapter for the artists found by a search. Tapping one opens its ArtistFragment in
 * HomeActivity's content frame, so the context must be a HomeActivity.
 */
public class CustomSearchArtistAdapter extends BaseAdapter {
    ArrayList<Artist> result;

    Context context;
    private LayoutInflater inflater = null;

    public CustomSearchArtistAdapter(Context activity, ArrayList<Artist> artists) {
        result = artists;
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
     * Returns the index itself, not the Artist.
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
        rowView = inflater.inflate(R.layout.custom_search_artist_adapter, null);

        holder.tv = rowView.findViewById(R.id.textView1);
        holder.img = rowView.findViewById(R.id.imageView1);

        // The marquee needs single-line text and the selected state to run, and a repeat limit of
        // -1 keeps it scrolling without end.
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv.setText(result.get(position).getName());
        Picasso.get().load(result.get(position).getImgPath()).into(holder.img);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The artist is read from the list at click time, using the index captured when
                // the row was built.
                Artist selectedItem = result.get(position);
                Bundle args = new Bundle();
                // ArtistFragment reads "artistId" with getString
                args.putString("artistId", String.valueOf(selectedItem.getId()));
                Fragment artistFragment = new ArtistFragment();
                // The fragment replaces the content frame and goes on the back stack.
                // HomeActivity's Back handling pops that entry and also clears its saved-screen
                // preferences.
                artistFragment.setArguments(args);
                ((HomeActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, artistFragment).addToBackStack(null).commit();
            }
        });

        return rowView;
    }
}
