/*
 * Handles login by subscription code: if a username is already stored, the screen forwards
 * straight to HomeActivity; otherwise it waits for the user to submit a code. A code is submitted
 * either by the keyboard's done, search or enter action, or through the text-cleared callback when
 * text remains. It is sent with the device MAC to the authentication endpoint through the
 * application's shared Volley queue. A successful JSON reply is stored in MyPreference as
 * username, password and expiry date, which HomeActivity later reads back, and then HomeActivity
 * replaces this screen.
 */
package com.ac.abraiptv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.abraiptv.R;
import com.ac.abraiptv.helper.ClearableEditText;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.helper.NetWorkFunction;
import com.ac.abraiptv.helper.OnTextClearedListener;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.param.Config;
import com.ac.abraiptv.webservice.Rest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A login screen that offers login via a subscription code.
 */
public class MainActivity extends AppCompatActivity {

    ClearableEditText edtCODE;

    Gson gson = new Gson();
    String TAG = "MainActivityTAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        edtCODE = findViewById(R.id.edtCODE);

        // Makes the keyboard show a done key, whose action the editor listener below treats as a
        // submit.
        edtCODE.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Runs before the listeners are set; when it finishes the activity, onCreate still
        // completes, but no login screen stays up.
        verifierAuthentification();

        edtCODE.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the key event is examined only when the action id
                // is neither SEARCH nor DONE, and then only an Enter key-down counts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    // An empty field is swallowed: the action is still reported as handled, but no
                    // request is sent.
                    if (edtCODE.getText().toString().length() > 0) {
                        String code = edtCODE.getText().toString();
                        String macAddress = NetWorkFunction.getMacAddr(MainActivity.this);
                        authentification(code, macAddress);
                    }
                    return true;
                }
                return false;
            }
        });
        edtCODE.setOnTextClearedListener(new OnTextClearedListener() {
            @Override
            public void onTextCleared() {
                // Submits the current text when the clear callback fires and the field is still
                // non-empty; with an empty field nothing happens.
                if (edtCODE.getText().toString().length() > 0) {
                    String code = edtCODE.getText().toString();
                    String macAddress =  NetWorkFunction.getMacAddr(MainActivity.this);
                    authentification(code, macAddress);
                }
            }
        });
    }

    public void verifierAuthentification() {
        // Any non-empty stored username counts as logged in; the expiry date is not checked here.
        if (MyPreference.getInstance(this).getData(Config.USERNAME).length() > 0) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void authentification(String code, String macAddress) {
        // The code is encoded and the MAC appended as it is, so Rest.authentification must end with
        // "?" or "&".
        String url = Rest.authentification + "code=" + Uri.encode(code) + "&mac=" + macAddress;
        // Only the endpoint is logged; the request carries the login code
        Log.d(TAG, Rest.authentification);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The match ignores case, so both "false" and "FALSE" mean the code
                            // was rejected.
                            if (response.equalsIgnoreCase("false")) {
                                Toast.makeText(MainActivity.this, "Invalid Code",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Authentification authentification = gson.fromJson(response, Authentification.class);
                                // An empty body parses to null and holds no account, so the user
                                // stays on this screen as with a malformed one.
                                if (authentification == null)
                                    return;
                                MyPreference myPreference = MyPreference.getInstance(MainActivity.this);
                                // These three keys are the ones HomeActivity reads back, and
                                // USERNAME is the key verifierAuthentification checks on the next
                                // launch.
                                myPreference.saveData(Config.USERNAME, authentification.getUsername());
                                myPreference.saveData(Config.PASSWORD, authentification.getPassword());
                                myPreference.saveLong(Config.EXP_DATE, authentification.getExp_date());

                                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG).show();
            }
        });
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);
    }

}
