/*
 * Shows the user's library screen: a liked-songs row, a create-playlist row and a list of the
 * user's playlists fetched from a server. When the view is built, it highlights the library item
 * in the activity's bottom navigation bar, installs its own selection listener and records
 * "library" as the current screen in a preferences file. It then reads the stored user id and
 * posts it through a per-view Volley queue. The JSON reply becomes Playlist objects, which are
 * shown through a new adapter that is also kept in the static field. Choosing another bar item
 * replaces the content frame and clears the recorded screen name, and destroying the view cancels
 * the pending request.
 */
package com.example.muzickaaplikacija.fragments;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.adapters.CustomPlaylistAdapter;
import com.example.muzickaaplikacija.classes.Playlist;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFragment extends Fragment {

    /**
     * The activity's bottom bar, found through the activity rather than this fragment's view, so
     * every screen that hosts it shares the same instance.
     */
    BottomNavigationView navigationView;
    LinearLayout likesLayout, createPlaylistLayout;
    SharedPreferences sharedPreferences;
    ListView listPlaylists;
    Playlist playlist;
    /**
     * Static, so it outlives the fragment's view and holds the adapter from whichever instance
     * loaded last; every successful load replaces it, and destroying the fragment clears it.
     */
    public static BaseAdapter adapter;
    /**
     * One queue per view; its pending request is cancelled when the view goes.
     */
    RequestQueue requestQueue;

    /**
     * Preferences file and key holding the logged-in user's id as a string; this class only reads
     * them.
     */
    public static final String SHARED_PREFS = "shared_prefs";
    public static final String ID_KEY = "id_key";

    /**
     * Preferences file and key where the screen name is recorded; the navigation listener below
     * clears the whole file.
     */
    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";
    public  static final String FRAGMENT_TAG = "fragment_tag";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_library, container, false);

        if(getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();
        }

        if(getActivity() != null) {
            navigationView = getActivity().findViewById(R.id.bottom_navigatin_view);
            // The old listener is detached first because setSelectedItemId notifies the current
            // listener, and one left by a previous screen could start another replacement of the
            // content frame.
            navigationView.setOnItemSelectedListener(null);
            if (!(navigationView.getSelectedItemId() == R.id.navbottom_library)) {
                navigationView.setSelectedItemId(R.id.navbottom_library);
            }
        }

        // Installed only after the programmatic selection above, so it reacts to later selections
        // rather than to this screen's own highlighting.
        bottomNavigationListener(navigationView);

        if(getActivity() != null) {
            sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFS_FRAGMENT, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(FRAGMENT_TAG, "library");
            editor.apply();
        }



        likesLayout = view.findViewById(R.id.liked_songs_layout);
        createPlaylistLayout = view.findViewById(R.id.create_playlist_layout);
        listPlaylists = view.findViewById(R.id.list_playlists);


        // Opens LikeFragment in the content frame and adds it to the back stack, so Back returns
        // here; the context is cast to HomeActivity, so the host must be that activity.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity activity = (HomeActivity)  getContext();
                Fragment likeFragment = new LikeFragment();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, likeFragment).addToBackStack(null).commit();
            }
        };
        likesLayout.setOnClickListener(onClickListener);

        // Same pattern as the liked-songs row, opening CreatePlaylistFragment with a back-stack
        // entry.
        View.OnClickListener createPlaylistListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity activity = (HomeActivity)  getContext();
                Fragment createPlaylistFragment = new CreatePlaylistFragment();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, createPlaylistFragment).addToBackStack(null).commit();
            }
        };
        createPlaylistLayout.setOnClickListener(createPlaylistListener);

        requestQueue = Volley.newRequestQueue(getContext());
        Integer user_id=null;
        sharedPreferences = getContext().getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        try {
            // A missing id makes getString return null and parseInt throw, and so does a
            // non-numeric id; the catch then sends no request and the list stays empty. Parsing
            // and formatting again normalises the id, e.g. "007" is sent as "7".
            user_id = Integer.parseInt(sharedPreferences.getString(ID_KEY, null));
            getPlaylistsByUserId(String.valueOf(user_id));
        }catch (Exception e) {

        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels by the tag set on the request, so a reply arriving after the view is gone is not
        // delivered and never touches listPlaylists.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on fragment destruction, not view destruction, so the adapter survives while the
        // fragment sits on the back stack.
        adapter = null;
    }

    /**
     * Builds the bar's listener. During the callback getSelectedItemId still returns the previous
     * item, so tapping the item already shown leaves selectedFragment null, e.g. tapping library
     * while on library starts no transaction. The default branch covers home and any other id.
     */
    private void bottomNavigationListener(BottomNavigationView bottomNavigationView) {
        NavigationBarView.OnItemSelectedListener onNavigationItemSelectedListenerBottom =
                new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        Fragment selectedFragment = null;
                        switch (item.getItemId()){
                            case R.id.navbottom_search:
                                if(!(bottomNavigationView.getSelectedItemId() == R.id.navbottom_search)){
                                    selectedFragment = new SearchFragment();
                                }
                                break;
                            case R.id.navbottom_library:
                                if(!(bottomNavigationView.getSelectedItemId() == R.id.navbottom_library)){
                                    selectedFragment = new LibraryFragment();
                                }
                                break;
                            case R.id.navbottom_device_music:
                                if(!(bottomNavigationView.getSelectedItemId() == R.id.navbottom_device_music)){
                                    selectedFragment = new DeviceMusicFragment();
                                }
                                break;
                            default:
                                if(!(bottomNavigationView.getSelectedItemId() == R.id.navbottom_home)){
                                    selectedFragment = new HomeFragment();
                                }
                                break;
                        }
                        // Each switch is added to the back stack, so Back walks through earlier
                        // screens.
                        if(selectedFragment != null && getActivity() != null){
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.contentFrame, selectedFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }

                        // Clears the entire screen-name file on every selection, including
                        // reselecting the current item.
                        if(getActivity() != null) {
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFS_FRAGMENT, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.apply();
                        }
                        // Returning true lets the bar show the tapped item as selected.
                        return true;
                    }
                };
        bottomNavigationView.setOnItemSelectedListener(onNavigationItemSelectedListenerBottom);
    }


    /**
     * Posts userId=<id> as a form body and expects a JSON array of playlist objects, each with
     * playlist_id, playlist_name, playlist_private, user_id, playlist_img1 and playlist_img2.
     */
    private void getPlaylistsByUserId(String user_id) {
        String URL = "https://musicapp.example/muzickaAplikacija/android/select_playlists_by_user_id.php";
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Playlist> list = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    int i=0;
                    for(i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        playlist = new Playlist();
                        playlist.setId(jsonObject.getInt("playlist_id"));
                        playlist.setName(jsonObject.getString("playlist_name"));
                        // Only the text "true", in any case, gives a private playlist; "1" or
                        // "yes" give false.
                        playlist.setPrivate(Boolean.parseBoolean(jsonObject.getString("playlist_private")));
                        playlist.setUserId(jsonObject.getInt("user_id"));
                        // org.json returns the text "null" for a JSON null, so that case leaves
                        // the image path unset; any other value is joined to the image base, e.g.
                        // "cover.jpg" becomes .../img/cover.jpg.
                        if(!jsonObject.getString("playlist_img1").equals("null"))
                        {
                            playlist.setImg1Path("https://musicapp.example/muzickaAplikacija/img/"+jsonObject.getString("playlist_img1"));
                        }
                        if(!jsonObject.getString("playlist_img2").equals("null"))
                        {
                            playlist.setImg2Path("https://musicapp.example/muzickaAplikacija/img/"+jsonObject.getString("playlist_img2"));
                        }
                        if(playlist != null) {list.add(playlist);}
                    }
                    // Without an activity the UI is left untouched.
                    if(getActivity()!=null){
                        adapter = new CustomPlaylistAdapter(getContext(), list);
                        listPlaylists.setAdapter(adapter);
                    }
                } catch (JSONException err){
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures show a short toast instead.
                Toast.makeText(getContext(), "Fail to get playlists", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public String getBodyContentType() {
                // Declares the form-encoded body that Volley builds from getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> param = new HashMap<>();
                param.put("userId", user_id);
                return param;
            }
        };
        // This tag is what onDestroyView cancels by.
        request.setTag(this);
        requestQueue.add(request);
    }
}
