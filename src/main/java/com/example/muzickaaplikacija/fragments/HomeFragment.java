/*
 * Builds the home screen: it inflates a layout of grids, marks home as the current screen, and
 * fills up to six sections from a remote service. Each section has its own loader method. The
 * loader posts a form request on a shared Volley queue and parses the JSON array reply into Song,
 * Artist or Album objects. Only after that does it show the section's label and install an
 * adapter. Three sections are global and always requested; three depend on a user id read from
 * shared preferences. Every request is tagged with this fragment so onDestroyView can cancel them
 * all. A swipe refresh detaches and re-attaches the fragment, which runs that teardown and then a
 * fresh onCreateView.
 */
package com.example.muzickaaplikacija.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.BottomNavigationViewSelectionListener;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.adapters.CustomAlbumAdapter;
import com.example.muzickaaplikacija.adapters.CustomArtistAdapter;
import com.example.muzickaaplikacija.adapters.CustomBigCardAdapter;
import com.example.muzickaaplikacija.adapters.CustomCardAdapter;
import com.example.muzickaaplikacija.classes.Album;
import com.example.muzickaaplikacija.classes.Artist;
import com.example.muzickaaplikacija.classes.Song;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen fragment hosted by HomeActivity; the casts of getActivity() and getContext() to
 * HomeActivity throw ClassCastException under any other host.
 */
public class HomeFragment extends Fragment {
    /**
     * Six grids, one per section; listSongs holds the per-user song picks and listTop5Songs the
     * global top songs. All are looked up again on each onCreateView.
     */
    GridView listSongs, listTop5Songs, listAlbums, listArtists, listRecommendedArtists, listHistorySongs;
    /**
     * Preferences file and key holding the user's id as text; it goes through Integer.parseInt, so
     * only decimal integer text enables the per-user sections.
     */
    public static final String SHARED_PREFS = "shared_prefs";
    public static final String ID_KEY = "id_key";
    /**
     * Separate preferences file where onCreateView records the current screen, writing "home"
     * under FRAGMENT_TAG.
     */
    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";
    public static final String FRAGMENT_TAG = "fragment_tag";
    /**
     * Containers around the three per-user grids; their width is set in pixels from the number of
     * cards so each grid gets room for all of them.
     */
    LinearLayout recommended_artists_layout, recommended_songs_layout, history_songs_layout;
    TextView tvPopularArtists, tvPopularSongs, tvPopularAlbums, songsForYou, artistsForYou, tvSongHistory;
    /**
     * Static, so shared by every instance. All three song loaders overwrite it, so after a load it
     * refers to whichever song adapter was created last, which depends on the order the replies
     * arrive in.
     */
    public static BaseAdapter adapter;
    /**
     * Service endpoints, one per loader. The recommendation and history endpoints receive a userId
     * form field; the top songs, top artists and albums endpoints receive no fields.
     */
    String urlAddressSelectTop5Songs = "https://music-host.example/muzickaAplikacija/android/select_songs_top_5.php";
    String urlAddressSelectArtistReccomendation="https://music-host.example/muzickaAplikacija/android/select_recommended_artists_by_genre.php";
    String urlAddressSelectAllAlbums="https://music-host.example/muzickaAplikacija/android/select_albums.php";
    String urlAddressSelectTop5Artists="https://music-host.example/muzickaAplikacija/android/select_artists_top_5.php";
    String urlAddressSelectReccomendationByArtistAndGenre="https://music-host.example/muzickaAplikacija/android/select_recommendation_by_artists_and_genre.php";
    String urlAddressSelectHistoryTop5="https://music-host.example/muzickaAplikacija/android/select_history_top_5_by_user_id.php";
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds the fragment-state preferences opened in onCreateView; the user id is read through a
     * separate getSharedPreferences call, not through this field.
     */
    SharedPreferences sharedPreferences;
    /**
     * One queue serves the six loaders of a view. When the view goes, by a refresh or by leaving,
     * its pending requests are cancelled and its threads end.
     */
    RequestQueue queue;
    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view and queues every loader, then returns before any reply arrives; sections
     * fill in later as Volley delivers responses on the main thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Asks the host activity to run its connection check before any request is queued.
        if (getActivity() != null) {
            ((HomeActivity)getActivity()).checkConnection();
        }

        BottomNavigationView navigationView = getActivity().findViewById(R.id.bottom_navigatin_view);

        // When another bottom tab is still marked selected, the listener is removed first so that
        // setSelectedItemId moves the highlight to home without triggering navigation; a fresh
        // listener is then installed.
        if(navigationView.getSelectedItemId()!=R.id.navbottom_home){
            navigationView.setOnItemSelectedListener(null);
            navigationView.setSelectedItemId(R.id.navbottom_home);
            BottomNavigationViewSelectionListener listener = new BottomNavigationViewSelectionListener(getContext(), navigationView);
            listener.setBottomNavViewListener();
        }

        if (getActivity() != null) {
            sharedPreferences = getActivity().getSharedPreferences(
                    SHARED_PREFS_FRAGMENT, Context.MODE_PRIVATE
            );

            // apply() saves in the background, so view creation is not blocked by the write.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String fragmentTag = "home";
            editor.putString(FRAGMENT_TAG, fragmentTag);
            editor.apply();
        }

        swipeLayout = view.findViewById(R.id.swipe_refresh_layout);

        if (getActivity() != null) {
            // Spinner and its background take their colours from the activity's resources.
            swipeLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.purple_200));
            swipeLayout.setProgressBackgroundColorSchemeColor(getActivity().getResources().getColor(R.color.black_purple));
        }

        // Refresh by detaching and re-attaching this fragment, which rebuilds its view
        SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            // Called on the main thread when the user pulls the page down.
            @Override
            public void onRefresh() {
                HomeActivity homeActivity = (HomeActivity) getContext();
                // From API 24 each step is committed with commitNow. That tears the old view down
                // and builds the new one before setRefreshing(false) runs. Older versions put both
                // steps in a single commit that executes later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    homeActivity.getSupportFragmentManager().beginTransaction().detach(HomeFragment.this).commitNow();
                    homeActivity.getSupportFragmentManager().beginTransaction().attach(HomeFragment.this).commitNow();
                } else {
                    homeActivity.getSupportFragmentManager().beginTransaction().detach(HomeFragment.this).attach(HomeFragment.this).commit();
                }
                // The spinner stops once the rebuild is requested, but the new data still arrives
                // asynchronously, so sections can appear after it disappears.
                swipeLayout.setRefreshing(false);
            }
        };
        swipeLayout.setOnRefreshListener(onRefreshListener);


        recommended_artists_layout=view.findViewById(R.id.recommended_artists_layout);
        recommended_songs_layout=view.findViewById(R.id.recommended_songs_layout);
        history_songs_layout=view.findViewById(R.id.history_songs_layout);

        listAlbums = view.findViewById(R.id.list_albums);
        listArtists = view.findViewById(R.id.list_artists);
        listTop5Songs = view.findViewById(R.id.list_top_5_songs);
        listSongs = view.findViewById(R.id.list_recommended_songs);
        listRecommendedArtists = view.findViewById(R.id.list_recommended_artists);
        listHistorySongs = view.findViewById(R.id.list_history_songs);

        tvPopularArtists = view.findViewById(R.id.tvPopularArtists);
        tvPopularSongs=view.findViewById(R.id.tvPopularSongs);
        tvPopularAlbums=view.findViewById(R.id.tvPopularAlbums);
        songsForYou=view.findViewById(R.id.tvSongsForYou);
        artistsForYou=view.findViewById(R.id.tvArtistsForYou);
        tvSongHistory=view.findViewById(R.id.tvSongHistory);

        // A new queue per view: created here and stopped in onDestroyView, so a refresh never adds
        // to a stopped queue. It must exist before any loader runs, since each one adds to it.
        queue = Volley.newRequestQueue(getContext());
        // Global sections need no user id and are requested whether or not an id is stored.
        get_top_5_artists(listArtists, tvPopularArtists);
        get_top_5_songs(listTop5Songs, tvPopularSongs);

        // User-specific sections are only loaded when a valid user id is stored
        try {
            // getString returns null when no id is stored, and Integer.parseInt(null) throws, as
            // does non-numeric text. Parsing happens before any user loader is called, so the
            // catch skips all three together. A stored "42" is sent as "42", while "007" becomes
            // "7" through the Integer round trip.
            Integer userId = Integer.parseInt(getContext().getSharedPreferences(
                    SHARED_PREFS, Context.MODE_PRIVATE).getString(ID_KEY, null));
            get_reccomendation_by_artists_and_genre(listSongs, String.valueOf(userId), songsForYou);
            get_artist_reccomendation(listRecommendedArtists, String.valueOf(userId), artistsForYou);
            get_user_history_top_5(listHistorySongs, String.valueOf(userId), tvSongHistory);
        }catch (Exception e){}


        // Albums are queued last, but the queue dispatches requests in parallel, so replies can
        // arrive in any order.
        get_all_albums(listAlbums, tvPopularAlbums);

        return view;
    }

    /**
     * Only delegates to the superclass; all setup lives in onCreateView, so it repeats on every
     * view rebuild.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every detach, a swipe refresh included. cancelAll(this) drops every request tagged
     * with this fragment, so no pending listener fills the old view's grids; stop() then ends the
     * queue's dispatcher threads.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        queue.cancelAll(this);
        queue.stop();
    }

    /**
     * Loads the global top songs into gv and reveals tv, posting no form fields. Each element
     * needs song_id, song_name, song_img, song_file, song_artist and song_listeners. A missing or
     * wrongly typed field throws JSONException and leaves the whole section unchanged, because
     * visibility and adapter are set only after the loop completes.
     */
    private void get_top_5_songs(GridView gv, TextView tv){
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectTop5Songs,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray ja = new JSONArray(response);
                            ArrayList<Song> top5songs = new ArrayList<>();
                            for(int i = 0; i<ja.length(); i++)
                            {
                                // getJSONObject throws when an element is not an object, which
                                // also aborts the section.
                                JSONObject jo = ja.getJSONObject(i);
                                Song song = new Song();
                                song.setId(jo.getInt("song_id"));
                                song.setName(jo.getString("song_name"));
                                // Image and audio fields hold file names; they are made into full
                                // locations under the service's img and raw folders.
                                song.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("song_img"));
                                song.setPath("https://music-host.example/muzickaAplikacija/raw/" + jo.getString("song_file"));
                                song.setArtist(jo.getString("song_artist"));
                                song.setListeners(jo.getInt("song_listeners"));
                                top5songs.add(song);
                            }
                            // An empty array leaves the label's visibility and the grid's adapter
                            // as the layout defined them.
                            if(!top5songs.isEmpty()){
                                tv.setVisibility(View.VISIBLE);
                                adapter = new CustomBigCardAdapter(getContext(), top5songs);
                                gv.setAdapter(adapter);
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

            // Declares the body as URL-encoded form data, the format Volley uses to encode
            // getParams().
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // The tag lets onDestroyView cancel this request together with the others.
        request.setTag(this);
        queue.add(request);
    }

    /**
     * Loads song picks for userId in the same element format as the top songs. Unlike the global
     * loaders, it also makes the listSongs grid visible and sizes its container. listSongs is the
     * same grid onCreateView passes in as gv.
     */
    private void get_reccomendation_by_artists_and_genre(GridView gv, final String userId, TextView songsForYou){
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectReccomendationByArtistAndGenre,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray ja = new JSONArray(response);
                            ArrayList<Song> reccomended_songs = new ArrayList<>();
                            for(int i = 0; i<ja.length(); i++)
                            {
                                JSONObject jo = ja.getJSONObject(i);
                                Song song = new Song();
                                song.setId(jo.getInt("song_id"));
                                song.setName(jo.getString("song_name"));
                                song.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("song_img"));
                                song.setPath("https://music-host.example/muzickaAplikacija/raw/" + jo.getString("song_file"));
                                song.setArtist(jo.getString("song_artist"));
                                song.setListeners(jo.getInt("song_listeners"));
                                reccomended_songs.add(song);
                            }
                            if(!reccomended_songs.isEmpty()){
                                songsForYou.setVisibility(View.VISIBLE);
                                listSongs.setVisibility(View.VISIBLE);
                                adapter = new CustomCardAdapter(getContext(), reccomended_songs);
                                gv.setAdapter(adapter);
                                // Widen the layout so every card fits (dp converted to px)
                                ViewGroup.LayoutParams params = recommended_songs_layout.getLayoutParams();
                                final float scale = getResources().getDisplayMetrics().density;
                                // Each card takes 102 dp times the density, and adding 0.5 rounds
                                // on the cast to int: 5 songs at density 2.0 give 5*102*2.0+0.5 =
                                // 1020.5, so 1020 px.
                                int grid_width=(int) ((reccomended_songs.size()*102)*scale + 0.5f);
                                params.width = grid_width;
                                // Height follows the parent, so only the width depends on the card
                                // count.
                                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                recommended_songs_layout.setLayoutParams(params);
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
                // Sent as the userId form field; userId is final so the anonymous request class
                // can capture it.
                Map<String, String> params = new HashMap<>();
                params.put("userId",userId);
                return params;
            }
        };

        request.setTag(this);
        queue.add(request);
    }

    /**
     * Loads the global top artists. Each element needs artist_id, artist_name, artist_img,
     * artist_description, artist_listeners and genre_id; a bad element aborts the section as in
     * the song loaders.
     */
    private void get_top_5_artists(GridView gv, TextView tv){
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectTop5Artists,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray ja = new JSONArray(response);
                            ArrayList<Artist> top5Artists = new ArrayList<>();
                            for(int i = 0; i<ja.length(); i++)
                            {
                                JSONObject jo = ja.getJSONObject(i);
                                Artist artist = new Artist();
                                artist.setId(jo.getInt("artist_id"));
                                artist.setName(jo.getString("artist_name"));
                                artist.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("artist_img"));
                                artist.setDescription(jo.getString("artist_description"));
                                artist.setListeners(jo.getInt("artist_listeners"));
                                artist.setGenreId(jo.getInt("genre_id"));
                                top5Artists.add(artist);
                            }
                            if(!top5Artists.isEmpty()){
                                tv.setVisibility(View.VISIBLE);
                                // The adapter goes into ArtistFragment's static field and is bound
                                // from there, replacing whatever that field held before.
                                ArtistFragment.adapterAlbum = new CustomArtistAdapter(getContext(), top5Artists);
                                gv.setAdapter(ArtistFragment.adapterAlbum);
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
        };

        request.setTag(this);
        queue.add(request);
    }

    /**
     * Loads artists recommended for userId in the same element format as the top artists. It also
     * reveals listRecommendedArtists and widens its container.
     */
    private void get_artist_reccomendation(GridView gv, final String userId, TextView artistsForYou){
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectArtistReccomendation,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray ja = new JSONArray(response);
                            ArrayList<Artist> recommendedArtists = new ArrayList<>();
                            for(int i = 0; i<ja.length(); i++)
                            {
                                JSONObject jo = ja.getJSONObject(i);
                                Artist artist = new Artist();
                                artist.setId(jo.getInt("artist_id"));
                                artist.setName(jo.getString("artist_name"));
                                artist.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("artist_img"));
                                artist.setDescription(jo.getString("artist_description"));
                                artist.setListeners(jo.getInt("artist_listeners"));
                                artist.setGenreId(jo.getInt("genre_id"));
                                recommendedArtists.add(artist);
                            }
                            if(!recommendedArtists.isEmpty()){
                                artistsForYou.setVisibility(View.VISIBLE);
                                listRecommendedArtists.setVisibility(View.VISIBLE);
                                // Shares ArtistFragment.adapterAlbum with the top artists loader,
                                // so whichever reply arrives last is left in that field.
                                ArtistFragment.adapterAlbum = new CustomArtistAdapter(getContext(), recommendedArtists);
                                gv.setAdapter(ArtistFragment.adapterAlbum);
                                // Widen the layout so every card fits (dp converted to px)
                                ViewGroup.LayoutParams params = recommended_artists_layout.getLayoutParams();
                                final float scale = getResources().getDisplayMetrics().density;
                                // Artist cards take 112 dp each: 3 artists at density 1.5 give
                                // 3*112*1.5+0.5 = 504.5, so 504 px.
                                int grid_width=(int) ((recommendedArtists.size()*112)*scale + 0.5f);
                                params.width = grid_width;
                                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                recommended_artists_layout.setLayoutParams(params);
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
                params.put("userId",userId);
                return params;
            }
        };

        request.setTag(this);
        queue.add(request);
    }

    /**
     * Loads the user's listening history in the song element format. It reveals the label and
     * listHistorySongs and widens history_songs_layout by 102 dp per card.
     */
    private void get_user_history_top_5(GridView gv, final String userId, TextView tvSongHistory){
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectHistoryTop5,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray ja = new JSONArray(response);
                            ArrayList<Song> history_songs = new ArrayList<>();
                            for(int i = 0; i<ja.length(); i++)
                            {
                                JSONObject jo = ja.getJSONObject(i);
                                Song song = new Song();
                                song.setId(jo.getInt("song_id"));
                                song.setName(jo.getString("song_name"));
                                song.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("song_img"));
                                song.setPath("https://music-host.example/muzickaAplikacija/raw/" + jo.getString("song_file"));
                                song.setArtist(jo.getString("song_artist"));
                                song.setListeners(jo.getInt("song_listeners"));
                                history_songs.add(song);
                            }
                            if(!history_songs.isEmpty()){
                                tvSongHistory.setVisibility(View.VISIBLE);
                                listHistorySongs.setVisibility(View.VISIBLE);
                                // Overwrites the static adapter field shared with the two other
                                // song loaders.
                                adapter = new CustomCardAdapter(getContext(), history_songs);
                                gv.setAdapter(adapter);
                                // Widen the layout so every card fits (dp converted to px)
                                ViewGroup.LayoutParams params = history_songs_layout.getLayoutParams();
                                final float scale = getResources().getDisplayMetrics().density;
                                // For example, 4 songs at density 3.0 give 4*102*3.0+0.5 = 1224.5,
                                // so 1224 px.
                                int grid_width=(int) ((history_songs.size()*102)*scale + 0.5f);
                                params.width = grid_width;
                                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                history_songs_layout.setLayoutParams(params);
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
                params.put("userId",userId);
                return params;
            }
        };

        request.setTag(this);
        queue.add(request);
    }

    /**
     * Loads albums with no form fields and shows every element the service returns; nothing here
     * caps the count. Each element needs album_id, album_name, album_year, album_img, genre_id and
     * album_artist.
     */
    private void get_all_albums(GridView gv, TextView tv){
        StringRequest request = new StringRequest(Request.Method.POST, urlAddressSelectAllAlbums,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray ja = new JSONArray(response);
                            ArrayList<Album> top5Albums = new ArrayList<>();
                            for(int i = 0; i<ja.length(); i++)
                            {
                                JSONObject jo = ja.getJSONObject(i);
                                Album album = new Album();
                                album.setId(jo.getInt("album_id"));
                                album.setName(jo.getString("album_name"));
                                album.setYear(jo.getInt("album_year"));
                                album.setImgPath("https://music-host.example/muzickaAplikacija/img/" + jo.getString("album_img"));
                                album.setGenreId(jo.getInt("genre_id"));
                                album.setArtist(jo.getString("album_artist"));
                                top5Albums.add(album);
                            }
                            if(!top5Albums.isEmpty()){
                                tv.setVisibility(View.VISIBLE);
                                // Bound through AlbumFragment's static adapter field, which
                                // replaces whatever that field held before.
                                AlbumFragment.adapter = new CustomAlbumAdapter(getContext(), top5Albums);
                                gv.setAdapter(AlbumFragment.adapter);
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
        };

        request.setTag(this);
        queue.add(request);
    }
}
