/*
 * Shows the main menu after login: a three-tile grid (live TV, movies, info) built in code, plus
 * the subscription expiry date taken from the stored account. Tapping a tile dispatches by grid
 * position to live, movie or info, each of which starts another screen or opens a dialog. The
 * account in authentification is loaded from MyPreference in onCreate and is read by info and by
 * the expiry label. Signing out from the info dialog clears those preferences, sends a sign-out
 * request tagged with the device MAC and returns to MainActivity.
 */
package com.ac.abraiptv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.live.ParentCategoryLiveActivity;
import com.ac.abraiptv.activity.vod.CategoryVODActivity;
import com.ac.abraiptv.adapter.CategorieAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.helper.NetWorkFunction;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.model.Category;
import com.ac.abraiptv.webservice.Rest;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {

    CategorieAdapter categorieAdapter;
    GridView rvCategory;
    MyPreference myPrefrence;
    /**
     * Overwritten in onCreate with the account read from preferences, before any method here reads
     * it.
     */
    Authentification authentification = new Authentification();
    /**
     * Backing list for the grid; getCategories appends to it, so it holds three tiles after the
     * single call in onCreate.
     */
    ArrayList<Category> categories = new ArrayList<>();
    TextView txtExpiration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rvCategory = findViewById(R.id.rvCategory);
        txtExpiration = findViewById(R.id.txtExpiration);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        myPrefrence = MyPreference.getInstance(this);
        authentification = Function.getAuthentificationFromPreference(myPrefrence);


        categorieAdapter = new CategorieAdapter(this, R.layout.row_category, getCategories());
        rvCategory.setAdapter(categorieAdapter);

        txtExpiration.setText("Votre Abonnement sera expiré le : " + Function.getDate(authentification.getExp_date()));

        rvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which getCategories adds tiles: 0 is live, 1 is
                // movie and 2 is info; any other position does nothing. The handlers ignore their
                // View argument, so null is passed.
                switch (position) {
                    case 0:
                        live(null);
                        break;
                    case 1:
                        movie(null);
                        break;
                    case 2:
                        info(null);
                        break;
                }
            }
        });

    }

    public void info(View view) {
        String message = "CODE : " + authentification.getUsername() + "\nEXPIRE DATE : " + Function.getDate(authentification.getExp_date());
        new MaterialDialog.Builder(this)
                .title("Info")
                .content(message)
                .positiveText("OK")
                .negativeText("Sign Out")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Preferences are cleared first, so MainActivity's stored-username check
                        // finds nothing and shows the login form instead of forwarding straight
                        // back here.
                        myPrefrence.clearData();

                        String macAddress = NetWorkFunction.getMacAddr(HomeActivity.this);
                          // The request is only queued; the login screen opens without waiting for
                          // its response.
                          signout(macAddress);
                        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }


    public void live(View view) {
        Intent intent = new Intent(this, ParentCategoryLiveActivity.class);
        startActivity(intent);
    }

    public void movie(View view) {
        Intent intent = new Intent(this, CategoryVODActivity.class);
        startActivity(intent);
    }


    /**
     * The MAC is appended unencoded, so Rest.signout must already end with "?" or "&". A
     * successful body is ignored; only a network failure surfaces, as a toast.
     */
    public void signout(String macAddress) {
        String url = Rest.signout + "mac=" + macAddress;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG).show();

            }
        });
        // Caching is turned off so that each sign-out goes to the server instead of being answered
        // from Volley's cache.
        stringRequest.setShouldCache(false);
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);

    }

    /**
     * Each call appends three more tiles to the shared field and returns that same list, so a
     * second call would leave six entries.
     */
    public ArrayList<Category> getCategories() {
        Category category1 = new Category();
        category1.setName("LIVE TV");
        category1.setIcon(R.drawable.icon_live);
        categories.add(category1);


        Category category2 = new Category();
        category2.setName("MOVIE");
        category2.setIcon(R.drawable.icon_vod);
        categories.add(category2);


        Category category3 = new Category();
        category3.setName("INFO");
        category3.setIcon(R.drawable.icon_info);
        categories.add(category3);


        return categories;
    }


}
