/*
 * Runs the search tab. Each edit of the search box cancels the searches still in flight, then
 * either clears the three result lists or posts the trimmed text to three server scripts, one per
 * list. All requests share one Volley queue and carry this fragment as their tag, so both a new
 * search and onDestroyView can cancel them. isCurrent also drops any answer whose text no longer
 * matches the box. The QR button sends a scan intent to an outside app, and onActivityResult turns
 * the scanned text into a song id, opens the player and resets the player's static state.
 */
package com.example.muzickaaplikacija.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.BottomNavigationViewSelectionListener;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.activities.SongDetailsActivity;
import com.example.muzickaaplikacija.adapters.CustomSearchAdapter;
import com.example.muzickaaplikacija.adapters.CustomSearchArtistAdapter;
import com.example.muzickaaplikacija.adapters.CustomSearchPlaylistAdapter;
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.classes.Playlist;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.databinding.FragmentSearchBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search tab. Every change of the search text asks the server for songs, artists and public
 * playlists whose names contain it; an empty text clears the three lists. btn_qr asks a QR scanner
 * app for a song id and opens that song in the player.
 */
public class SearchFragment extends Fragment {
    /**
     * Action and result key of the ZXing scanner intent; any installed app that handles this
     * action can answer.
     */
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    /**
     * Matched in onActivityResult to pick out the scan's answer.
     */
    public static final int SCAN_REQUEST_CODE = 0;

    FragmentSearchBinding binding;
    /**
     * Created in onCreateView and stopped in onDestroyView; every search request is added to it.
     */
    RequestQueue requestQueue;
    String urlAddressSearchSongs = "https://music-host.example/muzickaAplikacija/android/search_songs.php";
    String urlAddressSearchArtists = "https://music-host.example/muzickaAplikacija/android/search_artists.php";
    String urlAddressSearchPlaylists = "https://music-host.example/muzickaAplikacija/android/search_playlists.php";

    /**
     * The framework re-creates fragments through this no-argument constructor.
     */
    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();

            BottomNavigationView navigationView = getActivity().findViewById(R.id.bottom_navigatin_view);
            if (navigationView.getSelectedItemId() != R.id.navbottom_search) {
                // The listener is cleared so that selecting the search item here opens nothing;
                // a fresh one is installed for later taps.
                navigationView.setOnItemSelectedListener(null);
                navigationView.setSelectedItemId(R.id.navbottom_search);
                BottomNavigationViewSelectionListener listener = new BottomNavigationViewSelectionListener(getContext(), navigationView);
                listener.setBottomNavViewListener();
            }
        }

        // One queue for all searches, so that a new text can cancel the answers still on the way
        requestQueue = Volley.newRequestQueue(getContext());

        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed here, and isCurrent trims the box text as well, so "abc " and "abc" are
                // the same search. Typing a trailing space therefore sends the same three searches
                // again.
                search(editable.toString().trim());
            }
        });

        binding.btnQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SCAN_ACTION);
                // Asks the scanner to read QR codes only.
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                try {
                    // The result comes back to this fragment's onActivityResult. With no app for
                    // SCAN_ACTION the start throws, and a toast is shown instead.
                    startActivityForResult(intent, SCAN_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), "Install a QR code scanner to read song codes", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every search still queued or running, since each carries this tag, so no answer
        // reaches a view that is gone.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    // the scanner app returns the text of the QR code, which for a song is its id
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request, a cancelled scan, missing data or a fragment without an
        // activity end here.
        if (requestCode != SCAN_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || getActivity() == null) {
            return;
        }
        String contents = data.getStringExtra(SCAN_RESULT);
        int songId;
        try {
            // getStringExtra returns null when the key is absent. The catch covers that as well as
            // non-numeric text. Example: " 42\n" trims to "42" and opens song 42, while "abc"
            // shows the toast.
            songId = Integer.parseInt(contents.trim());
        } catch (Exception e) {
            Toast.makeText(getContext(), "This QR code is not a song", Toast.LENGTH_SHORT).show();
            return;
        }
        // open the scanned song in the player, as a search result opens it
        Intent intent = new Intent(getActivity(), SongDetailsActivity.class);
        intent.putExtra(SongDetailsActivity.EXTRA_SONGID, songId);
        startActivity(intent);
        // Fade animations replace the default transition for this start.
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        if (SongDetailsActivity.mp != null) {
            if (SongDetailsActivity.mp.isPlaying()) {
                // The shared player is stopped only while it is playing.
                SongDetailsActivity.mp.stop();
            }
        }
        // The static list position becomes -1 and the player's static playlist is cleared, so no
        // earlier list stays tied to the scanned song.
        HomeActivity.songPositionInList = -1;
        SongDetailsActivity.playlist = null;
    }

    // clear the lists for an empty text, otherwise send the three searches
    private void search(String text) {
        // Cancelling first keeps answers for the previous text from arriving. isCurrent catches
        // any answer that was already on its way.
        requestQueue.cancelAll(this);
        if (text.isEmpty()) {
            // Empty adapters rather than null, so all three lists show no rows.
            binding.listSearchedSongs.setAdapter(new CustomSearchAdapter(getContext(), new ArrayList<Song>()));
            binding.listSearchedArtists.setAdapter(new CustomSearchArtistAdapter(getContext(), new ArrayList<Artist>()));
            binding.listSearchedPlaylists.setAdapter(new CustomSearchPlaylistAdapter(getContext(), new ArrayList<Playlist>()));
            return;
        }
        // Three independent requests. Each list updates when its own answer arrives, in any order.
        searchSongs(text);
        searchArtists(text);
        searchPlaylists(text);
    }

    // an answer is shown only while the text it was asked for is still in the search box
    private boolean isCurrent(String text) {
        // Compares the trimmed box text with the text the request was sent for. Example: an answer
        // for "ab" that arrives after the box has changed to "abc" is dropped.
        return getActivity() != null && binding != null && binding.search.getText().toString().trim().equals(text);
    }

    private void searchSongs(final String text) {
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSearchSongs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Song> list = new ArrayList<>();
                    // A JSONException on any item drops the whole reply and leaves the songs
                    // already shown in place.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Song song = new Song();
                        song.setId(jsonObject.getInt("song_id"));
                        song.setName(jsonObject.getString("song_name"));
                        // File names from the server are joined to fixed image and audio folders
                        // to form full URLs.
                        song.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jsonObject.getString("song_img"));
                        song.setPath("https://music-host.example/muzickaAplikacija/raw/" + jsonObject.getString("song_file"));
                        song.setArtist(jsonObject.getString("song_artist"));
                        song.setListeners(jsonObject.getInt("song_listeners"));
                        list.add(song);
                    }
                    if (isCurrent(text)) {
                        binding.listSearchedSongs.setAdapter(new CustomSearchAdapter(getContext(), list));
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The same trimmed text goes to all three scripts under the key "search".
                params.put("search", text);
                return params;
            }
        };
        // The tag lets both a newer search and onDestroyView cancel this request.
        request.setTag(this);
        requestQueue.add(request);
    }

    private void searchArtists(final String text) {
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSearchArtists, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Artist> list = new ArrayList<>();
                    // A bad field on any artist drops the whole reply, and the previous artist
                    // list stays shown.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Artist artist = new Artist();
                        artist.setId(jsonObject.getInt("artist_id"));
                        artist.setName(jsonObject.getString("artist_name"));
                        artist.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jsonObject.getString("artist_img"));
                        artist.setDescription(jsonObject.getString("artist_description"));
                        artist.setListeners(jsonObject.getInt("artist_listeners"));
                        artist.setGenreId(jsonObject.getInt("genre_id"));
                        list.add(artist);
                    }
                    if (isCurrent(text)) {
                        // Shown only if the box still holds the text this request was sent for.
                        binding.listSearchedArtists.setAdapter(new CustomSearchArtistAdapter(getContext(), list));
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("search", text);
                return params;
            }
        };
        request.setTag(this);
        requestQueue.add(request);
    }

    private void searchPlaylists(final String text) {
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSearchPlaylists, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Playlist> list = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Playlist playlist = new Playlist();
                        playlist.setId(jsonObject.getInt("playlist_id"));
                        playlist.setName(jsonObject.getString("playlist_name"));
                        // playlist_private comes as a string, and "1" means private. A non-numeric
                        // value throws NumberFormatException, which the catch below treats like a
                        // JSON error.
                        playlist.setPrivate(Integer.parseInt(jsonObject.getString("playlist_private")) == 1);
                        playlist.setUserId(jsonObject.getInt("user_id"));
                        // a JSON null (no songs on the playlist) leaves the image path null
                        if (!jsonObject.isNull("playlist_img1")) {
                            playlist.setImg1Path("https://music-host.example/muzickaAplikacija/img/" + jsonObject.getString("playlist_img1"));
                        }
                        if (!jsonObject.isNull("playlist_img2")) {
                            playlist.setImg2Path("https://music-host.example/muzickaAplikacija/img/" + jsonObject.getString("playlist_img2"));
                        }
                        list.add(playlist);
                    }
                    if (isCurrent(text)) {
                        // Shown only while the text is still current; a stale or failed answer
                        // leaves the earlier playlists in place.
                        binding.listSearchedPlaylists.setAdapter(new CustomSearchPlaylistAdapter(getContext(), list));
                    }
                } catch (JSONException | NumberFormatException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("search", text);
                return params;
            }
        };
        request.setTag(this);
        requestQueue.add(request);
    }
}
