package com.example.muzickaaplikacija.fragments;

import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

public class AlbumFragment extends Fragment {
    public static BaseAdapter adapter;
}
