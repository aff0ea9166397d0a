/*
 * Sends a playlist id and a privacy value to the caller's URL through PostSender. The value goes
 * out unchanged as a string, so the caller decides its form.
 */
package com.example.muzickaaplikacija.insert_database;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlaylistPrivateSender extends PostSender {
    String playlistId;
    String isPrivate;

    public PlaylistPrivateSender(Context context, String urlAddress, String playlistId, String isPrivate) {
        super(context, urlAddress);
        this.playlistId = playlistId;
        this.isPrivate = isPrivate;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("playlistId", playlistId);
        // The form key is "private", not the field's name isPrivate.
        params.put("private", isPrivate);
        return params;
    }
}
