/*
 * Turns the map a subclass builds in getParams() into a URL-encoded form body, writes it as one
 * POST and reads the whole reply back as text. Subclasses hold only their field values; this base
 * owns the connection, the encoding and the error handling. getParams() is called inside
 * doInBackground, so it runs off the main thread. Each AsyncTask instance can be executed only
 * once.
 */
package com.example.muzickaaplikacija.insert_database;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Base of the senders: execute() POSTs the form fields of getParams() to the URL on a background
 * thread and yields the server's answer (null when the request fails).
 */
public abstract class PostSender extends AsyncTask<Void, Void, String> {
    Context context;
    String urlAddress;

    public PostSender(Context context, String urlAddress) {
        this.context = context;
        this.urlAddress = urlAddress;
    }

    /**
     * Called once per request, on the background thread. Keys and values must be non-null, since
     * URLEncoder.encode throws on null and the request then yields null.
     */
    protected abstract Map<String, String> getParams();

    @Override
    protected String doInBackground(Void... voids) {
        try {
            StringBuilder body = new StringBuilder();
            // HashMap gives no fixed order, so the order of the fields in the body may vary
            // between runs.
            for (Map.Entry<String, String> e : getParams().entrySet()) {
                // '&' goes only between pairs, so {a=1, b=2} becomes a=1&b=2, in whatever order
                // the map yields.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(urlAddress).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Lines are joined with no separator, so any line breaks in the reply are dropped.
            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) response.append(line);
            }
            connection.disconnect();
            return response.toString();
        } catch (Exception e) {
            // A bad URL, no network, a null field, or an error status that makes getInputStream
            // throw all end here as null.
            return null;
        }
    }
}
