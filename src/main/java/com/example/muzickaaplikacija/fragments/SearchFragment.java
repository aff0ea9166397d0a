package com.example.muzickaaplikacija.fragments;

import androidx.fragment.app.Fragment;

public class SearchFragment extends Fragment {
}
