/*
 * Binds the fragment_public_playlist layout, with a CoordinatorLayout root, to final fields for
 * its toolbar parts, frame layout, song list, two image views and two text views. Unlike the
 * playlist binding in this package, it has no button or switch fields. Callers inflate with either
 * overload or pass an existing root to bind. bind checks nine children in order and either
 * constructs the instance or throws a NullPointerException naming the first absent id.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentPublicPlaylistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar albumFragmentToolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout fragmentPlaylistFrameLayout;

  /**
   * Same reference as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout fragmentPublicPlaylistLayout;

  @NonNull
  public final NonScrollListView listPlaylistSongs;

  @NonNull
  public final FadingImageView playlistImg1;

  @NonNull
  public final FadingImageView playlistImg2;

  @NonNull
  public final TextView playlistTextViewPublic;

  @NonNull
  public final TextView textViewSongsInPlaylist;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Reachable only through bind, which checks every argument for null first.
   */
  private FragmentPublicPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar albumFragmentToolbar, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout fragmentPlaylistFrameLayout,
      @NonNull CoordinatorLayout fragmentPublicPlaylistLayout,
      @NonNull NonScrollListView listPlaylistSongs, @NonNull FadingImageView playlistImg1,
      @NonNull FadingImageView playlistImg2, @NonNull TextView playlistTextViewPublic,
      @NonNull TextView textViewSongsInPlaylist,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.albumFragmentToolbar = albumFragmentToolbar;
    this.appBar = appBar;
    this.fragmentPlaylistFrameLayout = fragmentPlaylistFrameLayout;
    this.fragmentPublicPlaylistLayout = fragmentPublicPlaylistLayout;
    this.listPlaylistSongs = listPlaylistSongs;
    this.playlistImg1 = playlistImg1;
    this.playlistImg2 = playlistImg2;
    this.playlistTextViewPublic = playlistTextViewPublic;
    this.textViewSongsInPlaylist = textViewSongsInPlaylist;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the CoordinatorLayout root, identical to fragmentPublicPlaylistLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root instead of parent, and that root is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_public_playlist, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps past the return to the throw; only a full set of nine found views
    // reaches the constructor.
    missingId: {
      id = R.id.album_fragment_toolbar;
      Toolbar albumFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (albumFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_playlist_frame_layout;
      FrameLayout fragmentPlaylistFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaylistFrameLayout == null) {
        break missingId;
      }

      // The root itself becomes this field, so no id is assigned before it. If the root is not a
      // CoordinatorLayout, this cast throws ClassCastException.
      CoordinatorLayout fragmentPublicPlaylistLayout = (CoordinatorLayout) rootView;

      id = R.id.list_playlist_songs;
      NonScrollListView listPlaylistSongs = ViewBindings.findChildViewById(rootView, id);
      if (listPlaylistSongs == null) {
        break missingId;
      }

      id = R.id.playlist_img1;
      FadingImageView playlistImg1 = ViewBindings.findChildViewById(rootView, id);
      if (playlistImg1 == null) {
        break missingId;
      }

      id = R.id.playlist_img2;
      FadingImageView playlistImg2 = ViewBindings.findChildViewById(rootView, id);
      if (playlistImg2 == null) {
        break missingId;
      }

      id = R.id.playlist_text_view_public;
      TextView playlistTextViewPublic = ViewBindings.findChildViewById(rootView, id);
      if (playlistTextViewPublic == null) {
        break missingId;
      }

      id = R.id.text_view_songs_in_playlist;
      TextView textViewSongsInPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (textViewSongsInPlaylist == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // rootView gets a second cast of the same root, so rootView and fragmentPublicPlaylistLayout
      // are the same reference.
      return new FragmentPublicPlaylistBinding((CoordinatorLayout) rootView, albumFragmentToolbar,
          appBar, fragmentPlaylistFrameLayout, fragmentPublicPlaylistLayout, listPlaylistSongs,
          playlistImg1, playlistImg2, playlistTextViewPublic, textViewSongsInPlaylist,
          toolbarLayout);
    }
    // id still holds the value from the lookup that failed. If playlist_img2 is missing, img1 was
    // found, the break happens at the img2 check, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
