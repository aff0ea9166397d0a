/*
 * Signs a user in against the server and keeps the returned id in shared preferences. onCreate
 * first looks for a stored id and, if one is there, leaves before any layout is set. Otherwise a
 * tap on sign-in checks the two fields locally and calls signIn. signIn posts them as a form and
 * reads a JSON reply, opening the home screen and finishing this activity on success.
 */
package com.example.muzickaaplikacija.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.muzickaaplikacija.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: sign-in. The server checks the username and password and answers with the user's
 * id, which is stored as a String under SHARED_PREFS / ID_KEY. A stored id skips this screen.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * These must equal the constants of the same names in HomeActivity and MainActivity. Sign-up
     * writes this key and sign-out removes it, so all three classes work on one stored id.
     */
    public static final String SHARED_PREFS = "shared_prefs";
    public static final String ID_KEY = "id_key";
    String urlAddressLogin = "https://music-host.example/muzickaAplikacija/android/login.php";
    EditText username, password;
    Button btnSignIn, btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Already signed in: straight to the home screen.
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Only the presence of a string counts, whatever its value. The return keeps the rest of
        // onCreate from touching views that were never inflated.
        if (sharedPreferences.getString(ID_KEY, null) != null) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        btnSignIn = findViewById(R.id.btnsignin);
        btnRegister = findViewById(R.id.btnregister);

        View.OnClickListener signInListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username is trimmed but the password is sent as typed, so leading or
                // trailing spaces in it count.
                String user = username.getText().toString().trim();
                String pass = password.getText().toString();
                if (user.isEmpty() || pass.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter username and password", Toast.LENGTH_SHORT).show();
                    return;
                }
                signIn(user, pass);
            }
        };
        btnSignIn.setOnClickListener(signInListener);

        View.OnClickListener registerListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }
        };
        btnRegister.setOnClickListener(registerListener);
    }

    /**
     * Each call builds its own request queue. The reply must be a JSON object with an integer
     * success field. When success is 1, user_id is also required, and a missing or non-numeric
     * field lands in the JSONException branch.
     */
    private void signIn(String user, String pass) {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlAddressLogin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("success") == 1) {
                        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
                        // The id arrives as an int but is stored as a String, because the start-up
                        // check reads this key with getString.
                        editor.putString(ID_KEY, String.valueOf(jo.getInt("user_id")));
                        editor.apply();
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        // Shows the server's message when the reply has one, and a generic text
                        // otherwise.
                        Toast.makeText(LoginActivity.this, jo.optString("message", "Wrong username or password"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(LoginActivity.this, "Fail to sign in", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and non-2xx answers end here with the same text as an
                // unreadable reply.
                Toast.makeText(LoginActivity.this, "Fail to sign in", Toast.LENGTH_SHORT).show();
            }
        }) {
            // The body is form-encoded, and its fields come from getParams below.
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", user);
                params.put("password", pass);
                return params;
            }
        };
        queue.add(stringRequest);
    }
}
