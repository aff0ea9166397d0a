package com.example.muzickaaplikacija.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.muzickaaplikacija.classes.Album;

import java.util.ArrayList;

public class CustomAlbumAdapter extends BaseAdapter {
    ArrayList<Album> result;
    Context context;

    public CustomAlbumAdapter(Context activity, ArrayList<Album> albums) {
        context = activity;
        result = albums;
    }

    @Override
    public int getCount() { return result.size(); }

    @Override
    public Object getItem(int position) { return position; }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
