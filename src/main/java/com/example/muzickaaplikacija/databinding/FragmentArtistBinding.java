/*
 * Holds typed references to the views of the fragment_artist layout, whose root is a
 * CoordinatorLayout. inflate builds the view tree from that layout, optionally adds it to a
 * parent, and passes it to bind. bind looks up each required child by id in a fixed order. It
 * either returns a binding whose fields are all non-null or throws, naming the first id it could
 * not find. Since the constructor is private, instances come only from these static methods.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.FadingImageView;
import com.example.muzickaaplikacija.NonScrollListView;
import com.example.muzickaaplikacija.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentArtistBinding implements ViewBinding {
/**
 * Root returned by getRoot; bind stores the same object here and in fragmentArtistLayout.
 */
@NonNull
private final CoordinatorLayout rootView;

@NonNull
public final AppBarLayout appBar;

@NonNull
public final Toolbar artistFragmentToolbar;

@NonNull
public final FadingImageView artistImg;

/**
 * Not found by id: bind casts the root to CoordinatorLayout and stores it here, so this is the
 * same object as rootView.
 */
@NonNull
public final CoordinatorLayout fragmentArtistLayout;

@NonNull
public final GridView listArtistAlbums;

@NonNull
public final NonScrollListView listArtistMostPopularSongs;

@NonNull
public final NonScrollListView listArtistSongs;

@NonNull
public final TextView textViewAlbums;

@NonNull
public final TextView textViewMostPopular;

@NonNull
public final TextView textViewSingles;

@NonNull
public final CollapsingToolbarLayout toolbarLayout;

/**
 * Private, so every instance comes from bind, which has already checked each looked-up argument
 * for null.
 */
private FragmentArtistBinding(
    @NonNull CoordinatorLayout rootView,
    @NonNull AppBarLayout appBar,
    @NonNull Toolbar artistFragmentToolbar,
    @NonNull FadingImageView artistImg,
    @NonNull CoordinatorLayout fragmentArtistLayout, @NonNull GridView listArtistAlbums,
    @NonNull NonScrollListView listArtistMostPopularSongs,
    @NonNull NonScrollListView listArtistSongs, @NonNull TextView textViewAlbums,
    @NonNull TextView textViewMostPopular, @NonNull TextView textViewSingles,
    @NonNull CollapsingToolbarLayout toolbarLayout) {
  this.rootView = rootView;
  this.appBar = appBar;
  this.artistFragmentToolbar = artistFragmentToolbar;
  this.artistImg = artistImg;
  this.fragmentArtistLayout = fragmentArtistLayout;
  this.listArtistAlbums = listArtistAlbums;
  this.listArtistMostPopularSongs = listArtistMostPopularSongs;
  this.listArtistSongs = listArtistSongs;
  this.textViewAlbums = textViewAlbums;
  this.textViewMostPopular = textViewMostPopular;
  this.textViewSingles = textViewSingles;
  this.toolbarLayout = toolbarLayout;
}

@Override
@NonNull
public CoordinatorLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentArtistBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentArtistBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false stops the inflater from attaching the view, while parent still supplies layout
  // parameters. The returned view is then the layout root rather than parent, which is what bind
  // needs. When attachToParent is true, parent must be non-null because addView is called on it.
  View root = inflater.inflate(R.layout.fragment_artist, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Walks the required ids in declaration order inside the labeled block, and any null lookup breaks
 * out with id still holding the failing id. Example: if app_bar exists but artist_fragment_toolbar
 * does not, id is R.id.artist_fragment_toolbar at the break and the message names that resource.
 */
@NonNull
public static FragmentArtistBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  missingId: {
    id = R.id.app_bar;
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar == null) {
      break missingId;
    }

    id = R.id.artist_fragment_toolbar;
    Toolbar artistFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
    if (artistFragmentToolbar == null) {
      break missingId;
    }

    id = R.id.artist_img;
    FadingImageView artistImg = ViewBindings.findChildViewById(rootView, id);
    if (artistImg == null) {
      break missingId;
    }

    // The root is not searched for by id but cast, so a root of another type throws
    // ClassCastException here instead of the missing-id exception.
    CoordinatorLayout fragmentArtistLayout = (CoordinatorLayout) rootView;

    id = R.id.list_artist_albums;
    GridView listArtistAlbums = ViewBindings.findChildViewById(rootView, id);
    if (listArtistAlbums == null) {
      break missingId;
    }

    id = R.id.list_artist_most_popular_songs;
    NonScrollListView listArtistMostPopularSongs = ViewBindings.findChildViewById(rootView, id);
    if (listArtistMostPopularSongs == null) {
      break missingId;
    }

    id = R.id.list_artist_songs;
    NonScrollListView listArtistSongs = ViewBindings.findChildViewById(rootView, id);
    if (listArtistSongs == null) {
      break missingId;
    }

    id = R.id.text_view_albums;
    TextView textViewAlbums = ViewBindings.findChildViewById(rootView, id);
    if (textViewAlbums == null) {
      break missingId;
    }

    id = R.id.text_view_most_popular;
    TextView textViewMostPopular = ViewBindings.findChildViewById(rootView, id);
    if (textViewMostPopular == null) {
      break missingId;
    }

    id = R.id.text_view_singles;
    TextView textViewSingles = ViewBindings.findChildViewById(rootView, id);
    if (textViewSingles == null) {
      break missingId;
    }

    id = R.id.toolbar_layout;
    CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
    if (toolbarLayout == null) {
      break missingId;
    }

    return new FragmentArtistBinding((CoordinatorLayout) rootView, appBar, artistFragmentToolbar,
        artistImg, fragmentArtistLayout, listArtistAlbums, listArtistMostPopularSongs,
        listArtistSongs, textViewAlbums, textViewMostPopular, textViewSingles, toolbarLayout);
  }
  // Reached only through a break, so id is the first id whose lookup returned null;
  // getResourceName turns it into its resource name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
