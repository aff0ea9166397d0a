/*
 * Builds an artist's page from four independent Volley POST requests, queued in onCreateView once
 * the "artistId" argument parses: artist details, most popular songs, albums and singles. Each
 * reply fills its own part of the view binding on the main thread. A list section's heading is
 * made visible only when its reply holds at least one item. parseSongs turns both song replies
 * into Song lists. Album cards go into the shared static adapterAlbum, inside a grid widened so
 * that all of them sit in one row. onResume and onStop hide and restore the activity's action bar
 * around this page's collapsing toolbar.
 */
package com.example.muzickaaplikacija.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.adapters.CustomAdapter;
import com.example.muzickaaplikacija.adapters.CustomAdapterWithListeners;
import com.example.muzickaaplikacija.adapters.CustomAlbumAdapter;
import com.example.muzickaaplikacija.classes.Album;
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.databinding.FragmentArtistBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The artist's page: image and name in the collapsing toolbar, the most popular songs, the albums
 * and the singles. It is opened with the argument "artistId" (a String).
 */
public class ArtistFragment extends Fragment {

    /**
     * Static, so it outlives the fragment. HomeFragment also stores its artist adapters here; on
     * this page it holds the albums' adapter.
     */
    public static BaseAdapter adapterAlbum;

    /**
     * View binding for the fragment layout; every view field below is read from it in
     * onCreateView.
     */
    FragmentArtistBinding binding;
    FadingImageView artistImg;
    Toolbar mToolbar;
    CollapsingToolbarLayout toolbarLayout;
    /**
     * listSingles takes the binding's listArtistSongs view, not a view named after singles.
     */
    NonScrollListView listMostPopularSongs, listSingles;
    GridView listAlbums;
    /**
     * Section headings, switched to VISIBLE only when their list has items.
     */
    TextView textViewMostPopular, textViewAlbums, textViewSingles;
    Artist artist;
    Integer artistId;

    /**
     * The details endpoint is sent the key "id", and the three list endpoints are sent the key
     * "artistId".
     */
    String urlAddressSelectArtistById = "https://music-host.example/muzickaAplikacija/android/select_artist_by_id.php";
    String urlAddressSelectSongsByArtistId = "https://music-host.example/muzickaAplikacija/android/select_songs_by_artist_id.php";
    String urlAddressSelectAlbumsByArtistId = "https://music-host.example/muzickaAplikacija/android/select_albums_by_artist_id.php";
    String urlAddressSelectSinglesByArtistId = "https://music-host.example/muzickaAplikacija/android/select_singles_by_artist_id.php";

    public ArtistFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentArtistBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // checkConnection runs before any request is queued; the null check skips it when the
        // fragment is not attached.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();
        }

        artistImg = binding.artistImg;
        mToolbar = binding.artistFragmentToolbar;
        toolbarLayout = binding.toolbarLayout;
        listMostPopularSongs = binding.listArtistMostPopularSongs;
        listAlbums = binding.listArtistAlbums;
        listSingles = binding.listArtistSongs;
        textViewMostPopular = binding.textViewMostPopular;
        textViewAlbums = binding.textViewAlbums;
        textViewSingles = binding.textViewSingles;

        // fade the bottom edge of the artist image into the list below
        artistImg.setEdgeLength(50);
        artistImg.setFadeBottom(true);

        // back arrow returns to the previous fragment
        View.OnClickListener toolbarListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to HomeActivity, so the arrow only works inside that
                // activity.
                HomeActivity homeActivity = ((HomeActivity) getContext());
                // With an entry on the back stack, the previous fragment comes back; with none,
                // the task is sent to the background.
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
            artistId = Integer.parseInt(bundle.getString("artistId"));
            // Parsing and then converting back normalizes the id, e.g. "07" is sent as "7". The
            // four requests answer independently, so the sections can fill in any order.
            getArtistById(String.valueOf(artistId));
            getMostPopularSongs(String.valueOf(artistId));
            getAlbums(String.valueOf(artistId));
            getSingles(String.valueOf(artistId));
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
        // Restoring the bar in onStop brings it back as soon as this page is no longer visible.
        super.onStop();
        // return to the activity's toolbar
        ActionBar actionBar = ((HomeActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    // parses a JSON array of Song objects
    private ArrayList<Song> parseSongs(String response) throws JSONException {
        // Throws JSONException when the reply is not an array, or when any element lacks one of
        // the six keys, so one bad element discards the whole list; the callers catch it. An empty
        // array returns an empty list.
        JSONArray ja = new JSONArray(response);
        ArrayList<Song> songs = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jo = ja.getJSONObject(i);
            Song song = new Song();
            song.setId(jo.getInt("song_id"));
            song.setName(jo.getString("song_name"));
            // Both file names become full URLs: the cover under the image directory and the audio
            // file under the raw directory.
            song.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("song_img"));
            song.setPath("https://music-host.example/muzickaAplikacija/raw/" + jo.getString("song_file"));
            song.setArtist(jo.getString("song_artist"));
            song.setListeners(jo.getInt("song_listeners"));
            songs.add(song);
        }
        return songs;
    }

    // select the artist and show its image and name
    private void getArtistById(final String id) {
        RequestQueue queue = Volley.newRequestQueue(getContext());
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectArtistById,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a single JSON object; any missing key is caught
                            // below and leaves the title and image unset.
                            JSONObject jo = new JSONObject(response);
                            artist = new Artist();
                            artist.setId(jo.getInt("artist_id"));
                            artist.setName(jo.getString("artist_name"));
                            artist.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("artist_img"));
                            artist.setDescription(jo.getString("artist_description"));
                            artist.setListeners(jo.getInt("artist_listeners"));
                            artist.setGenreId(jo.getInt("genre_id"));

                            // The title is set on the CollapsingToolbarLayout rather than on the
                            // Toolbar, so it follows the layout's collapsing behaviour.
                            toolbarLayout.setTitle(artist.getName());
                            // Picasso loads the image asynchronously into the FadingImageView.
                            Picasso.get().load(artist.getImgPath()).into(artistImg);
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
                params.put("id", id);
                return params;
            }
        };

        queue.add(request);
    }

    // select the artist's most popular songs (rank, name, listeners)
    private void getMostPopularSongs(final String artistId) {
        RequestQueue queue = Volley.newRequestQueue(getContext());
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectSongsByArtistId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ArrayList<Song> songs = parseSongs(response);
                            // An empty list, or a fragment no longer attached, leaves the heading
                            // hidden and the list untouched; the adapter needs a live context.
                            if (!songs.isEmpty() && getActivity() != null) {
                                textViewMostPopular.setVisibility(View.VISIBLE);
                                // A fresh adapter is made for each reply and, unlike the albums'
                                // adapter, is not kept in a static field.
                                listMostPopularSongs.setAdapter(new CustomAdapterWithListeners(getContext(), songs));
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
                params.put("artistId", artistId);
                return params;
            }
        };

        queue.add(request);
    }

    // select the artist's albums
    private void getAlbums(final String artistId) {
        RequestQueue queue = Volley.newRequestQueue(getContext());
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectAlbumsByArtistId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON array of album objects; one element missing
                            // a key aborts the whole list.
                            JSONArray ja = new JSONArray(response);
                            ArrayList<Album> albums = new ArrayList<>();
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                Album album = new Album();
                                album.setId(jo.getInt("album_id"));
                                album.setName(jo.getString("album_name"));
                                album.setYear(jo.getInt("album_year"));
                                album.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("album_img"));
                                album.setGenreId(jo.getInt("genre_id"));
                                album.setArtist(jo.getString("album_artist"));
                                albums.add(album);
                            }
                            // Nothing is shown for an artist with no albums, or when the fragment
                            // has been detached before the reply.
                            if (!albums.isEmpty() && getActivity() != null) {
                                textViewAlbums.setVisibility(View.VISIBLE);
                                // Assigning the static field replaces whatever adapter another
                                // page stored there last.
                                adapterAlbum = new CustomAlbumAdapter(getContext(), albums);
                                listAlbums.setAdapter(adapterAlbum);
                                // Widen the grid so every album card fits in one row (dp converted to px)
                                ViewGroup.LayoutParams params = listAlbums.getLayoutParams();
                                final float scale = getResources().getDisplayMetrics().density;
                                // Each album gets 130 dp. E.g. three albums on a density 2.0
                                // screen give 3 × 130 = 390 dp, × 2 = 780, + 0.5 = 780.5, cast to
                                // 780 px; the 0.5 makes the truncating cast round to the nearest
                                // pixel.
                                params.width = (int) ((albums.size() * 130) * scale + 0.5f);
                                listAlbums.setLayoutParams(params);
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
                // Sent under the key "artistId", like the other two list requests.
                params.put("artistId", artistId);
                return params;
            }
        };

        queue.add(request);
    }

    // select the artist's songs that are on no album
    private void getSingles(final String artistId) {
        RequestQueue queue = Volley.newRequestQueue(getContext());
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectSinglesByArtistId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Reuses parseSongs, so a single malformed element hides the whole
                            // singles section.
                            ArrayList<Song> songs = parseSongs(response);
                            if (!songs.isEmpty() && getActivity() != null) {
                                textViewSingles.setVisibility(View.VISIBLE);
                                // Singles use the plain CustomAdapter, while the popular songs use
                                // CustomAdapterWithListeners.
                                listSingles.setAdapter(new CustomAdapter(getContext(), songs));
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
                params.put("artistId", artistId);
                return params;
            }
        };

        queue.add(request);
    }
}
