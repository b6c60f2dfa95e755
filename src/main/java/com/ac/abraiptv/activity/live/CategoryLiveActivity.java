/*
 * Lists the live-TV subcategories of a parent category passed in the intent under "parent", and
 * opens a player when one is tapped. onCreate restores the stored account and starts
 * getCategoryLive. That method fetches the subcategories, fills the grid and only then calls
 * getAllLiveChannel, which loads the account's channels into the static channels list. A tap
 * passes the tapped position and the whole subcategory list to PlayerLiveExoActivity on devices
 * that Function.isBoxTV accepts, or to PlayerLiveActivity otherwise.
 */
package com.ac.abraiptv.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ac.abraiptv.R;
import com.ac.abraiptv.adapter.CategorieLiveAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.Channel;
import com.ac.abraiptv.webservice.Rest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CategoryLiveActivity extends AppCompatActivity {

    GridView rvCategoryLive;
    MyPreference myPrefrence;
    Authentification authentification = new Authentification();
    /**
     * Static and public, so the latest channel list outlives this activity and is shared by every
     * instance; each successful channel fetch replaces it.
     */
    public static ArrayList<Channel> channels = new ArrayList<>();
    public String TAG = "CategoryLiveActivityTAG";
    /**
     * Starts empty and is replaced by the parsed response; the click handler sends it whole as a
     * Serializable intent extra.
     */
    ArrayList<CategoryLive> categoryLives = new ArrayList<>();
    Gson gson = new Gson();
    CategoryLive parent = new CategoryLive();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_live);
        rvCategoryLive = findViewById(R.id.rvCategoryLive);
        // The launching screen must put a CategoryLive under "parent"; its id selects which
        // subcategories getCategoryLive requests.
        parent = (CategoryLive) getIntent().getSerializableExtra("parent");
        myPrefrence = MyPreference.getInstance(this);
        authentification = Function.getAuthentificationFromPreference(myPrefrence);
        getCategoryLive();

        rvCategoryLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are possible only once the category response has set the grid adapter.
                // The channel request may still be in flight then, so the logged list can be empty
                // or left from an earlier load.
                Log.e(TAG, channels.toString());
                // Both branches send identical extras; only the player class differs.
                if (Function.isBoxTV(CategoryLiveActivity.this)) {
                    Intent intent = new Intent(CategoryLiveActivity.this, PlayerLiveExoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("categoryLives", categoryLives);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CategoryLiveActivity.this, PlayerLiveActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("categoryLives", categoryLives);
                    startActivity(intent);
                }

            }
        });
    }

    public void getCategoryLive() {
        String url = Rest.getCategoriesChannelsByParentId(parent.getId());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, response);
                            categoryLives = gson.fromJson(response, new TypeToken<List<CategoryLive>>() {
                            }.getType());
                            // An empty body parses to null and lists nothing.
                            if (categoryLives == null)
                                categoryLives = new ArrayList<>();

                            CategorieLiveAdapter adapter = new CategorieLiveAdapter(CategoryLiveActivity.this, R.layout.row_category_live, categoryLives);
                            rvCategoryLive.setAdapter(adapter);
                            // Chained here so that channels are requested only after the
                            // categories parse; a malformed category body throws before this line,
                            // and then no channel request is made.
                            getAllLiveChannel();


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

    public void getAllLiveChannel() {
        // The request is keyed only by the stored username, not by the parent or by any
        // subcategory id.
        String url = Rest.getLiveChannels(authentification.getUsername());

        Log.d(TAG, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, response);
                            channels = gson.fromJson(response, new TypeToken<List<Channel>>() {
                            }.getType());
                            // An empty body parses to null; an empty list is kept instead, so
                            // readers of the static field get a list rather than null.
                            if (channels == null)
                                channels = new ArrayList<>();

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
