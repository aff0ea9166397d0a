/*
 * Shows device search results in the same row layout as the full device list, but recognises the
 * current song by title through HomeActivity.currentSong rather than by index. A tap rebuilds
 * ListElementsArrayList from ListElements plus a fresh MediaStore query in GetAllMediaMp3Files,
 * then searches it by path for the index sent to DeviceSongDetailsActivity. Like the plain device
 * adapter, the tap also stops SongDetailsActivity.mp and clears SongDetailsActivity.song.
 */
package com.example.muzickaaplikacija.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.DeviceSongDetailsActivity;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.classes.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results among device songs. Because result is a filtered subset, a row's position is not
 * its place in the full device list. On click, the full list is reloaded from MediaStore and the
 * index is looked up by path.
 */
public class CustomDeviceSearchAdapter extends BaseAdapter {
    /**
     * In this class ListElements is only read, as the starting contents copied into
     * ListElementsArrayList on each tap.
     */
    ArrayList<Song> ListElements = new ArrayList<>();
    ArrayList<Song> result;
    Context context;
    /**
     * uri, cursor and contentResolver are fields but are set and used only inside
     * GetAllMediaMp3Files.
     */
    Uri uri;
    Cursor cursor;
    ContentResolver contentResolver;
    private LayoutInflater inflater = null;
    public CustomDeviceSearchAdapter(Context activity, ArrayList<Song> songs) {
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
        LinearLayout layout;
        TextView tv_position;
    }

    /**
     * A new row is inflated per call; the number shown is the place in the search results, not in
     * the device list.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.custom_device_adapter, null);
        holder.tv = rowView.findViewById(R.id.textView1);
        holder.tv.setText(result.get(position).getName());
        holder.tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.tv.setSingleLine(true);
        holder.tv.setMarqueeRepeatLimit(-1);
        holder.tv.setSelected(true);
        holder.tv_position = rowView.findViewById(R.id.textViewPosition);
        holder.tv_position.setText(position+1+".");
        holder.layout = rowView.findViewById(R.id.custom_device_adapter_layout);
        // While a device song is current (index not -1), the row whose title equals
        // HomeActivity.currentSong's title is tinted and left without a listener; two results
        // sharing that title would both be tinted.
        if(HomeActivity.songPositionInList!=-1){
            if(HomeActivity.currentSong.getName().equals(result.get(position).getName())){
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
                        // A new list is made for each tap, so songs from an earlier tap's query
                        // are not appended a second time; with an empty ListElements and 40 songs
                        // on the device, the search runs over exactly 40 entries.
                        ListElementsArrayList = new ArrayList<Song>(ListElements);
                        GetAllMediaMp3Files();
                        // Position of the selected song in the full device song list
                        int pos = -1;
                        // Matched by path, so a song that shares its title with another one
                        // still finds its own place. It stays -1 if the query found nothing.
                        for (int k = 0; k < ListElementsArrayList.size(); k++) {
                            if (selectedItem.getPath().equals(ListElementsArrayList.get(k).getPath())) {
                                // The loop runs on without a break, so if the same path appeared
                                // twice the later index is kept.
                                pos = k;
                            }
                        }
                        // -1 is sent when the path was not found in the query results.
                        i.putExtra("songPositionInList", pos);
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
            }}else{
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Song selectedItem = result.get(position);
                    Intent i = new Intent(context, DeviceSongDetailsActivity.class);
                    i.putExtra("songName", selectedItem.getName());
                    i.putExtra("songPath", selectedItem.getPath());
                    // Same steps as the branch above, used when no device song is current.
                    ListElementsArrayList = new ArrayList<Song>(ListElements);
                    GetAllMediaMp3Files();
                    int pos=-1;
                    for (int k=0;k<ListElementsArrayList.size();k++) {
                        if (selectedItem.getPath().equals(ListElementsArrayList.get(k).getPath())) {
                            pos = k;
                        }
                    }
                    i.putExtra("songPositionInList", pos);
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

    /**
     * Must be assigned before GetAllMediaMp3Files runs, since that method appends to it without
     * creating it.
     */
    List<Song> ListElementsArrayList;

    // Loads all audio files from external storage into ListElementsArrayList
    public void GetAllMediaMp3Files() {
        contentResolver = context.getContentResolver();
        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection, selection and sort order ask for every column of every audio row in
        // the provider's default order.
        cursor = contentResolver.query(uri, null, null, null, null);
        // A null cursor means the query failed and a cursor with no first row means nothing was
        // found; both only show a Toast and leave ListElementsArrayList as it was.
        if (cursor == null) {
            Toast.makeText(context,"Something Went Wrong.",Toast.LENGTH_LONG).show();
        }
        else if (!cursor.moveToFirst()) {

            Toast.makeText(context, "No Music Found on SD Card.",Toast.LENGTH_LONG).show();

        }
        else {
            // Column indexes are looked up once and reused for every row the loop reads.
            int Title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int Path = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            do {
                String SongTitle = cursor.getString(Title);
                String SongPath = cursor.getString(Path);
                Song s = new Song();
                s.setName(SongTitle);
                s.setPath(SongPath);
                // Each Song gets only a title and a path, which is all the click handler compares
                // and sends.
                ListElementsArrayList.add(s);
            } while (cursor.moveToNext());
        }
        // The cursor is closed only when the query returned one, covering both the empty and the
        // filled case.
        if (cursor != null) {
            cursor.close();
        }
    }
}
