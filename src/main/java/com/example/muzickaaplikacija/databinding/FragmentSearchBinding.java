/*
 * Binds the fragment_search layout, rooted in a LinearLayout, to final fields for an image button,
 * a scroll view, three result lists and a search field. Both inflate overloads create the tree and
 * hand its root to bind. bind resolves six children in order and builds the binding only when all
 * of them are present. Otherwise it throws a NullPointerException with the name of the first
 * missing id.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.NonScrollListView;
import com.example.muzickaaplikacija.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnQr;

  @NonNull
  public final ScrollView fragmentArtistScrollView;

  @NonNull
  public final NonScrollListView listSearchedArtists;

  @NonNull
  public final NonScrollListView listSearchedPlaylists;

  @NonNull
  public final NonScrollListView listSearchedSongs;

  @NonNull
  public final EditText search;

  /**
   * Called only from bind, once all six lookups have succeeded.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnQr,
      @NonNull ScrollView fragmentArtistScrollView,
      @NonNull NonScrollListView listSearchedArtists,
      @NonNull NonScrollListView listSearchedPlaylists,
      @NonNull NonScrollListView listSearchedSongs, @NonNull EditText search) {
    this.rootView = rootView;
    this.btnQr = btnQr;
    this.fragmentArtistScrollView = fragmentArtistScrollView;
    this.listSearchedArtists = listSearchedArtists;
    this.listSearchedPlaylists = listSearchedPlaylists;
    this.listSearchedSongs = listSearchedSongs;
    this.search = search;
  }

  /**
   * Returns the same LinearLayout that bind cast from the inflated root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach it, so the returned view is the layout root that bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Because addView is called on parent, attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from btn_qr first to search last. With several views missing, the earliest one
    // in this order is reported.
    missingId: {
      id = R.id.btn_qr;
      ImageButton btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.fragment_artist_scroll_view;
      ScrollView fragmentArtistScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistScrollView == null) {
        break missingId;
      }

      id = R.id.list_searched_artists;
      NonScrollListView listSearchedArtists = ViewBindings.findChildViewById(rootView, id);
      if (listSearchedArtists == null) {
        break missingId;
      }

      id = R.id.list_searched_playlists;
      NonScrollListView listSearchedPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (listSearchedPlaylists == null) {
        break missingId;
      }

      id = R.id.list_searched_songs;
      NonScrollListView listSearchedSongs = ViewBindings.findChildViewById(rootView, id);
      if (listSearchedSongs == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root has another type; getRoot
      // returns this cast reference.
      return new FragmentSearchBinding((LinearLayout) rootView, btnQr, fragmentArtistScrollView,
          listSearchedArtists, listSearchedPlaylists, listSearchedSongs, search);
    }
    // Turns the failing id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
