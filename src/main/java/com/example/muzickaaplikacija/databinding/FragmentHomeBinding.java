/*
 * Binds the fragment_home layout, whose root is a SwipeRefreshLayout, to a scroll view, six grid
 * views, three linear layouts and six text views. inflate builds the tree and hands the layout
 * root to bind. bind resolves sixteen child ids in a fixed order and stops at the first missing
 * one with a NullPointerException carrying its resource name. The finished binding therefore has
 * every field non-null, and the root is reachable both through getRoot and through
 * swipeRefreshLayout.
 */
package com.example.muzickaaplikacija.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.muzickaaplikacija.R;

public final class FragmentHomeBinding implements ViewBinding {
/**
 * Same object as swipeRefreshLayout; bind casts the root once for each.
 */
@NonNull
private final SwipeRefreshLayout rootView;

@NonNull
public final ScrollView fragmentHomeLayout;

@NonNull
public final LinearLayout historySongsLayout;

@NonNull
public final GridView listAlbums;

@NonNull
public final GridView listArtists;

@NonNull
public final GridView listHistorySongs;

@NonNull
public final GridView listRecommendedArtists;

@NonNull
public final GridView listRecommendedSongs;

@NonNull
public final GridView listTop5Songs;

@NonNull
public final LinearLayout recommendedArtistsLayout;

@NonNull
public final LinearLayout recommendedSongsLayout;

/**
 * Not looked up by id: this is the root cast to SwipeRefreshLayout, so it is the same object that
 * getRoot returns.
 */
@NonNull
public final SwipeRefreshLayout swipeRefreshLayout;

@NonNull
public final TextView tvArtistsForYou;

@NonNull
public final TextView tvPopularAlbums;

@NonNull
public final TextView tvPopularArtists;

@NonNull
public final TextView tvPopularSongs;

@NonNull
public final TextView tvSongHistory;

@NonNull
public final TextView tvSongsForYou;

/**
 * Private; bind supplies the arguments already null-checked, in the same order as the fields.
 */
private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
    @NonNull ScrollView fragmentHomeLayout, @NonNull LinearLayout historySongsLayout,
    @NonNull GridView listAlbums, @NonNull GridView listArtists,
    @NonNull GridView listHistorySongs, @NonNull GridView listRecommendedArtists,
    @NonNull GridView listRecommendedSongs, @NonNull GridView listTop5Songs,
    @NonNull LinearLayout recommendedArtistsLayout, @NonNull LinearLayout recommendedSongsLayout,
    @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvArtistsForYou,
    @NonNull TextView tvPopularAlbums, @NonNull TextView tvPopularArtists,
    @NonNull TextView tvPopularSongs, @NonNull TextView tvSongHistory,
    @NonNull TextView tvSongsForYou) {
  this.rootView = rootView;
  this.fragmentHomeLayout = fragmentHomeLayout;
  this.historySongsLayout = historySongsLayout;
  this.listAlbums = listAlbums;
  this.listArtists = listArtists;
  this.listHistorySongs = listHistorySongs;
  this.listRecommendedArtists = listRecommendedArtists;
  this.listRecommendedSongs = listRecommendedSongs;
  this.listTop5Songs = listTop5Songs;
  this.recommendedArtistsLayout = recommendedArtistsLayout;
  this.recommendedSongsLayout = recommendedSongsLayout;
  this.swipeRefreshLayout = swipeRefreshLayout;
  this.tvArtistsForYou = tvArtistsForYou;
  this.tvPopularAlbums = tvPopularAlbums;
  this.tvPopularArtists = tvPopularArtists;
  this.tvPopularSongs = tvPopularSongs;
  this.tvSongHistory = tvSongHistory;
  this.tvSongsForYou = tvSongsForYou;
}

@Override
@NonNull
public SwipeRefreshLayout getRoot() {
  return rootView;
}

/**
 * Convenience form: no parent, so nothing is attached.
 */
@NonNull
public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // false stops the inflater from attaching, so root is the layout's own root view, which bind
  // expects. Attaching happens on the next line only when requested, and then parent must be
  // non-null.
  View root = inflater.inflate(R.layout.fragment_home, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Each lookup assigns id first and breaks on null, so the order of these blocks decides which id
 * is reported when several are missing. Example: if both list_albums and tvSongHistory are absent,
 * list_albums is checked earlier and is the one named.
 */
@NonNull
public static FragmentHomeBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  missingId: {
    id = R.id.fragment_home_layout;
    ScrollView fragmentHomeLayout = ViewBindings.findChildViewById(rootView, id);
    if (fragmentHomeLayout == null) {
      break missingId;
    }

    id = R.id.history_songs_layout;
    LinearLayout historySongsLayout = ViewBindings.findChildViewById(rootView, id);
    if (historySongsLayout == null) {
      break missingId;
    }

    id = R.id.list_albums;
    GridView listAlbums = ViewBindings.findChildViewById(rootView, id);
    if (listAlbums == null) {
      break missingId;
    }

    id = R.id.list_artists;
    GridView listArtists = ViewBindings.findChildViewById(rootView, id);
    if (listArtists == null) {
      break missingId;
    }

    id = R.id.list_history_songs;
    GridView listHistorySongs = ViewBindings.findChildViewById(rootView, id);
    if (listHistorySongs == null) {
      break missingId;
    }

    id = R.id.list_recommended_artists;
    GridView listRecommendedArtists = ViewBindings.findChildViewById(rootView, id);
    if (listRecommendedArtists == null) {
      break missingId;
    }

    id = R.id.list_recommended_songs;
    GridView listRecommendedSongs = ViewBindings.findChildViewById(rootView, id);
    if (listRecommendedSongs == null) {
      break missingId;
    }

    id = R.id.list_top_5_songs;
    GridView listTop5Songs = ViewBindings.findChildViewById(rootView, id);
    if (listTop5Songs == null) {
      break missingId;
    }

    id = R.id.recommended_artists_layout;
    LinearLayout recommendedArtistsLayout = ViewBindings.findChildViewById(rootView, id);
    if (recommendedArtistsLayout == null) {
      break missingId;
    }

    id = R.id.recommended_songs_layout;
    LinearLayout recommendedSongsLayout = ViewBindings.findChildViewById(rootView, id);
    if (recommendedSongsLayout == null) {
      break missingId;
    }

    // The root is taken by a cast rather than a lookup, between the layout lookups and the
    // text-view lookups. It cannot trigger the missing-id path, but it fails with
    // ClassCastException if the root type differs.
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

    id = R.id.tvArtistsForYou;
    TextView tvArtistsForYou = ViewBindings.findChildViewById(rootView, id);
    if (tvArtistsForYou == null) {
      break missingId;
    }

    id = R.id.tvPopularAlbums;
    TextView tvPopularAlbums = ViewBindings.findChildViewById(rootView, id);
    if (tvPopularAlbums == null) {
      break missingId;
    }

    id = R.id.tvPopularArtists;
    TextView tvPopularArtists = ViewBindings.findChildViewById(rootView, id);
    if (tvPopularArtists == null) {
      break missingId;
    }

    id = R.id.tvPopularSongs;
    TextView tvPopularSongs = ViewBindings.findChildViewById(rootView, id);
    if (tvPopularSongs == null) {
      break missingId;
    }

    id = R.id.tvSongHistory;
    TextView tvSongHistory = ViewBindings.findChildViewById(rootView, id);
    if (tvSongHistory == null) {
      break missingId;
    }

    id = R.id.tvSongsForYou;
    TextView tvSongsForYou = ViewBindings.findChildViewById(rootView, id);
    if (tvSongsForYou == null) {
      break missingId;
    }

    // The root appears twice in this call, as rootView and as swipeRefreshLayout, and both are the
    // same object.
    return new FragmentHomeBinding((SwipeRefreshLayout) rootView, fragmentHomeLayout,
        historySongsLayout, listAlbums, listArtists, listHistorySongs, listRecommendedArtists,
        listRecommendedSongs, listTop5Songs, recommendedArtistsLayout, recommendedSongsLayout,
        swipeRefreshLayout, tvArtistsForYou, tvPopularAlbums, tvPopularArtists, tvPopularSongs,
        tvSongHistory, tvSongsForYou);
  }
  // Reached only via break; getResourceName converts the failing id into its resource name for the
  // message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
