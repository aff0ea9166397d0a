/*
 * Shows the audio files that MediaStore lists on the device and filters them by title as the
 * search box changes. onCreateView first syncs the bottom navigation. It then either loads the
 * songs at once, if the audio permission is held, or shows a button that requests it;
 * onRequestPermissionsResult finishes the load after a grant. loadSongs rebuilds
 * ListElementsArrayList from a fresh query and reapplies the current search text. searchSongs then
 * puts one of two adapters on the list view. The binding is cleared in onDestroyView, so the
 * permission callback checks it before touching views.
 */
package com.example.muzickaaplikacija.fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.muzickaaplikacija.BottomNavigationViewSelectionListener;
import com.example.muzickaaplikacija.R;
import com.example.muzickaaplikacija.adapters.CustomDeviceAdapter;
import com.example.muzickaaplikacija.adapters.CustomDeviceSearchAdapter;
import com.example.muzickaaplikacija.classes.Song;
import com.example.muzickaaplikacija.databinding.FragmentDeviceMusicBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

/**
 * The audio files stored on the phone. The list is read from MediaStore in the same order as
 * DeviceSongDetailsActivity reads it, so a row's position is the songPositionInList that the
 * player's next and previous walk from.
 */
public class DeviceMusicFragment extends Fragment {
    /**
     * Set in onCreateView and nulled in onDestroyView; a null here means there is no view to
     * update.
     */
    FragmentDeviceMusicBinding binding;
    ContentResolver contentResolver;
    Cursor cursor;
    Uri uri;
    /**
     * The full, unfiltered song list in query order. searchSongs reads it but never changes it,
     * and loadSongs replaces it with a new list rather than appending. Because of the initializer,
     * a search typed before any load sees an empty list and shows no rows.
     */
    ArrayList<Song> ListElementsArrayList = new ArrayList<>();
    BaseAdapter adapter;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so results for any
     * other request code are ignored.
     */
    public static final int REQUEST_CODE_READ_AUDIO = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDeviceMusicBinding.inflate(inflater, container, false);
        BottomNavigationView navigationView = getActivity().findViewById(R.id.bottom_navigatin_view);
        // Only when another tab is marked; opening from this tab itself keeps the current
        // listener.
        if (navigationView.getSelectedItemId() != R.id.navbottom_device_music) {
            // As in SearchFragment: marking the tab opens nothing, later taps get a fresh listener.
            navigationView.setOnItemSelectedListener(null);
            navigationView.setSelectedItemId(R.id.navbottom_device_music);
            new BottomNavigationViewSelectionListener(getContext(), navigationView).setBottomNavViewListener();
        }

        // Without the permission to read audio the button asks for it; the list loads once it is
        // granted.
        if (ContextCompat.checkSelfPermission(getContext(), audioPermission()) == PackageManager.PERMISSION_GRANTED) {
            binding.button.setVisibility(View.GONE);
            loadSongs();
        } else {
            binding.button.setVisibility(View.VISIBLE);
            binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fragment.requestPermissions, so the answer arrives in this fragment's
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{audioPermission()}, REQUEST_CODE_READ_AUDIO);
                }
            });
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
                // Runs on every edit, including edits made before the songs are loaded, which then
                // show an empty list.
                searchSongs(s.toString());
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check.
        // binding != null skips the load when the view was destroyed while the dialog was open.
        if (requestCode == REQUEST_CODE_READ_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && binding != null) {
            binding.button.setVisibility(View.GONE);
            loadSongs();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later permission result sees no view and does nothing.
        binding = null;
    }

    /**
     * From Android 13 (TIRAMISU) reading audio needs READ_MEDIA_AUDIO; older releases use
     * READ_EXTERNAL_STORAGE. The same string is both checked and requested, so the two branches of
     * onCreateView agree.
     */
    private String audioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_AUDIO;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void loadSongs() {
        // A fresh list, so a second load does not add every row twice.
        ListElementsArrayList = new ArrayList<>();
        GetAllMediaMp3Files();
        // Reapplies whatever is already typed, so text entered before the grant filters the
        // freshly loaded list.
        searchSongs(binding.search.getText().toString());
    }

    /**
     * Empty text shows the whole list; otherwise the songs whose title contains the text, in any
     * case, are shown with the search adapter, which finds each one's place in the whole list.
     */
    private void searchSongs(String text) {
        // Example: "  Love " becomes "love", which matches the titles "Lovely Day" and "Glove".
        String searched = text.trim().toLowerCase();
        if (searched.isEmpty()) {
            adapter = new CustomDeviceAdapter(getActivity(), ListElementsArrayList);
        } else {
            ArrayList<Song> found = new ArrayList<>();
            for (Song s : ListElementsArrayList) {
                // Titles from MediaStore may be null. Such rows are left out of every non-empty
                // search but still appear in the full list.
                if (s.getName() != null && s.getName().toLowerCase().contains(searched)) {
                    found.add(s);
                }
            }
            adapter = new CustomDeviceSearchAdapter(getActivity(), found);
        }
        // The adapter field is replaced on each call, and the list view shows only the newest one.
        binding.listDeviceSongs.setAdapter(adapter);
    }

    /**
     * Same query, projection and order as DeviceSongDetailsActivity.GetAllMediaMp3Files.
     */
    public void GetAllMediaMp3Files() {
        contentResolver = getContext().getContentResolver();
        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection, selection and sort order: every column of every audio row, in the
        // provider's default order.
        cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null) {
            Toast.makeText(getContext(), "Something Went Wrong.", Toast.LENGTH_LONG).show();
        } else if (!cursor.moveToFirst()) {
            Toast.makeText(getContext(), "No Music Found on SD Card.", Toast.LENGTH_LONG).show();
        } else {
            // Column indexes are looked up once, outside the loop. DATA holds the file's path on
            // storage.
            int Title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int Path = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            do {
                Song s = new Song();
                s.setName(cursor.getString(Title));
                s.setPath(cursor.getString(Path));
                ListElementsArrayList.add(s);
            } while (cursor.moveToNext());
        }
        // Closed after both the empty and the filled result; only a null cursor skips this.
        if (cursor != null) {
            cursor.close();
        }
    }
}
