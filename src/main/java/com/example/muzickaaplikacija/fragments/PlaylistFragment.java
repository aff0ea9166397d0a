/*
 * Shows one playlist by reading its id from the fragment arguments and sending two form-encoded
 * POST requests on a Volley queue that belongs to the current view: one for the playlist's songs
 * and one for its details. The details response fills in the header images, the toolbar title and
 * the public/private switch. It also starts a Picasso and Palette chain that paints a two-colour
 * gradient behind the layout. While the fragment is resumed its own toolbar replaces the
 * activity's action bar, and onStop puts the activity toolbar back. The open screen and playlist
 * id are written to a shared-preferences file, which the bottom navigation and the toolbar back
 * button clear.
 */
package com.example.muzickaaplikacija.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;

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
import com.example.muzickaaplikacija.adapters.CustomPlaylistSongsAdapter;
import com.example.muzickaaplikacija.classes.Playlist;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.insert_database.PlaylistPrivateSender;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are set in onCreateView, and the two response listeners then read them, so those
 * listeners depend on onCreateView having found every view first.
 */
public class PlaylistFragment extends Fragment {

    /**
     * Both images get the same fade length and 65% opacity so the gradient background shows
     * through them; img1 fades to the right and img2 to the left, and img2 is made visible only
     * when the playlist has a second image.
     */
    FadingImageView img1, img2;
    /**
     * Replaced with a new object each time the details response arrives; generateColorsPlaylist
     * then reads its image paths from inside its asynchronous callbacks.
     */
    Playlist playlist;
    TextView textViewSongsInPlaylist;
    BottomNavigationView navigationView;
    NonScrollListView listSongs;
    /**
     * A new Song is created for every JSON row, so each list entry is a separate object even
     * though this field is reused.
     */
    Song song;
    /**
     * Parsed once from the arguments and captured by the add-songs button and the switch listener;
     * it stays null when the argument is missing or not a number.
     */
    Integer playlistId;
    Toolbar mToolbar;
    CoordinatorLayout layout;
    SwitchCompat switchPublic;
    SharedPreferences sharedPreferences;
    TextView switchTextView;
    /**
     * Name of the preferences file; onCreateView stores the text "playlist" under FRAGMENT_TAG and
     * the int playlist id under FRAGMENT_ID_TO_PASS.
     */
    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";
    public static final String FRAGMENT_TAG = "fragment_tag";
    public static final String FRAGMENT_ID_TO_PASS = "fragment_id_to_pass";

    /**
     * Public and static, so it can be reached without a fragment instance; it is assigned when the
     * songs response arrives and reset to null in onDestroy.
     */
    public static BaseAdapter adapter;
    /**
     * One queue per view; its pending requests are cancelled when the view goes.
     */
    RequestQueue requestQueue;
    /**
     * Picasso keeps only weak references to its targets, so the fragment holds the two that
     * colour the background while their images load.
     */
    Target backgroundTarget1, backgroundTarget2;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();
        }

        // toggle selected item in bottom navigation view depending of item
        if (getActivity() != null) {
            navigationView = getActivity().findViewById(R.id.bottom_navigatin_view);
            navigationView.setOnItemSelectedListener(null);
            if (navigationView.getSelectedItemId() != R.id.navbottom_library) {
                navigationView.setSelectedItemId(R.id.navbottom_library);
            }
        }
        bottomNavigationListener(navigationView);

        mToolbar = view.findViewById(R.id.album_fragment_toolbar);
        layout = view.findViewById(R.id.fragment_playlist_layout);
        switchPublic = view.findViewById(R.id.switchPublic);
        switchTextView = view.findViewById(R.id.playlist_text_view_public);

        // set fade edges and transparency on img1 and img2
        img1 = view.findViewById(R.id.playlist_img1);
        img1.setEdgeLength(50);
        img1.setFadeBottom(true);
        img1.setFadeRight(true);
        img1.setAlpha(0.65f);
        img2 = view.findViewById(R.id.playlist_img2);
        img2.setEdgeLength(50);
        img2.setFadeBottom(true);
        img2.setFadeLeft(true);
        img2.setFadeRight(false);
        img2.setAlpha(0.65f);

        listSongs = view.findViewById(R.id.list_playlist_songs);
        textViewSongsInPlaylist = view.findViewById(R.id.text_view_songs_in_playlist);

        Bundle bundle = getArguments();

        // The queue must exist before the requests in the try block are added; onDestroyView
        // cancels and stops it.
        requestQueue = Volley.newRequestQueue(getContext());
        // set right playlist and it's data according to the received playlist id

        try {
            // A null bundle or a non-numeric string throws here and jumps to the catch, so neither
            // request is sent, the button gets no listener and nothing is written to preferences.
            playlistId = Integer.parseInt(bundle.getString("playlistId"));

            // Both requests are queued one after the other, and their responses can arrive in
            // either order; the song list and the header do not depend on each other.
            getSongsByPlaylistId(String.valueOf(playlistId));
            getPlaylistDetails(String.valueOf(playlistId), layout, switchPublic, switchTextView);

            // send a new fragment with the playlist id
            Button btnAddSongsToPlaylist = view.findViewById(R.id.btn_add_songs_to_playlist);
            btnAddSongsToPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Passes the id as a string under the same "playlistId" key this fragment
                    // reads, and the back-stack entry lets Back return to this playlist.
                    bundle.putString("playlistId", String.valueOf(playlistId));
                    HomeActivity homeActivity = (HomeActivity) getContext();
                    homeActivity.getSupportFragmentManager();
                    Fragment myFragment = new PlaylistAddSongsFragment();
                    myFragment.setArguments(bundle);
                    homeActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.contentFrame, myFragment)
                            .addToBackStack(null).commit();
                }
            });
            // add playlist id to shared preferences
            sharedPreferences = getContext().getSharedPreferences(SHARED_PREFS_FRAGMENT, Context.MODE_PRIVATE);
            // apply writes to disk in the background, so onCreateView does not wait for the write.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(FRAGMENT_TAG, "playlist");
            editor.putInt(FRAGMENT_ID_TO_PASS, playlistId);
            editor.apply(); // save data to shared preferences
        }catch (Exception ex){
            Log.e("MYapp", "IdError", ex);
        }

        View.OnClickListener switchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the switch, so unchecked means the user chose
                // Private: the server is sent 1 for private and 0 for public, the same mapping
                // getPlaylistDetails reads from playlist_private.
                if(switchPublic.isChecked() == false){
                    switchTextView.setText("Private");
                    // set right color to textview of the switch
                    if(getActivity() != null) {
                        switchTextView.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    }
                    // update switch status in the db
                    PlaylistPrivateSender s =
                            new PlaylistPrivateSender(getContext(), "https://music.example/muzickaAplikacija/android/update_private_on_playlist.php",
                                    String.valueOf(playlistId), String.valueOf(1));
                    s.execute();
                }else{
                    switchTextView.setText("Public");
                    if(getActivity() != null) {
                        switchTextView.setTextColor(getActivity().getResources().getColor(R.color.purple_200));
                    }
                    PlaylistPrivateSender s =
                            new PlaylistPrivateSender(getContext(), "https://music.example/muzickaAplikacija/android/update_private_on_playlist.php",
                                    String.valueOf(playlistId), String.valueOf(0));
                    s.execute();
                }
            }
        };
        switchPublic.setOnClickListener(switchListener);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by the fragment tag drops any response not yet delivered, so the listeners
        // never touch views that no longer exist; stop then halts the queue's dispatch threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the adapter and its context are not held after the
        // fragment is gone.
        adapter = null;
    }

    @Override
    public void onResume() {
        // Hiding the activity's bar leaves room for this fragment's toolbar, which
        // getPlaylistDetails installs as the support action bar.
        super.onResume();
        // turn off the alternative toolbar on the activity
        ((HomeActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        // return to the old toolbar
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        ((HomeActivity) getActivity()).setSupportActionBar(toolbar); // sets Toolbar to act as the ActionBar for this Activity window
        ((HomeActivity) getActivity()).getSupportActionBar().show();
        // A new drawer toggle is built for the restored toolbar, because the old toggle is bound
        // to whatever toolbar was there when it was made.
        HomeActivity.drawerToggle = new ActionBarDrawerToggle(((HomeActivity) getActivity()), HomeActivity.drawerLayout, toolbar, R.string.open, R.string.close);
    }

    /**
     * Builds a left-to-right gradient from two colours: the first is the dominant colour of image
     * 1, darkened. The second is image 2's darkened dominant colour when a second image exists,
     * and otherwise image 1's fallback colour. Nothing happens when image 1 is missing or fails to
     * load.
     */
    public void generateColorsPlaylist(CoordinatorLayout layout, Playlist playlist) {
        if (playlist.getImg1Path() != null) {
            // Assigning the target to a field inside the call keeps a strong reference for as long
            // as Picasso is loading.
            Picasso.get().load(playlist.getImg1Path()).into(backgroundTarget1 = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            ArrayList<Integer> colorsForGradient = new ArrayList<>();
                            // getDominantColor returns the given default of 0 when the palette
                            // finds no dominant swatch.
                            int from = palette.getDominantColor(0);
                            int to = palette.getDominantColor(0);

                            // When no dominant colour was found, the second stop becomes a
                            // contrasting colour from opposeColor, so the gradient still has a
                            // visible end.
                            if (from == 0 | to == 0) {
                                from = palette.getDominantColor(0);
                                to = opposeColor(from);
                            }
                            // Each channel is halved, so 0xFF806040 becomes 0xFF403020: red 128 to
                            // 64, green 96 to 48, blue 64 to 32, alpha unchanged.
                            from = manipulateColor(from, 0.5f);

                            to = manipulateColor(to, 0.5f);

                            colorsForGradient.add(from);


                            if (playlist.getImg2Path() != null) {
                                // The second image is loaded only after the first palette is
                                // ready, so the first stop is always in the list before the second
                                // one is added.
                                Picasso.get().load(playlist.getImg2Path()).into(backgroundTarget2 = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                            @Override
                                            public void onGenerated(@NonNull Palette palette) {
                                                int newTo = palette.getDominantColor(0);
                                                newTo = manipulateColor(newTo, 0.5f);
                                                colorsForGradient.add(newTo);
                                                if(colorsForGradient != null) {
                                                    // The list holds exactly two colours here, which
                                                    // become the left and right ends of the gradient.
                                                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                                            convertIntegers(colorsForGradient));
                                                    gd.setCornerRadius(0f);
                                                    layout.setBackgroundDrawable(gd);
                                                }
                                            }
                                        });
                                    }

                                    // A failed second image leaves the background unchanged,
                                    // because the gradient is only set once both colours exist.
                                    @Override
                                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                ;});
                            } else {
                                colorsForGradient.add(to);
                                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                        convertIntegers(colorsForGradient));
                                gd.setCornerRadius(0f);
                                layout.setBackgroundDrawable(gd);
                            }
                        }
                    });
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
            ;
        }
    }

    // returns a color contrasting with the passed one
    public int opposeColor(int from) {
        if (getActivity() != null) {
            int d = 0;

            // Counting the perceptive luminance - human eye favors green color...
            double a = (Color.red(from) * 299 + Color.green(from) * 587 + Color.blue(from) * 114) / 1000;

            if (a >= 128.0)
                d = getActivity().getResources().getColor(R.color.colorBackground); // bright colors
            else
                d = getResources().getColor(R.color.white); // dark colors

            return d;
        }else{
            // When the fragment is detached no resources are available, so the input colour is
            // returned unchanged.
            return from;
        }
    }

    /**
     * GradientDrawable needs a primitive array; order is kept, so index 0 is the left colour.
     */
    public static int[] convertIntegers(List<Integer> integers) {
        int[] ret = new int[integers.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = integers.get(i).intValue();
        }
        return ret;
    }

    // scale the RGB channels of the passed color by the passed factor
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    // set listener on bottom navigation view buttons to open selected fragment and toggle selected items in navigation view
    private void bottomNavigationListener(BottomNavigationView bottomNavigationView) {
        // A new fragment is created only when the tapped item is not already selected, so tapping
        // the current tab sends no transaction.
        NavigationBarView.OnItemSelectedListener onNavigationItemSelectedListenerBottom = new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                Fragment selectedFragment = null;

                switch (item.getItemId()) {
                    // default comes first but behaves like any other label: it covers the home
                    // item and any id not listed below.
                    default:
                        if (bottomNavigationView.getSelectedItemId() != R.id.navbottom_home) {
                            selectedFragment = new HomeFragment();
                        }
                        break;
                    case R.id.navbottom_search:
                        if (bottomNavigationView.getSelectedItemId() != R.id.navbottom_search) {
                            selectedFragment = new SearchFragment();
                        }
                        break;
                    case R.id.navbottom_library:
                        if (bottomNavigationView.getSelectedItemId() != R.id.navbottom_library) {
                            selectedFragment = new LibraryFragment();
                        }
                        break;
                    case R.id.navbottom_device_music:
                        if (bottomNavigationView.getSelectedItemId() != R.id.navbottom_device_music) {
                            selectedFragment = new DeviceMusicFragment();
                        }
                        break;
                }

                if (selectedFragment != null && getActivity() != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.contentFrame, selectedFragment);
                    // The replaced screen goes on the back stack, so Back from the new tab returns
                    // to this playlist.
                    fragmentTransaction.addToBackStack(null); // back to this fragment is possible
                    fragmentTransaction.commit();
                }

                // clear shared preferences
                if (getActivity() != null) {
                    // The preferences are cleared on every tap, even when no navigation happens.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFS_FRAGMENT, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.clear();
                    editor.apply(); // save data to shared preferences
                }

                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        };

        bottomNavigationView.setOnItemSelectedListener(onNavigationItemSelectedListenerBottom);
    }

    // select songs from db according to the passed playlist id
    private void getSongsByPlaylistId(final String id) {
        String url = "https://music.example/muzickaAplikacija/android/select_songs_by_playlist_id.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Song> list = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        song = new Song();
                        song.setId(jsonObject.getInt("song_id"));
                        song.setName(jsonObject.getString("song_name"));
                        song.setImgPath("https://music.example/muzickaAplikacija/img/" + jsonObject.getString("song_img"));
                        song.setPath("https://music.example/muzickaAplikacija/raw/" + jsonObject.getString("song_file"));
                        song.setArtist(jsonObject.getString("song_artist"));
                        song.setListeners(jsonObject.getInt("song_listeners"));
                        if (song != null) {
                            list.add(song);
                        }
                    }
                    // The heading is shown even when the array is empty, in which case the list
                    // simply has no rows.
                    textViewSongsInPlaylist.setVisibility(View.VISIBLE); // set visible "Songs on the playlist" TextView
                    // The adapter is created only while the fragment is attached, since it needs a
                    // context. It is stored in a static field, which destroying the fragment
                    // clears.
                    if (getActivity() != null) {
                        // The adapter receives the playlist id as well as the songs.
                        adapter = new CustomPlaylistSongsAdapter(getContext(), list, id);
                        listSongs.setAdapter(adapter);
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
                // Together with getParams, this makes Volley send the parameters as a URL-encoded
                // form body.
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
        // Tagging with the fragment lets onDestroyView cancel this request.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    // select data of the passed playlist and set PlaylistFragment according to it's data
    private void getPlaylistDetails(final String idPlaylist, CoordinatorLayout layout,
                                    SwitchCompat switchPublic, TextView switchTextView) {
        String url = "https://music.example/muzickaAplikacija/android/select_playlist_by_id.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    playlist = new Playlist();

                    playlist.setId(jsonObject.getInt("playlist_id"));
                    playlist.setName(jsonObject.getString("playlist_name"));
                    // The server sends the flag as text, and it is parsed to a number here: 1
                    // marks the playlist private and any other number marks it public.
                    if (Integer.parseInt(jsonObject.getString("playlist_private")) == 1) {
                        playlist.setPrivate(true);
                    } else {
                        playlist.setPrivate(false);
                    }
                    playlist.setUserId(jsonObject.getInt("user_id"));
                    // org.json returns the text "null" for a JSON null, so that string is
                    // compared; the path is then left null and the default image is used.
                    if (!jsonObject.getString("playlist_img1").equals("null")) {
                        playlist.setImg1Path("https://music.example/muzickaAplikacija/img/" + jsonObject.getString("playlist_img1"));
                    }
                    if (!jsonObject.getString("playlist_img2").equals("null")) {
                        playlist.setImg2Path("https://music.example/muzickaAplikacija/img/" + jsonObject.getString("playlist_img2"));
                    }

                    if (playlist.getImg1Path() != null) { // if there is an image path/name
                        Picasso.get().load(playlist.getImg1Path()).into(img1);
                    } else {
                        // set default image and turn off right fade on it
                        Picasso.get().load("https://music.example/muzickaAplikacija/img/playlist.jpg").into(img1);
                        img1.setFadeRight(false);
                    }
                    if (playlist.getImg2Path() != null) {
                        // set image visible and load it
                        img2.setVisibility(View.VISIBLE);
                        Picasso.get().load(playlist.getImg2Path()).into(img2);
                    } else {
                        // set width and height for img1
                        img1.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        img1.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    // Called only after both image paths are set, because the gradient chain reads
                    // them from the playlist.
                    generateColorsPlaylist(layout, playlist); // generate gradient colors on background

                    mToolbar.setTitle(playlist.getName());

                    // The fragment toolbar becomes the action bar only while the fragment is
                    // attached; onStop puts the activity toolbar back.
                    if (((HomeActivity) getActivity()) != null) {
                        ((HomeActivity) getActivity()).setSupportActionBar(mToolbar);
                        // show back button
                        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        ((HomeActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
                    }

                    // set a listener to back button to return to the previous fragment
                    View.OnClickListener toolbarListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomeActivity homeActivity = ((HomeActivity) getContext());
                            // With a back stack, Back pops to the previous screen and clears the
                            // saved screen info; with none, the whole task moves to the background
                            // instead of leaving the activity empty.
                            if (homeActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                homeActivity.getSupportFragmentManager().popBackStack();
                                SharedPreferences sharedPreferences = homeActivity.getSharedPreferences(SHARED_PREFS_FRAGMENT, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.clear();
                                editor.apply(); // save data to shared preferences
                            } else {
                                // move the application to the background
                                homeActivity.moveTaskToBack(true);
                            }
                        }
                    };
                    mToolbar.setNavigationOnClickListener(toolbarListener);

                    // The switch becomes visible only after the details arrive, so it always shows
                    // the server's value; checked means public.
                    switchPublic.setVisibility(View.VISIBLE);
                    if (playlist.getPrivate() == false) {
                        switchPublic.setChecked(true);
                        switchTextView.setText("Public");
                        if (getActivity() != null) {
                            switchTextView.setTextColor(getActivity().getResources().getColor(R.color.purple_200));
                        }
                    } else {
                        switchPublic.setChecked(false);
                        switchTextView.setText("Private");
                        if (getActivity() != null) {
                            switchTextView.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        }
                    }

                } catch (JSONException e) {
                    // A response that is not the expected JSON object shows this message and
                    // leaves the header unfilled.
                    Toast.makeText(getContext(), "Fail to get playlist", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors for the details request show a message, unlike the
                // songs request, which fails silently.
                Toast.makeText(getContext(), "Fail to get song", Toast.LENGTH_SHORT).show();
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
                params.put("id", idPlaylist);
                return params;
            }
        };

        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    } // end getPlaylistDetails()

}
