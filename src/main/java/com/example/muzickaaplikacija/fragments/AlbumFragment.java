/*
 * Shows one album's page. onCreateView binds the views, wires the toolbar's back arrow and parses
 * the "albumId" argument, then queues two independent Volley POST requests: one for the album's
 * details and one for its songs. Each reply is handled on the main thread and writes straight into
 * the views. The first fills the toolbar title, the artist text and the cover, and the second puts
 * a CustomAdapter over the song list into the shared static adapter. onResume hides the activity's
 * action bar and onStop shows it again, so the page's own toolbar stands alone while it is
 * visible.
 */
package com.example.muzickaaplikacija.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.FadingImageView;
import com.example.muzickaaplikacija.NonScrollListView;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.adapters.CustomAdapter;
import com.example.muzickaaplikacija.classes.Album;
import com.example.muzickaaplikacija.classes.Song;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The album's page: cover, artist, the album name as the toolbar title and its songs. It is
 * opened from an album card with the argument "albumId" (a String).
 */
public class AlbumFragment extends Fragment {

    /**
     * Static, so it outlives the fragment. HomeFragment also stores its albums' adapter here; on
     * this page it holds the songs' adapter.
     */
    public static BaseAdapter adapter;

    FadingImageView albumImg;
    TextView albumArtist;
    Toolbar mToolbar;
    NonScrollListView listSongs;
    /**
     * album is null until the details reply arrives, and is then replaced by the parsed object;
     * albumId is set from the argument in onCreateView.
     */
    Album album;
    Integer albumId;

    /**
     * Both endpoints get a form-encoded POST body built in getParams: the album request sends the
     * key "id", and the songs request sends the key "albumId".
     */
    String urlAddressSelectAlbumById = "https://music-host.example/muzickaAplikacija/android/select_album_by_id.php";
    String urlAddressSelectSongsByAlbumId = "https://music-host.example/muzickaAplikacija/android/select_songs_by_album_id.php";

    public AlbumFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);

        // checkConnection runs before any request is queued; the null check skips it when the
        // fragment is not attached to an activity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();
        }

        albumImg = view.findViewById(R.id.album_img);
        albumArtist = view.findViewById(R.id.album_artist);
        mToolbar = view.findViewById(R.id.album_fragment_toolbar);
        listSongs = view.findViewById(R.id.list_album_songs);

        // fade the bottom edge of the cover
        albumImg.setEdgeLength(50);
        albumImg.setFadeBottom(true);

        // back arrow returns to the previous fragment
        View.OnClickListener toolbarListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to HomeActivity, so this page only works inside that
                // activity.
                HomeActivity homeActivity = ((HomeActivity) getContext());
                // With an entry on the back stack, the previous fragment comes back; with none,
                // there is nothing to pop, so the whole task is sent to the background instead.
                if (homeActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    homeActivity.getSupportFragmentManager().popBackStack();
                } else {
                    // move the application to the background
                    homeActivity.moveTaskToBack(true);
                }
            }
        };
        mToolbar.setNavigationOnClickListener(toolbarListener);

        Bundle bundle = getArguments();
        try {
            // A missing bundle or a non-numeric id throws here, and nothing is loaded.
            albumId = Integer.parseInt(bundle.getString("albumId"));
            // Parsing and then converting back normalizes the id, e.g. "07" is sent as "7". The
            // two requests answer independently and in either order, and neither needs the other's
            // result.
            getAlbumById(String.valueOf(albumId));
            getSongsByAlbumId(String.valueOf(albumId));
        } catch (Exception ex) {
            Log.e("MYapp", "IdError", ex);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // this page shows its own toolbar, so the activity's one is hidden
        ActionBar actionBar = ((HomeActivity) getActivity()).getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, hence the check
        // here and in onStop.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onStop() {
        // Restoring the bar in onStop rather than in onDestroyView brings it back as soon as this
        // page stops being visible, whether it is replaced or the app goes to the background.
        super.onStop();
        // return to the activity's toolbar
        ActionBar actionBar = ((HomeActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    // select the album and show its cover, name and artist
    private void getAlbumById(final String id) {
        RequestQueue queue = Volley.newRequestQueue(getContext());
        // Volley delivers both listeners on the main thread, so they can touch the views directly.
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectAlbumById,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a single JSON object. A missing key or a wrong
                            // type throws JSONException, which is caught and leaves the title,
                            // artist and cover as they were.
                            JSONObject jo = new JSONObject(response);
                            album = new Album();
                            album.setId(jo.getInt("album_id"));
                            album.setName(jo.getString("album_name"));
                            album.setYear(jo.getInt("album_year"));
                            // The server returns only a file name, and the full image URL is built
                            // by appending it to the image directory.
                            album.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("album_img"));
                            album.setGenreId(jo.getInt("genre_id"));
                            album.setArtist(jo.getString("album_artist"));

                            mToolbar.setTitle(album.getName());
                            albumArtist.setText(album.getArtist());
                            // Picasso loads the cover asynchronously and puts it into the
                            // FadingImageView when it arrives.
                            Picasso.get().load(album.getImgPath()).into(albumImg);
                        } catch (JSONException e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            public String getBodyContentType() {
                // Declares the body as URL-encoded form data in UTF-8, which is how Volley encodes
                // the map from getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // id is the normalized album id captured from the enclosing call.
                params.put("id", id);
                return params;
            }
        };

        queue.add(request);
    }

    // select the album's songs
    private void getSongsByAlbumId(final String albumId) {
        RequestQueue queue = Volley.newRequestQueue(getContext());
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectSongsByAlbumId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON array. An empty array gives an adapter with
                            // no rows, and one element missing a key aborts the whole list, not
                            // just that song.
                            JSONArray ja = new JSONArray(response);
                            ArrayList<Song> songs = new ArrayList<>();
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                Song song = new Song();
                                song.setId(jo.getInt("song_id"));
                                song.setName(jo.getString("song_name"));
                                song.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("song_img"));
                                // The audio file name goes under the raw directory, while the
                                // cover file name goes under the image directory.
                                song.setPath("https://music-host.example/muzickaAplikacija/raw/" + jo.getString("song_file"));
                                song.setArtist(jo.getString("song_artist"));
                                song.setListeners(jo.getInt("song_listeners"));
                                songs.add(song);
                            }
                            // The adapter needs a context, so it is made only while attached.
                            if (getActivity() != null) {
                                // Assigning the static field replaces whatever adapter another
                                // page stored there last.
                                adapter = new CustomAdapter(getContext(), songs);
                                listSongs.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sent under the key "albumId", unlike the details request, which uses "id".
                params.put("albumId", albumId);
                return params;
            }
        };

        queue.add(request);
    }
}
