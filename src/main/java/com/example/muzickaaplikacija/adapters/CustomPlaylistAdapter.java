/*
 * Shows playlists with a scrolling name, up to two cover images and a delete button, and opens a
 * PlaylistFragment for a tapped row. Delete asks for confirmation, sends the playlist id through
 * DeletePlaylistSender, waits for it, then detaches and reattaches the fragment in contentFrame so
 * it reloads. Both the reload and the row tap cast the context to HomeActivity, so the adapter
 * only works inside that activity.
 */
package com.example.muzickaaplikacija.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.classes.Playlist;
import com.example.muzickaaplikacija.delete_database.DeletePlaylistSender;
import com.example.muzickaaplikacija.fragments.PlaylistFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomPlaylistAdapter extends BaseAdapter {
    ArrayList<Playlist> result;
    Context context;
    private LayoutInflater inflater = null;
    public CustomPlaylistAdapter(Context activity, ArrayList<Playlist> playlists) {
        result = playlists;
        context = activity;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return result.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public class Holder
    {
        TextView tv;
        ImageView img;
        ImageView img2;
        ImageButton imgButtonRemove;
    }

    /**
     * A new row is inflated per call; the delete button and the row each get their own listener.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.custom_playlist_adapter, null);
        holder.tv =  rowView.findViewById(R.id.textView1);
        holder.img = rowView.findViewById(R.id.imageView1);
        holder.img2 = rowView.findViewById(R.id.imageView2);
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv.setText(result.get(position).getName());
        // With img1 set it is loaded, and img2 is loaded and made visible only when img2 is set as
        // well. With no img1 the default picture is shown and img2 is left alone, so a playlist
        // with only img2 set still shows the default picture.
        if (result.get(position).getImg1Path()!=null) {
            Picasso.get().load(result.get(position).getImg1Path()).into(holder.img);
            if (result.get(position).getImg2Path()!=null) {
                Picasso.get().load(result.get(position).getImg2Path()).into(holder.img2);
                holder.img2.setVisibility(View.VISIBLE);
            } }else {
            Picasso.get().load("https://music-server.example/muzickaAplikacija/img/playlist.jpg").into(holder.img);
        }

        holder.imgButtonRemove = rowView.findViewById(R.id.imageButtonRemove);
        View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert_builder = new AlertDialog.Builder(context);
                // The message names the playlist so the user can check which one is about to go.
                alert_builder.setMessage("Are you sure you want to delete: "+result.get(position).getName()+" ?");
                alert_builder.setTitle("Delete playlist");
                alert_builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The catch is empty, so a failed send or reload leaves the list unchanged
                        // and shows no message.
                        try{
                            // The playlist id is sent as a String; get() waits for the delete,
                            // so the reload below no longer lists the playlist.
                            DeletePlaylistSender s=new DeletePlaylistSender(context,"https://music-server.example/muzickaAplikacija/android/delete_playlist.php",
                                    String.valueOf(result.get(position).getId()));
                            s.execute().get();
                            // Reload the current fragment so the removed playlist disappears
                            HomeActivity activity = (HomeActivity)context;
                            // The fragment currently in contentFrame is the one rebuilt, so it
                            // must be the list of playlists for the removed one to disappear.
                            Fragment myFragment = ((HomeActivity)context).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
                            // From API N two commitNow calls finish the detach before the attach;
                            // below it one transaction is queued with commit. Either way the
                            // fragment's view is destroyed and created again.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                activity.getSupportFragmentManager().beginTransaction().detach(myFragment).commitNow();
                                activity.getSupportFragmentManager().beginTransaction().attach(myFragment).commitNow();
                            }else {
                                activity.getSupportFragmentManager().beginTransaction().detach(myFragment).attach(myFragment).commit();
                            }
                        }catch (Exception e){}
                    }
                });
                // Cancel has no listener, so it only dismisses the dialog.
                alert_builder.setNeutralButton("Cancel",null);
                AlertDialog dialog = alert_builder.create();
                dialog.show();
            }
        };
        holder.imgButtonRemove.setOnClickListener(deleteListener);

        View.OnClickListener myListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Playlist selectedItem = result.get(position);
                int selectedItemId = selectedItem.getId();
                Bundle args = new Bundle();
                // The id goes in as a String under "playlistId" in the fragment's arguments.
                args.putString("playlistId", String.valueOf(selectedItemId));
                HomeActivity activity = (HomeActivity)context;
                activity.getSupportFragmentManager();
                Fragment playlistFragment = new PlaylistFragment();
                playlistFragment.setArguments(args);
                // replace swaps the list out of contentFrame, and addToBackStack(null) lets Back
                // bring it back.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, playlistFragment).addToBackStack( null ).commit();
            }
        };
        // The whole row opens the playlist; the delete button keeps its own listener, so tapping
        // it does not open it.
        rowView.setOnClickListener(myListener);

        return rowView;
    }
}
