/*
 * Binds the fragment_create_playlist layout, whose root is a LinearLayout, to three required child
 * views: a button, a frame layout and a text field. inflate creates the views and passes the
 * layout root to bind. bind looks each child up by id and throws, naming the first one it cannot
 * find.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.R;

public final class FragmentCreatePlaylistBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final Button btnCreate;

@NonNull
public final FrameLayout fragmentCreatePlaylistFrameLayout;

@NonNull
public final EditText playlistName;

private FragmentCreatePlaylistBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreate,
    @NonNull FrameLayout fragmentCreatePlaylistFrameLayout, @NonNull EditText playlistName) {
  this.rootView = rootView;
  this.btnCreate = btnCreate;
  this.fragmentCreatePlaylistFrameLayout = fragmentCreatePlaylistFrameLayout;
  this.playlistName = playlistName;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated with attachToRoot false so the returned view is the layout root and not parent.
  // Attaching is then done by hand only when asked, which needs a non-null parent.
  View root = inflater.inflate(R.layout.fragment_create_playlist, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentCreatePlaylistBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // The three lookups run in the order btn_create, fragment_create_playlist_frame_layout,
  // playlist_name. id is set before each one, so a break leaves it on the missing view.
  missingId: {
    id = R.id.btn_create;
    Button btnCreate = ViewBindings.findChildViewById(rootView, id);
    if (btnCreate == null) {
      break missingId;
    }

    id = R.id.fragment_create_playlist_frame_layout;
    FrameLayout fragmentCreatePlaylistFrameLayout = ViewBindings.findChildViewById(rootView, id);
    if (fragmentCreatePlaylistFrameLayout == null) {
      break missingId;
    }

    id = R.id.playlist_name;
    EditText playlistName = ViewBindings.findChildViewById(rootView, id);
    if (playlistName == null) {
      break missingId;
    }

    // The cast assumes the layout root is a LinearLayout; any other root type fails here with
    // ClassCastException.
    return new FragmentCreatePlaylistBinding((LinearLayout) rootView, btnCreate,
        fragmentCreatePlaylistFrameLayout, playlistName);
  }
  // getResourceName maps the failing id to its resource name, which becomes part of the exception
  // message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
