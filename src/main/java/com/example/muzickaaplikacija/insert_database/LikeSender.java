/*
 * Posts the fields songId and userId through PostSender, the same pair of fields that
 * AddListeningSender sends. Only the URL the caller passes tells the two requests apart.
 */
package com.example.muzickaaplikacija.insert_database;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LikeSender extends PostSender {
    String songId;
    String userId;

    public LikeSender(Context context, String urlAddress, String songId, String userId) {
        super(context, urlAddress);
        this.songId = songId;
        this.userId = userId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("songId", songId);
        params.put("userId", userId);
        return params;
    }
}
