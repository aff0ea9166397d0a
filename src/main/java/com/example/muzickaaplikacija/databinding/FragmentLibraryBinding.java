/*
 * Binds the fragment_library layout, whose root is a ScrollView, to a playlist-creation layout, a
 * frame layout, a liked-songs layout and a playlist list. inflate produces the tree and passes the
 * layout root to bind. bind checks four child ids in order and throws, naming the first missing
 * one. The fifth field, fragmentLibraryScrollView, is the root itself.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.NonScrollListView;
import com.example.muzickaaplikacija.R;

public final class FragmentLibraryBinding implements ViewBinding {
@NonNull
private final ScrollView rootView;

@NonNull
public final LinearLayout createPlaylistLayout;

/**
 * Same object as rootView, obtained by casting the root in bind.
 */
@NonNull
public final ScrollView fragmentLibraryScrollView;

@NonNull
public final FrameLayout fragmentLikesFrameLayout;

@NonNull
public final LinearLayout likedSongsLayout;

@NonNull
public final NonScrollListView listPlaylists;

private FragmentLibraryBinding(@NonNull ScrollView rootView,
    @NonNull LinearLayout createPlaylistLayout, @NonNull ScrollView fragmentLibraryScrollView,
    @NonNull FrameLayout fragmentLikesFrameLayout, @NonNull LinearLayout likedSongsLayout,
    @NonNull NonScrollListView listPlaylists) {
  this.rootView = rootView;
  this.createPlaylistLayout = createPlaylistLayout;
  this.fragmentLibraryScrollView = fragmentLibraryScrollView;
  this.fragmentLikesFrameLayout = fragmentLikesFrameLayout;
  this.likedSongsLayout = likedSongsLayout;
  this.listPlaylists = listPlaylists;
}

@Override
@NonNull
public ScrollView getRoot() {
  return rootView;
}

@NonNull
public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Not attached by the inflater, so root is the layout root. If attachToParent is true, parent
  // must be non-null for addView.
  View root = inflater.inflate(R.layout.fragment_library, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentLibraryBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // Lookups run create_playlist_layout, fragment_likes_frame_layout, liked_songs_layout,
  // list_playlists. id holds the last id tried, so a break reports the missing one.
  missingId: {
    id = R.id.create_playlist_layout;
    LinearLayout createPlaylistLayout = ViewBindings.findChildViewById(rootView, id);
    if (createPlaylistLayout == null) {
      break missingId;
    }

    // A cast, not a lookup, so it never leads to the missing-id exception. A root that is not a
    // ScrollView throws ClassCastException instead.
    ScrollView fragmentLibraryScrollView = (ScrollView) rootView;

    id = R.id.fragment_likes_frame_layout;
    FrameLayout fragmentLikesFrameLayout = ViewBindings.findChildViewById(rootView, id);
    if (fragmentLikesFrameLayout == null) {
      break missingId;
    }

    id = R.id.liked_songs_layout;
    LinearLayout likedSongsLayout = ViewBindings.findChildViewById(rootView, id);
    if (likedSongsLayout == null) {
      break missingId;
    }

    id = R.id.list_playlists;
    NonScrollListView listPlaylists = ViewBindings.findChildViewById(rootView, id);
    if (listPlaylists == null) {
      break missingId;
    }

    return new FragmentLibraryBinding((ScrollView) rootView, createPlaylistLayout,
        fragmentLibraryScrollView, fragmentLikesFrameLayout, likedSongsLayout, listPlaylists);
  }
  // getResourceName maps the failing id to its resource name, which is appended to the exception
  // message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
