/*
 * Shows a playlist's name, cover images, public or private label and songs, fetched by two POST
 * requests on one Volley queue. onCreateView styles the two cover views, parses the playlist id
 * and sends the songs request and the details request. Their answers can arrive in either order,
 * and each fills only its own views. The details answer also installs the fragment's toolbar as
 * the support action bar, wires its back arrow and starts a Picasso load whose Palette colour
 * becomes the background gradient. onResume hides the action bar, onStop restores the activity
 * toolbar, and onDestroyView cancels the requests tagged with this fragment.
 */
package com.example.muzickaaplikacija.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.adapters.CustomPublicPlaylistSongsAdapter;
import com.example.muzickaaplikacija.classes.Playlist;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.databinding.FragmentPublicPlaylistBinding;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page of another user's public playlist, opened from the search results with the argument
 * "playlistId" (a String): name, covers and songs, without the owner's switch and add-songs button.
 */
public class PublicPlaylistFragment extends Fragment {

    FragmentPublicPlaylistBinding binding;
    /**
     * Filled only by the details response; it is null until then.
     */
    Playlist playlist;
    /**
     * Parsed from the argument; its String form is sent in both requests.
     */
    Integer playlistId;
    /**
     * Picasso keeps only a weak reference to a Target, so the one for the background is held here.
     */
    Target backgroundTarget;
    /**
     * One queue per view; its pending requests are cancelled when the view goes.
     */
    RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPublicPlaylistBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();
        }

        // set fade edges and transparency on img1 and img2
        binding.playlistImg1.setEdgeLength(50);
        // Both covers fade along the bottom. img1 fades on its right edge and img2 on its left,
        // and 50 is the length passed to setEdgeLength.
        binding.playlistImg1.setFadeBottom(true);
        binding.playlistImg1.setFadeRight(true);
        // Both covers are drawn at 65 percent opacity.
        binding.playlistImg1.setAlpha(0.65f);
        binding.playlistImg2.setEdgeLength(50);
        binding.playlistImg2.setFadeBottom(true);
        binding.playlistImg2.setFadeLeft(true);
        binding.playlistImg2.setFadeRight(false);
        binding.playlistImg2.setAlpha(0.65f);

        // Created before either request is sent, and shared by both of them.
        requestQueue = Volley.newRequestQueue(getContext());
        Bundle bundle = getArguments();
        try {
            // A missing bundle or a non-numeric id throws here and nothing is loaded.
            playlistId = Integer.parseInt(bundle.getString("playlistId"));
            // Both requests go out together. Nothing orders their answers, so each handler fills
            // only its own views.
            getSongsByPlaylistId(String.valueOf(playlistId));
            getPlaylistDetails(String.valueOf(playlistId));
        } catch (Exception ex) {
            Log.e("MYapp", "IdError", ex);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancelAll(this) matches the setTag(this) on both requests, so their listeners do not run
        // after cancelling. stop then halts the queue's dispatch threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // turn off the alternative toolbar on the activity
        ((HomeActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        // return to the old toolbar
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
        ((HomeActivity) getActivity()).getSupportActionBar().show();
        // A new toggle bound to the restored toolbar is stored in the static
        // HomeActivity.drawerToggle.
        HomeActivity.drawerToggle = new ActionBarDrawerToggle(((HomeActivity) getActivity()), HomeActivity.drawerLayout, toolbar, R.string.open, R.string.close);
    }

    // background gradient from the dominant color of the first cover, darkened to half brightness
    private void generateColorsPlaylist(String imgPath) {
        // Each call replaces the field, so only the latest load keeps its Target reachable.
        backgroundTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Palette works on a background thread and calls onGenerated back on the main
                // thread.
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // The palette can finish after the fragment has left its activity, and
                        // then the background is not set.
                        if (getActivity() == null) {
                            return;
                        }
                        ArrayList<Integer> colorsForGradient = new ArrayList<>();
                        // getDominantColor returns the fallback 0 when the palette finds no
                        // dominant swatch. The gradient runs left to right, from this colour to
                        // the app's background colour.
                        colorsForGradient.add(PlaylistFragment.manipulateColor(palette.getDominantColor(0), 0.5f));
                        colorsForGradient.add(getActivity().getResources().getColor(R.color.colorBackground));
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                PlaylistFragment.convertIntegers(colorsForGradient));
                        gd.setCornerRadius(0f);
                        binding.fragmentPublicPlaylistLayout.setBackground(gd);
                    }
                });
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The same first cover is loaded into playlistImg1 by the details handler as well; this
        // separate load only feeds the palette.
        Picasso.get().load(imgPath).into(backgroundTarget);
    }

    // select songs from db according to the passed playlist id
    private void getSongsByPlaylistId(final String id) {
        String url = "https://music-host.example/muzickaAplikacija/android/select_songs_by_playlist_id.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Song> list = new ArrayList<>();
                    // Any parse error drops the whole reply, and the heading is not made visible.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Song song = new Song();
                        song.setId(jsonObject.getInt("song_id"));
                        song.setName(jsonObject.getString("song_name"));
                        song.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jsonObject.getString("song_img"));
                        song.setPath("https://music-host.example/muzickaAplikacija/raw/" + jsonObject.getString("song_file"));
                        song.setArtist(jsonObject.getString("song_artist"));
                        song.setListeners(jsonObject.getInt("song_listeners"));
                        list.add(song);
                    }
                    // Skips the view update once the fragment has left its activity.
                    if (getActivity() != null) {
                        binding.textViewSongsInPlaylist.setVisibility(View.VISIBLE); // "Songs on the playlist"
                        // The adapter is given the playlist id along with the list.
                        binding.listPlaylistSongs.setAdapter(new CustomPublicPlaylistSongsAdapter(getContext(), list, id));
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Nullable
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("playlistId", id);
                return params;
            }
        };
        // The tag lets onDestroyView cancel this request.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    // select data of the passed playlist and fill the page with it
    private void getPlaylistDetails(final String idPlaylist) {
        String url = "https://music-host.example/muzickaAplikacija/android/select_playlist_by_id.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Checked before parsing, so a reply after the fragment has left its activity
                // changes nothing.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    playlist = new Playlist();
                    playlist.setId(jsonObject.getInt("playlist_id"));
                    playlist.setName(jsonObject.getString("playlist_name"));
                    // playlist_private arrives as a string. "1" means private and any other number
                    // public; a non-number throws NumberFormatException, which is caught below.
                    playlist.setPrivate(Integer.parseInt(jsonObject.getString("playlist_private")) == 1);
                    playlist.setUserId(jsonObject.getInt("user_id"));
                    // isNull is true both for a JSON null and for a missing key, so either leaves
                    // the path null, which the image branches below test.
                    if (!jsonObject.isNull("playlist_img1")) {
                        playlist.setImg1Path("https://music-host.example/muzickaAplikacija/img/" + jsonObject.getString("playlist_img1"));
                    }
                    if (!jsonObject.isNull("playlist_img2")) {
                        playlist.setImg2Path("https://music-host.example/muzickaAplikacija/img/" + jsonObject.getString("playlist_img2"));
                    }

                    // Without a first image a default image is shown, without its right fade.
                    if (playlist.getImg1Path() != null) {
                        Picasso.get().load(playlist.getImg1Path()).into(binding.playlistImg1);
                        // Only a real first cover sets the background colour; the default image
                        // leaves the layout background as it is.
                        generateColorsPlaylist(playlist.getImg1Path());
                    } else {
                        Picasso.get().load("https://music-host.example/muzickaAplikacija/img/playlist.jpg").into(binding.playlistImg1);
                        binding.playlistImg1.setFadeRight(false);
                    }
                    // img2 is shown only when a second image exists; otherwise img1 wraps its content.
                    if (playlist.getImg2Path() != null) {
                        binding.playlistImg2.setVisibility(View.VISIBLE);
                        Picasso.get().load(playlist.getImg2Path()).into(binding.playlistImg2);
                    } else {
                        binding.playlistImg1.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        binding.playlistImg1.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    // Example: playlist_private "1" shows "Private" in gray, and "0" shows
                    // "Public" in purple_200.
                    if (playlist.getPrivate()) {
                        binding.playlistTextViewPublic.setText("Private");
                        binding.playlistTextViewPublic.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    } else {
                        binding.playlistTextViewPublic.setText("Public");
                        binding.playlistTextViewPublic.setTextColor(getActivity().getResources().getColor(R.color.purple_200));
                    }

                    binding.albumFragmentToolbar.setTitle(playlist.getName());

                    // The fragment's toolbar becomes the support action bar so that it shows the
                    // back arrow. onStop restores the activity toolbar.
                    HomeActivity homeActivity = (HomeActivity) getActivity();
                    homeActivity.setSupportActionBar(binding.albumFragmentToolbar);
                    // With both flags the toolbar shows the up arrow, and its click is handled by
                    // the listener set below.
                    homeActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    homeActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);

                    // back button returns to the previous fragment (the search results)
                    binding.albumFragmentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With an empty back stack there is no fragment to return to. The
                            // whole task then moves to the background and the activity is not
                            // finished.
                            HomeActivity homeActivity = ((HomeActivity) getContext());
                            if (homeActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                homeActivity.getSupportFragmentManager().popBackStack();
                            } else {
                                homeActivity.moveTaskToBack(true);
                            }
                        }
                    });
                } catch (JSONException | NumberFormatException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only this request tells the user that it failed; the songs request fails without
                // a message.
                if (getActivity() != null) {
                    Toast.makeText(getContext(), "Fail to get playlist", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Nullable
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // This script takes the id under "id", while the songs script takes "playlistId".
                params.put("id", idPlaylist);
                return params;
            }
        };
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
}
