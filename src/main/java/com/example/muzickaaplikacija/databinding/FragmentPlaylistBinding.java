/*
 * Binds the fragment_playlist layout, whose root is a CoordinatorLayout, to one final field for
 * each view it needs: the toolbar parts, a button, a switch, a song list, image views and text
 * views. Both inflate overloads create the view tree and pass its root to bind. bind resolves
 * every child in a fixed order and fails fast with a NullPointerException naming the first absent
 * id. Once built, the instance only stores references and keeps no other state.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.FadingImageView;
import com.example.muzickaaplikacija.NonScrollListView;
import com.example.muzickaaplikacija.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar albumFragmentToolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnAddSongsToPlaylist;

  @NonNull
  public final FrameLayout fragmentPlaylistFrameLayout;

  /**
   * Holds the same object as rootView under a second name; bind casts the root into it instead of
   * looking it up.
   */
  @NonNull
  public final CoordinatorLayout fragmentPlaylistLayout;

  @NonNull
  public final NonScrollListView listPlaylistSongs;

  @NonNull
  public final FadingImageView playlistImg1;

  @NonNull
  public final FadingImageView playlistImg2;

  @NonNull
  public final TextView playlistTextViewPublic;

  @NonNull
  public final SwitchCompat switchPublic;

  @NonNull
  public final TextView textViewSongsInPlaylist;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private: instances come only from bind, once all eleven lookups have returned non-null views.
   */
  private FragmentPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar albumFragmentToolbar, @NonNull AppBarLayout appBar,
      @NonNull Button btnAddSongsToPlaylist, @NonNull FrameLayout fragmentPlaylistFrameLayout,
      @NonNull CoordinatorLayout fragmentPlaylistLayout,
      @NonNull NonScrollListView listPlaylistSongs, @NonNull FadingImageView playlistImg1,
      @NonNull FadingImageView playlistImg2, @NonNull TextView playlistTextViewPublic,
      @NonNull SwitchCompat switchPublic, @NonNull TextView textViewSongsInPlaylist,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.albumFragmentToolbar = albumFragmentToolbar;
    this.appBar = appBar;
    this.btnAddSongsToPlaylist = btnAddSongsToPlaylist;
    this.fragmentPlaylistFrameLayout = fragmentPlaylistFrameLayout;
    this.fragmentPlaylistLayout = fragmentPlaylistLayout;
    this.listPlaylistSongs = listPlaylistSongs;
    this.playlistImg1 = playlistImg1;
    this.playlistImg2 = playlistImg2;
    this.playlistTextViewPublic = playlistTextViewPublic;
    this.switchPublic = switchPublic;
    this.textViewSongsInPlaylist = textViewSongsInPlaylist;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the layout root, which is the same reference stored in fragmentPlaylistLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself; the optional
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any missing view breaks out to the throw below and skips the constructor, so
    // reaching the return means all eleven looked-up views were found.
    missingId: {
      // id is overwritten before each lookup so it always names the view being sought. The order
      // below decides which id is reported when several views are missing.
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

      id = R.id.btn_add_songs_to_playlist;
      Button btnAddSongsToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSongsToPlaylist == null) {
        break missingId;
      }

      id = R.id.fragment_playlist_frame_layout;
      FrameLayout fragmentPlaylistFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaylistFrameLayout == null) {
        break missingId;
      }

      // There is no lookup and no change to id here: this field is the root itself, cast to
      // CoordinatorLayout. A root of another type throws ClassCastException rather than the
      // missing-view error.
      CoordinatorLayout fragmentPlaylistLayout = (CoordinatorLayout) rootView;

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

      id = R.id.switchPublic;
      SwitchCompat switchPublic = ViewBindings.findChildViewById(rootView, id);
      if (switchPublic == null) {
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

      // The root is cast again for the rootView field, so rootView and fragmentPlaylistLayout end
      // up as the same reference.
      return new FragmentPlaylistBinding((CoordinatorLayout) rootView, albumFragmentToolbar, appBar,
          btnAddSongsToPlaylist, fragmentPlaylistFrameLayout, fragmentPlaylistLayout, listPlaylistSongs,
          playlistImg1, playlistImg2, playlistTextViewPublic, switchPublic, textViewSongsInPlaylist,
          toolbarLayout);
    }
    // getResourceName turns the numeric id into its full package, type and entry name. If only the
    // switch is missing, ten lookups succeed, the break happens at the switchPublic check, and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
