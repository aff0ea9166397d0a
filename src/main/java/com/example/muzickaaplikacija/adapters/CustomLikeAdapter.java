/*
 * Shows liked songs with a scrolling title and artist, a Picasso cover and an unlike button, and
 * opens SongDetailsActivity on a row tap. The unlike button asks for confirmation, sends the song
 * id and the user id read from SharedPreferences through LikeSender, waits for it, and then
 * detaches and reattaches the fragment in contentFrame so it rebuilds its list. Row taps work as
 * in CustomCardAdapter, except that the current song is recognised through
 * HomeActivity.currentSong. The unlike path casts the context to HomeActivity, and row taps cast
 * it to Activity.
 */
package com.example.muzickaaplikacija.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.insert_database.LikeSender;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomLikeAdapter extends BaseAdapter {
    Artist artist;
    ArrayList<Song> result;
    Context context;
    /**
     * Name of the preferences file that holds the user id under ID_KEY, read in the unlike
     * handler.
     */
    public static final String SHARED_PREFS = "shared_prefs";
    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";
    public static final String ID_KEY= "id_key";
    public static final String FRAGMENT_TAG="fragment_tag";
    SharedPreferences sharedpreferences;

    private LayoutInflater inflater = null;
    public CustomLikeAdapter(Context activity, ArrayList<Song> songs) {
        result = songs;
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
        TextView tv2;
        ImageView img;
        ImageButton imgButtonLike;
    }

    /**
     * A new row is inflated per call; both text lines are set to scroll as a marquee.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.custom_like_adapter, null);
        holder.tv =  rowView.findViewById(R.id.textView1);
        holder.tv2 = rowView.findViewById(R.id.textView2);
        holder.img = rowView.findViewById(R.id.imageView1);
        // MARQUEE on a single line with repeat limit -1 scrolls indefinitely, but only while the
        // view is selected, hence setSelected(true).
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

        // Read once per row; the dialog handler below uses this local instance.
        SharedPreferences sharedpreferences=context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        holder.imgButtonLike = rowView.findViewById(R.id.imageButtonLike);
        // Shared by nothing else; it opens a confirmation dialog whose message is just the song
        // title.
        View.OnClickListener unlikeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert_builder = new AlertDialog.Builder(context);
                alert_builder.setMessage(String.valueOf(result.get(position).getName()));
                alert_builder.setTitle("Unlike song");
                alert_builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Every step runs inside a try with an empty catch, so a failure anywhere,
                        // from parsing the id to reloading the fragment, leaves the list unchanged
                        // and shows no message.
                        try{
                            // The id is stored as a string; parseInt throws if it is missing
                            // (null) or not a number, so nothing is sent and nothing is reloaded.
                            Integer userId= Integer.parseInt(sharedpreferences.getString(ID_KEY,null));
                            LikeSender s=new LikeSender(context,"https://music-server.example/muzickaAplikacija/android/delete_song_from_user_song.php",
                                    String.valueOf(result.get(position).getId()),
                                    String.valueOf(userId));
                            // get() waits for the server's answer, so the reload below no longer lists the song.
                            s.execute().get();
                            // Reload the current fragment so the removed song disappears
                            HomeActivity activity = (HomeActivity)context;
                            // The fragment currently in contentFrame is the one rebuilt, so it
                            // must be the one showing this list for the removed song to disappear.
                            Fragment myFragment = ((HomeActivity)context).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
                            // From API N two commitNow calls finish the detach before the attach
                            // starts; below it both go into one transaction queued with commit.
                            // Detaching destroys the fragment's view and attaching creates it
                            // again.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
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
        // The button has its own listener, so tapping it does not count as a row tap.
        holder.imgButtonLike.setOnClickListener(unlikeListener);

        // With no current song, the else branch makes every row clickable.
        if(HomeActivity.currentSong!=null){
            // Ids are compared as ints; the matching row is tinted and gets no listener.
            if(HomeActivity.currentSong.getId()==result.get(position).getId()){
                holder.tv.setTextColor(context.getResources().getColor(R.color.purple_200));
                holder.tv2.setTextColor(context.getResources().getColor(R.color.purple_200));
            }else {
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
                        // Same resets as in CustomCardAdapter: no device song is current, and the
                        // list shown here becomes the playlist.
                        HomeActivity.songPositionInList=-1;
                        SongDetailsActivity.playlist = new ArrayList<>();
                        SongDetailsActivity.playlist = result;
                    }
                });
            }}else{
            // Same tap handling as above, used when no song is current.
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
