/*
 * Binds the playlists_popup layout, a LinearLayout root holding one ListView, either by inflating
 * it or by wrapping an existing root. bind throws a NullPointerException naming list_playlists
 * when that child is absent.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.R;

public final class PlaylistsPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listPlaylists;

  private PlaylistsPopupBinding(@NonNull LinearLayout rootView, @NonNull ListView listPlaylists) {
    this.rootView = rootView;
    this.listPlaylists = listPlaylists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root comes back. Attaching happens only on request,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.playlists_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistsPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single required view, the break is taken only when list_playlists is absent, so at
    // the throw id always holds that id.
    missingId: {
      id = R.id.list_playlists;
      ListView listPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (listPlaylists == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new PlaylistsPopupBinding((LinearLayout) rootView, listPlaylists);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
