/*
 * Reuses PostSender, handing it the context and URL, and supplies one request parameter,
 * "playlistId", through the getParams override; the id stays a String and is sent exactly as
 * given.
 */
package com.example.muzickaaplikacija.delete_database;

import android.content.Context;

import com.example.muzickaaplikacija.insert_database.PostSender;

import java.util.HashMap;
import java.util.Map;

public class DeletePlaylistSender extends PostSender {
    String playlistId;

    public DeletePlaylistSender(Context context, String urlAddress, String playlistId) {
        super(context, urlAddress);
        this.playlistId = playlistId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("playlistId", playlistId);
        return params;
    }
}
