/*
 * Shows the user's liked songs, fetched from a server. When the view is built, it highlights the
 * library item in the activity's bottom bar, installs its own selection listener, records "like"
 * as the current screen and posts the stored user id through a per-view Volley queue. Each record
 * in the JSON reply becomes a Song with image and audio URLs built from fixed base paths. The
 * songs are shown through a CustomLikeAdapter that is also kept in the static field. Choosing
 * another bar item replaces the content frame and clears the recorded screen name.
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
import com.example.muzickaaplikacija.NonScrollListView;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.adapters.CustomLikeAdapter;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.classes.User;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeFragment extends Fragment {
    BottomNavigationView navigationView;
    Song song;
    User user;
    NonScrollListView listSongs;
    /**
     * Holds the adapter from the latest successful load; replaced on each load and never cleared
     * in this class.
     */
    public static BaseAdapter adapter;
    SharedPreferences sharedPreferences;
    /**
     * One queue per view; its pending request is cancelled when the view goes.
     */
    RequestQueue requestQueue;

    /**
     * Same file and key names as in LibraryFragment; both read the user id from the same place.
     */
    public static final String SHARED_PREFS = "shared_prefs";
    public static final String ID_KEY = "id_key";

    public static final String SHARED_PREFS_FRAGMENT = "shared_prefs_fragment";
    public  static final String FRAGMENT_TAG = "fragment_tag";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_like, container, false);

        if(getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();
        }

        if(getActivity() != null) {
            navigationView = getActivity().findViewById(R.id.bottom_navigatin_view);
            // Detached before the programmatic selection, since setSelectedItemId notifies the
            // current listener, which may belong to the previous screen.
            navigationView.setOnItemSelectedListener(null);
            // The library item stays highlighted because liked songs are reached from the library
            // screen.
            if (!(navigationView.getSelectedItemId() == R.id.navbottom_library)) {
                navigationView.setSelectedItemId(R.id.navbottom_library);
            }
        }

        bottomNavigationListener(navigationView);

        // Records "like" as the current screen; unlike the activity calls above, this write has no
        // null check around getContext.
        sharedPreferences = getContext().getSharedPreferences(SHARED_PREFS_FRAGMENT, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FRAGMENT_TAG, "like");
        editor.apply();

        listSongs = view.findViewById(R.id.list_liked_songs);

        requestQueue = Volley.newRequestQueue(getContext());
        Integer user_id=null;
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        try {
             // A missing or non-numeric id throws here, so no request is sent and the list stays
             // empty; a stored "007" is sent as "7".
             user_id = Integer.parseInt(sharedPreferences.getString(ID_KEY, null));
            getLikesByUserId(String.valueOf(user_id));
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
        // Cancelling by tag means a late reply never reaches listSongs after the view is gone.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
    /**
     * Same selection logic as in LibraryFragment: reselecting the shown item creates no fragment
     * but still clears the screen-name file.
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
                        if(selectedFragment != null && getActivity() != null){
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.contentFrame, selectedFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }

                        if(getActivity() != null) {
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHARED_PREFS_FRAGMENT, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.apply();
                        }
                        return true;
                    }
                };
        bottomNavigationView.setOnItemSelectedListener(onNavigationItemSelectedListenerBottom);
    }

    /**
     * Posts userId=<id> as a form body and expects a JSON array of song objects, each with
     * song_id, song_name, song_img, song_file, song_artist and song_listeners.
     */
    private void getLikesByUserId(String user_id) {
        String URL = "https://musicapp.example/muzickaAplikacija/android/select_songs_by_user_id.php";
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArrayList<Song> songs = new ArrayList<>();
                    // A response that is not a JSON array, or a record missing any required field,
                    // throws, drops the whole batch and shows a message.
                    JSONArray jsonArray = new JSONArray(response);
                    int i=0;
                    for(i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        song = new Song();
                        song.setId(jsonObject.getInt("song_id"));
                        song.setName(jsonObject.getString("song_name"));
                        // No check for a JSON null here, so a null image gives .../img/null; a
                        // file "a.mp3" becomes .../raw/a.mp3.
                        song.setImgPath("https://musicapp.example/muzickaAplikacija/img/"+jsonObject.getString("song_img"));
                        song.setPath("https://musicapp.example/muzickaAplikacija/raw/"+jsonObject.getString("song_file"));
                        song.setArtist(jsonObject.getString("song_artist"));
                        song.setListeners(jsonObject.getInt("song_listeners"));
                        if(song != null) {songs.add(song);}
                    }
                    // Skips the UI update if the fragment has no activity.
                    if(getActivity()!=null){
                        adapter = new CustomLikeAdapter(getContext(), songs);
                        listSongs.setAdapter(adapter);
                    }
                } catch (JSONException err){
                    // Parse failures show the same text as network failures, so the message alone
                    // does not tell the two apart.
                    Toast.makeText(getContext(), "Fail to get liked songs", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "Fail to get liked songs", Toast.LENGTH_SHORT).show();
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

    public interface VolleyCallBack{
        void onSuccess(User user);
    }
}
