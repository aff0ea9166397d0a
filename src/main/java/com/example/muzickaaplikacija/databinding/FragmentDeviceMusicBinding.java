/*
 * Binds the fragment_device_music layout, whose root is a RelativeLayout, to its button, song list
 * and search field. bind checks that all three exist under the root before building the binding,
 * so callers can use the fields without null checks.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.R;

public final class FragmentDeviceMusicBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final Button button;

@NonNull
public final ListView listDeviceSongs;

@NonNull
public final EditText search;

private FragmentDeviceMusicBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
    @NonNull ListView listDeviceSongs, @NonNull EditText search) {
  this.rootView = rootView;
  this.button = button;
  this.listDeviceSongs = listDeviceSongs;
  this.search = search;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentDeviceMusicBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentDeviceMusicBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false, so root is the inflated layout root and parent only lends layout
  // parameters. When attachToParent is true, parent must be non-null.
  View root = inflater.inflate(R.layout.fragment_device_music, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentDeviceMusicBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // If button is missing, the break leaves id at R.id.button and the message names it; the later
  // ids are then never looked up.
  missingId: {
    id = R.id.button;
    Button button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      break missingId;
    }

    id = R.id.list_device_songs;
    ListView listDeviceSongs = ViewBindings.findChildViewById(rootView, id);
    if (listDeviceSongs == null) {
      break missingId;
    }

    id = R.id.search;
    EditText search = ViewBindings.findChildViewById(rootView, id);
    if (search == null) {
      break missingId;
    }

    // Casting the root to RelativeLayout assumes the layout's root type; any other type raises
    // ClassCastException.
    return new FragmentDeviceMusicBinding((RelativeLayout) rootView, button, listDeviceSongs,
        search);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
