/*
 * Lets the signed-in user name and create a playlist. A click on the create button trims the name,
 * rejects an empty one, reads the user id from SharedPreferences and posts both to the server. On
 * a reply whose "success" is 1 the fragment leaves: it pops the back stack, or, with nothing on
 * it, puts a LibraryFragment into the content frame. Any other reply, a malformed one or a network
 * error shows a toast instead.
 */
package com.example.muzickaaplikacija.fragments;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.activities.HomeActivity;
import com.example.muzickaaplikacija.databinding.FragmentCreatePlaylistBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with a name field and a create button; a new playlist of the stored user is made on the
 * server, then the library is shown again.
 */
public class CreatePlaylistFragment extends Fragment {

    FragmentCreatePlaylistBinding binding;

    /**
     * The user id is read from this preferences file under ID_KEY with getString, so it must be
     * stored as a String; a stored value of another type throws ClassCastException, which is
     * caught below as not signed in.
     */
    public static final String SHARED_PREFS = "shared_prefs";
    public static final String ID_KEY = "id_key";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCreatePlaylistBinding.inflate(inflater, container, false);

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).checkConnection();
        }

        binding.btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first makes a name of only spaces count as empty, e.g. "   " becomes ""
                // and is rejected.
                String playlistName = binding.playlistName.getText().toString().trim();
                if (playlistName.isEmpty()) {
                    Toast.makeText(getContext(), "Enter the name of the playlist", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences sharedPreferences = getContext().getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
                try {
                    // A missing key gives null, and Integer.parseInt(null) throws
                    // NumberFormatException, so the catch shows the sign-in toast; a non-numeric
                    // id ends the same way.
                    Integer userId = Integer.parseInt(sharedPreferences.getString(ID_KEY, null));
                    // The parsed id is turned back into a String because request parameters are
                    // strings; e.g. "07" is sent as "7".
                    insertPlaylist(playlistName, String.valueOf(userId));
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Sign in to create a playlist", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view so the old view tree is not held after it is gone;
        // the click listener reads it only while the view exists.
        binding = null;
    }

    // insert a new playlist for the user and return to the library, which loads it
    private void insertPlaylist(final String playlistName, final String userId) {
        String url = "https://music-host.example/muzickaAplikacija/android/insert_playlist.php";
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON object with an integer "success". Any value other
                    // than 1 shows its "message" string, and a missing key falls into the catch.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("success") == 1) {
                        // The reply can arrive after the user has left this page, and the null
                        // check then skips navigation.
                        if (getActivity() != null) {
                            HomeActivity homeActivity = (HomeActivity) getActivity();
                            // Popping returns to the page that opened this one. With an empty back
                            // stack, the library is put straight into the content frame, with no
                            // back stack entry added.
                            if (homeActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                homeActivity.getSupportFragmentManager().popBackStack();
                            } else {
                                homeActivity.getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.contentFrame, new LibraryFragment()).commit();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks "success" or "message", ends here.
                    Toast.makeText(getContext(), "Fail to create the playlist", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses reach this listener.
                Toast.makeText(getContext(), "Fail to create the playlist", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Declares the body as URL-encoded form data in UTF-8, which is how Volley encodes
                // the map below.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sends the trimmed name and the normalized user id under the keys "playlistName"
                // and "userId".
                params.put("playlistName", playlistName);
                params.put("userId", userId);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
