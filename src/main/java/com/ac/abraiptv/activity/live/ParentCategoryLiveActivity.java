/*
 * Fetches the parent live categories from the server and shows them in a grid; tapping a cell
 * opens CategoryLiveActivity with that category in the "parent" extra. The grid's adapter is built
 * from categoryLives itself, so a clicked position indexes the category shown in that cell. Before
 * the reply arrives the grid has no cells to tap.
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

public class ParentCategoryLiveActivity extends AppCompatActivity {
    MyPreference myPrefrence;
    Authentification authentification= new Authentification();
    public static ArrayList<Channel> channels = new ArrayList<>();
    public String TAG = "CategoryLiveActivityTAG";
    ArrayList<CategoryLive> categoryLives = new ArrayList<>();
    Gson gson = new Gson();
    GridView rvCategoryLive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_category_live);
        rvCategoryLive = findViewById(R.id.rvCategoryLive);
        myPrefrence = MyPreference.getInstance(this);
        // Reads the saved Authentification from preferences through Function.
        authentification = Function.getAuthentificationFromPreference(myPrefrence);
        // The request is asynchronous and its reply is delivered on the main thread after onCreate
        // returns, so registering the click listener after sending it is enough.
        getCategoryLive();
        rvCategoryLive.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i =new Intent(ParentCategoryLiveActivity.this,CategoryLiveActivity.class);
                i.putExtra("parent",categoryLives.get(position));
                startActivity(i);
            }
        });
    }
    /**
     * Sends a GET to the parent-categories URL on the shared Volley queue and, on success, builds
     * a new grid adapter from the parsed list.
     */
    public void getCategoryLive()
    {
        String url = Rest.getParentCategoriesChannels;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, response);

                            // A malformed body throws JsonSyntaxException before the assignment,
                            // which is only logged; categoryLives and the grid keep their previous
                            // contents, or stay empty on the first load.
                            categoryLives = gson.fromJson(response,
                                    new TypeToken<List<CategoryLive>>() {
                                    }.getType());
                            // An empty body parses to null and lists nothing.
                            if (categoryLives == null)
                                categoryLives = new ArrayList<>();
                            CategorieLiveAdapter categorieLiveAdapter = new CategorieLiveAdapter(ParentCategoryLiveActivity.this,R.layout.row_category_parent_live,  categoryLives);
                            rvCategoryLive.setAdapter(categorieLiveAdapter);



                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, network or HTTP, shows the same long toast asking the user to
                // check the connection and leaves the grid as it was.
                Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG).show();
            }
        });

        // Add the request to the RequestQueue.
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);

    }



}
