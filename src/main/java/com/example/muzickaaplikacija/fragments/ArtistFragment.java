package com.example.muzickaaplikacija.fragments;

import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class ArtistFragment extends Fragment {
    public static BaseAdapter adapterAlbum;
}
