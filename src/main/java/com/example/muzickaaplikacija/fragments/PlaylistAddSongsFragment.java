/*
 * Posts a playlist id to a server script and shows the returned songs, filtered by the search box,
 * through an adapter that is given that id. onCreateView wires the search watcher, then parses the
 * playlistId argument and sends the single request. The response replaces the songs field and
 * redraws with whatever text is already typed. showSongs filters by name or artist, ignoring case,
 * and builds a new adapter each time. A missing or non-numeric argument sends no request, so the
 * list stays empty.
 */
package com.example.muzickaaplikacija.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.adapters.CustomAddToPlaylistAdapter;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.databinding.FragmentPlaylistAddSongsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the songs that are not yet in the playlist passed under "playlistId" (a String), filtered
 * by the search box; tapping a song adds it (CustomAddToPlaylistAdapter) and returns to the
 * playlist.
 */
public class PlaylistAddSongsFragment extends Fragment {

    FragmentPlaylistAddSongsBinding binding;
    /**
     * Parsed from the String argument. It stays null if parsing fails, and every adapter built
     * then gets null.
     */
    Integer playlistId;
    /**
     * Replaced as a whole by each response and never edited in place. It is empty until the first
     * answer, so text typed earlier shows nothing.
     */
    ArrayList<Song> songs = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPlaylistAddSongsBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();
        }

        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSongs(s.toString());
            }
        });

        try {
            // A null getArguments() or a non-numeric string throws here; the empty catch then
            // skips the request.
            playlistId = Integer.parseInt(getArguments().getString("playlistId"));
            getSongsNotInPlaylist(String.valueOf(playlistId));
        } catch (Exception e) {
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that late watcher calls and server responses see no view; showSongs and
        // onResponse both check it.
        binding = null;
    }

    // show the loaded songs whose name or artist contains the searched text
    private void showSongs(String text) {
        // The watcher and the Volley response can both arrive after the view is gone, and both
        // stop here.
        if (binding == null || getContext() == null) {
            return;
        }
        // Locale.ROOT keeps lowercasing independent of the device language. Example: "abba"
        // matches a song by the artist "ABBA", and an empty string matches every song.
        String searched = text.trim().toLowerCase(Locale.ROOT);
        ArrayList<Song> list = new ArrayList<>();
        for (Song song : songs) {
            if (song.getName().toLowerCase(Locale.ROOT).contains(searched)
                    || song.getArtist().toLowerCase(Locale.ROOT).contains(searched)) {
                list.add(song);
            }
        }
        // A new adapter for each keystroke, given the same playlistId for every row.
        binding.listSearchedSongs.setAdapter(new CustomAddToPlaylistAdapter(getContext(), list, playlistId));
    }

    // select the songs that are not in the playlist
    private void getSongsNotInPlaylist(final String id) {
        String url = "https://music-host.example/muzickaAplikacija/android/select_songs_not_in_playlist.php";
        // A new Volley queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Song> list = new ArrayList<>();
                    // The reply must be a JSON array of song objects. A missing key or wrong type
                    // on any item throws JSONException and drops the whole reply, leaving songs
                    // unchanged.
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
                    songs = list;
                    if (binding != null) {
                        // Redraws with the text typed while waiting, so the filter applies to the
                        // new songs.
                        showSongs(binding.search.getText().toString());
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
                // Form encoding that matches getParams, whose map Volley encodes into the POST
                // body.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id is sent in the form it has after parsing to an Integer and back. Example:
                // the argument "007" is sent as "7".
                params.put("playlistId", id);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
