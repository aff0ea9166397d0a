/*
 * Binds the qr_read_popup layout, a LinearLayout with two buttons, to typed fields. Inflating and
 * wrapping both end in bind. bind checks the add-to-playlist button and then the generate-QR
 * button, and throws a NullPointerException naming the first one absent.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.R;

public final class QrReadPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddSongToPlaylist;

  @NonNull
  public final Button btnGenerateQr;

  /**
   * Private; bind calls it only after both buttons have been found.
   */
  private QrReadPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddSongToPlaylist, @NonNull Button btnGenerateQr) {
    this.rootView = rootView;
    this.btnAddSongToPlaylist = btnAddSongToPlaylist;
    this.btnGenerateQr = btnGenerateQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrReadPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrReadPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root for bind; the optional attach below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.qr_read_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrReadPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order matters for the message: when both buttons are missing, the break happens at
    // the first check, so btn_add_song_to_playlist is the reported name.
    missingId: {
      id = R.id.btn_add_song_to_playlist;
      Button btnAddSongToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSongToPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_generate_qr;
      Button btnGenerateQr = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateQr == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new QrReadPopupBinding((LinearLayout) rootView, btnAddSongToPlaylist, btnGenerateQr);
    }
    // id still holds the id of the button that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
