/*
 * Holds typed references to the views of the fragment_playlist_add_songs layout: a LinearLayout
 * root, a FrameLayout, a ListView and an EditText. Callers either inflate the layout with one of
 * the inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * looks up each required child by id. It then either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.R;

public final class FragmentPlaylistAddSongsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentCreateAddToplaylistFrameLayout;

  @NonNull
  public final ListView listSearchedSongs;

  @NonNull
  public final EditText search;

  /**
   * Private, so an instance comes only from bind, after every argument has been checked for null.
   */
  private FragmentPlaylistAddSongsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentCreateAddToplaylistFrameLayout,
      @NonNull ListView listSearchedSongs, @NonNull EditText search) {
    this.rootView = rootView;
    this.fragmentCreateAddToplaylistFrameLayout = fragmentCreateAddToplaylistFrameLayout;
    this.listSearchedSongs = listSearchedSongs;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistAddSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistAddSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root rather than
    // parent, which is the view bind expects. A non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_playlist_add_songs, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistAddSongsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id first, so a break leaves id holding the first missing view.
    // For example, if the ListView is absent, the search field is never looked up and the message
    // names list_searched_songs.
    missingId: {
      id = R.id.fragment_create_add_toplaylist_frame_layout;
      FrameLayout fragmentCreateAddToplaylistFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCreateAddToplaylistFrameLayout == null) {
        break missingId;
      }

      id = R.id.list_searched_songs;
      ListView listSearchedSongs = ViewBindings.findChildViewById(rootView, id);
      if (listSearchedSongs == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentPlaylistAddSongsBinding((LinearLayout) rootView,
          fragmentCreateAddToplaylistFrameLayout, listSearchedSongs, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
