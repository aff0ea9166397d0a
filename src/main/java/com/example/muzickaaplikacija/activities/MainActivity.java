/*
 * Registers a new account. The sign-up button requires all six fields to be filled and both
 * passwords to match before signUp posts five of them as a form. A JSON reply with success 1
 * stores the returned user id the way sign-in does, opens the home screen and finishes this
 * activity. Any other reply, or a network error, only shows a toast and leaves the form as filled.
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
 * Sign-up. The server creates the user and answers with the new id, which is stored as sign-in
 * stores it; the home screen then opens as a new task, so Back does not return to the forms.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These must equal the constants of the same names in LoginActivity and HomeActivity. The id
     * written here is the one the sign-in screen checks at start-up and sign-out removes.
     */
    public static final String SHARED_PREFS = "shared_prefs";
    public static final String ID_KEY = "id_key";
    String urlAddressRegistration = "https://music-host.example/muzickaAplikacija/android/registration.php";
    EditText firstname, lastname, email, username, password, repassword;
    Button btnSignUp, btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        firstname = findViewById(R.id.firstname);
        lastname = findViewById(R.id.lastname);
        email = findViewById(R.id.email);
        username = findViewById(R.id.username1);
        password = findViewById(R.id.password1);
        repassword = findViewById(R.id.repassword);
        btnSignUp = findViewById(R.id.btnsignup);
        btnSignIn = findViewById(R.id.btnsignin1);

        View.OnClickListener signUpListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name, email and username fields are trimmed. The two password fields are
                // compared as typed, so "abc" and "abc " count as a mismatch.
                String first = firstname.getText().toString().trim();
                String last = lastname.getText().toString().trim();
                String mail = email.getText().toString().trim();
                String user = username.getText().toString().trim();
                String pass = password.getText().toString();
                String repass = repassword.getText().toString();
                // The checks run in order: emptiness first, so a half-empty form never reports a
                // password mismatch, and only a form passing both reaches the server.
                if (first.isEmpty() || last.isEmpty() || mail.isEmpty() || user.isEmpty() || pass.isEmpty() || repass.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
                } else if (!pass.equals(repass)) {
                    Toast.makeText(MainActivity.this, "Passwords do not match", Toast.LENGTH_SHORT).show();
                } else {
                    signUp(first, last, mail, user, pass);
                }
            }
        };
        btnSignUp.setOnClickListener(signUpListener);

        // Sign-up is opened from sign-in, so finishing returns there.
        View.OnClickListener signInListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        btnSignIn.setOnClickListener(signInListener);
    }

    /**
     * The retyped password is not sent; it is used only in the local match check. Each call builds
     * its own request queue, and the reply must be a JSON object with an integer success field.
     */
    private void signUp(String first, String last, String mail, String user, String pass) {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlAddressRegistration, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("success") == 1) {
                        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
                        // Stored as a String because LoginActivity reads this key with getString
                        // when the app starts.
                        editor.putString(ID_KEY, String.valueOf(jo.getInt("user_id")));
                        editor.apply();
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // A success value other than 1 shows the server's message, or a generic
                        // one if the reply has none. A reply with no success field at all throws
                        // instead and shows the failure text below.
                        Toast.makeText(MainActivity.this, jo.optString("message", "Sign up failed"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(MainActivity.this, "Fail to sign up", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and non-2xx answers end here with the same text as an
                // unreadable reply.
                Toast.makeText(MainActivity.this, "Fail to sign up", Toast.LENGTH_SHORT).show();
            }
        }) {
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() {
                // These keys are what the server receives, so they must match the names it reads.
                Map<String, String> params = new HashMap<>();
                params.put("firstname", first);
                params.put("lastname", last);
                params.put("email", mail);
                params.put("username", user);
                params.put("password", pass);
                return params;
            }
        };
        queue.add(stringRequest);
    }
}
