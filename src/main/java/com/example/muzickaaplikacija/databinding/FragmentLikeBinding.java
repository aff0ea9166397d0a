/*
 * Binds the fragment_like layout, whose root is a ScrollView, to a frame layout and a list of
 * liked songs. bind checks both child ids, then builds the binding with the root stored twice, as
 * rootView and as fragmentLibraryScrollView.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.NonScrollListView;
import com.example.muzickaaplikacija.R;

public final class FragmentLikeBinding implements ViewBinding {
@NonNull
private final ScrollView rootView;

/**
 * Same object as rootView; bind casts the root rather than looking it up by id.
 */
@NonNull
public final ScrollView fragmentLibraryScrollView;

@NonNull
public final FrameLayout fragmentLikesFrameLayout;

@NonNull
public final NonScrollListView listLikedSongs;

private FragmentLikeBinding(@NonNull ScrollView rootView,
    @NonNull ScrollView fragmentLibraryScrollView,
    @NonNull FrameLayout fragmentLikesFrameLayout, @NonNull NonScrollListView listLikedSongs) {
  this.rootView = rootView;
  this.fragmentLibraryScrollView = fragmentLibraryScrollView;
  this.fragmentLikesFrameLayout = fragmentLikesFrameLayout;
  this.listLikedSongs = listLikedSongs;
}

@Override
@NonNull
public ScrollView getRoot() {
  return rootView;
}

@NonNull
public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated without attaching so that bind receives the layout root. When attachToParent is true,
  // parent must be non-null.
  View root = inflater.inflate(R.layout.fragment_like, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentLikeBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  missingId: {
    // The cast comes before any lookup, and id is first assigned at the next lookup, so every
    // break below leaves a valid id. A root that is not a ScrollView fails here with
    // ClassCastException.
    ScrollView fragmentLibraryScrollView = (ScrollView) rootView;

    id = R.id.fragment_likes_frame_layout;
    FrameLayout fragmentLikesFrameLayout = ViewBindings.findChildViewById(rootView, id);
    if (fragmentLikesFrameLayout == null) {
      break missingId;
    }

    id = R.id.list_liked_songs;
    NonScrollListView listLikedSongs = ViewBindings.findChildViewById(rootView, id);
    if (listLikedSongs == null) {
      break missingId;
    }

    return new FragmentLikeBinding((ScrollView) rootView, fragmentLibraryScrollView,
        fragmentLikesFrameLayout, listLikedSongs);
  }
  // Names the first missing id. If both views are absent, this is fragment_likes_frame_layout,
  // since it is checked first.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
