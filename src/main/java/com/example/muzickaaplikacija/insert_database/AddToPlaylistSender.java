/*
 * Carries a song id and a playlist id into the form fields songId and playlistId, which PostSender
 * POSTs to the caller's URL. Both values go out exactly as the strings given.
 */
package com.example.muzickaaplikacija.insert_database;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AddToPlaylistSender extends PostSender {
    String songId;
    String playlistId;

    public AddToPlaylistSender(Context context, String urlAddress, String songId, String playlistId) {
        super(context, urlAddress);
        this.songId = songId;
        this.playlistId = playlistId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("songId", songId);
        params.put("playlistId", playlistId);
        return params;
    }
}
